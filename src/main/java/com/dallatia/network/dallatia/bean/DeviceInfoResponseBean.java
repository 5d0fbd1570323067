package com.dallatia.network.dallatia.bean;

/** The device's abilities as its HTTP API tells them (only those the app reads). */
public class DeviceInfoResponseBean {
    private Boolean support_ftp_upgrade;

    public Boolean getSupport_ftp_upgrade() {
        return support_ftp_upgrade;
    }
}
