package com.dallatia.camviewplus.local;

/** A local setting changed: which one (e.g. 256 = lock screen) and its new value. */
public class LocalSettingEvent {
    private final int type;
    private final boolean value;

    public LocalSettingEvent(int type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean getValue() {
        return value;
    }
}
