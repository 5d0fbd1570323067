/*
 * Reads back, per channel key, one ChannelInfo holding the camera's address, state and software
 * version as plain strings. Neither class overrides equals, so comparing two replies compares
 * object identity.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

import java.util.Map;

/** The IP cameras of the recorder by channel: address, state and firmware version. */
public class IpcUpgradeResponseBean {
    private Map<String, ChannelInfo> channelInfo;

    public Map<String, ChannelInfo> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(Map<String, ChannelInfo> channelInfo) {
        this.channelInfo = channelInfo;
    }


    /**
     * One channel's entry. All three values are strings kept as received, with no parsing or
     * checking, and any of them may be null.
     */
    public static class ChannelInfo {
        private String ipAddress;
        private String state;
        private String softwareVersion;

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

    }
}
