package com.dallatia.network.dallatia.bean.remotesetting.system.autoreboot;

import java.util.List;

/** The days the device offers for its auto reboot. */
public class AutoRebootRange {
    private Items day;

    public List<String> getDays() {
        return day == null ? null : day.items;
    }

    public static class Items {
        private List<String> items;
    }
}
