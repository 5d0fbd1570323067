package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

/** State of the device's firmware upgrade ("undef" when none runs). */
public class FtpProgressBean {
    private String upgradeState;

    public String getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(String upgradeState) {
        this.upgradeState = upgradeState;
    }
}
