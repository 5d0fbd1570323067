package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

/** A recorder disk format's state ("Formatting", "Ok", or a failure) and percent done. */
public class DiskFormatResponseBean {
    private String hddFormatState;
    private int hddFormatPercent;

    public String getHddFormatState() {
        return hddFormatState;
    }

    public int getHddFormatPercent() {
        return hddFormatPercent;
    }
}
