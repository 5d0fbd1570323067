package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

import java.util.List;

/** Asks the device to look for new firmware for the given IP camera channels. */
public class FtpRequestCheckIpcUpgradeBean {
    private List<String> checkChns;

    public List<String> getCheckChns() {
        return checkChns;
    }

    public void setCheckChns(List<String> checkChns) {
        this.checkChns = checkChns;
    }
}
