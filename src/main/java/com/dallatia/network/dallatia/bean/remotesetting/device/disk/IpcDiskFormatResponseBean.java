package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

/** One channel's SD card format: its state ("Formatting"), result ("OK") and percent done. */
public class IpcDiskFormatResponseBean {
    private String hdd_format_state;
    private String hdd_format_result;
    private int hdd_format_percent;

    public String getHdd_format_state() {
        return hdd_format_state;
    }

    public String getHdd_format_result() {
        return hdd_format_result;
    }

    public int getHdd_format_percent() {
        return hdd_format_percent;
    }
}
