package com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel;

/**
 * One cell of a channel grid: a channel name ("All" or a 1-based number) and whether it is ticked.
 */
public class ChannelSelectItem {
    private final String name;
    private boolean selected;

    public ChannelSelectItem(String name) {
        this(name, false);
    }

    public ChannelSelectItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
