package com.dallatia.network.dallatia.bean.remotesetting.network.ftp;

/** Per channel: whether the upgrade server has newer camera firmware. */
public class FtpResponseBean {
    private java.util.Map<String, ChannelUpgrade> channelInfo;

    public java.util.Map<String, ChannelUpgrade> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(java.util.Map<String, ChannelUpgrade> channelInfo) {
        this.channelInfo = channelInfo;
    }

    /** One channel's upgrade check. */
    public static class ChannelUpgrade {
        private boolean ftpIpcNewVersion;

        public boolean isFtpIpcNewVersion() {
            return ftpIpcNewVersion;
        }
    }
}
