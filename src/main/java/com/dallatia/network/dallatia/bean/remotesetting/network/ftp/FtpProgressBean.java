package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

/**
 * State of the device's firmware upgrade ("undef" when none runs); for IP cameras also the result,
 * the percent and the cameras being upgraded.
 */
public class FtpProgressBean {
    private String upgradeState;

    public String getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(String upgradeState) {
        this.upgradeState = upgradeState;
    }

    private String upgradeResult;
    private Integer upgradePercent;
    private java.util.List<String> curIpc;

    public String getUpgradeResult() {
        return upgradeResult;
    }

    public void setUpgradeResult(String upgradeResult) {
        this.upgradeResult = upgradeResult;
    }

    public Integer getUpgradePercent() {
        return upgradePercent;
    }

    public void setUpgradePercent(Integer upgradePercent) {
        this.upgradePercent = upgradePercent;
    }

    public java.util.List<String> getCurIpc() {
        return curIpc;
    }

    public void setCurIpc(java.util.List<String> curIpc) {
        this.curIpc = curIpc;
    }
}
