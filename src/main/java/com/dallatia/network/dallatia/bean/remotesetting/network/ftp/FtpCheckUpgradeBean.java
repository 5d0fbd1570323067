package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

/** Whether the upgrade server has newer firmware for the device. */
public class FtpCheckUpgradeBean {
    private boolean hasNewFirmware;

    public boolean isHasNewFirmware() {
        return hasNewFirmware;
    }

    public void setHasNewFirmware(boolean hasNewFirmware) {
        this.hasNewFirmware = hasNewFirmware;
    }
}
