package com.dallatia.network.dallatia.bean.remotesetting.system.infomation;

/** The device's model and firmware version. */
public class InformationResponseBean {
    private String deviceType;
    private String softwareVersion;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
