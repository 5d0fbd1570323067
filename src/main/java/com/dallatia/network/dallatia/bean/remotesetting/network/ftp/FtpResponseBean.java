/*
 * Holds a device reply about firmware checks: one global auto-check flag, plus a map from channel
 * key to a ChannelUpgrade record. Every flag is a boxed Boolean, so a key missing from the reply
 * leaves null rather than false. Both classes compare by value, so two replies can be tested for
 * change with equals.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

import java.util.Objects;

/**
 * Per channel: whether the upgrade server has newer camera firmware, whether the camera upgrades
 * automatically and how its last upgrade went; and whether the device looks for updates by itself.
 */
public class FtpResponseBean {
    private Boolean checkForUpdates;
    private java.util.Map<String, ChannelUpgrade> channelInfo;

    public Boolean getCheckForUpdates() {
        return checkForUpdates;
    }

    public void setCheckForUpdates(Boolean checkForUpdates) {
        this.checkForUpdates = checkForUpdates;
    }

    public java.util.Map<String, ChannelUpgrade> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(java.util.Map<String, ChannelUpgrade> channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FtpResponseBean that = (FtpResponseBean) o;
        // Map.equals compares each entry's ChannelUpgrade through its own equals, so two replies
        // match only when every channel's three values match. hashCode hashes the same two fields
        // so that it stays consistent with equals.
        return Objects.equals(checkForUpdates, that.checkForUpdates) && Objects.equals(channelInfo, that.channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(checkForUpdates, channelInfo);
    }

    /** One channel's upgrade check. */
    public static class ChannelUpgrade {
        /**
         * The nested class has no setters, so these fields stay null unless something fills them
         * without setters, and each getter may return null. isFtpIpcNewVersion returns a boxed
         * Boolean, so using it directly in an if throws NullPointerException when the value is
         * absent.
         */
        private Boolean ftpIpcNewVersion;
        private Boolean ftpAutoUpgrade;
        private String upgradeResult;

        public Boolean isFtpIpcNewVersion() {
            return ftpIpcNewVersion;
        }

        public Boolean getFtpAutoUpgrade() {
            return ftpAutoUpgrade;
        }

        public String getUpgradeResult() {
            return upgradeResult;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelUpgrade that = (ChannelUpgrade) o;
            return Objects.equals(ftpIpcNewVersion, that.ftpIpcNewVersion) && Objects.equals(ftpAutoUpgrade, that.ftpAutoUpgrade)
                    && Objects.equals(upgradeResult, that.upgradeResult);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ftpIpcNewVersion, ftpAutoUpgrade, upgradeResult);
        }
    }
}
