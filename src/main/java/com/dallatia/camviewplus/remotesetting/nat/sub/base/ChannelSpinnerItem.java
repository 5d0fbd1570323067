package com.dallatia.camviewplus.remotesetting.nat.sub.base;

/**
 * One entry of a spinner: the text shown.
 */
public class ChannelSpinnerItem {
    private final String name;

    public ChannelSpinnerItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
