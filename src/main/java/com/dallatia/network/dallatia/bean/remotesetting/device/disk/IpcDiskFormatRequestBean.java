package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

import java.util.Map;

/** An order to format the SD card of the channels named, with the admin's second authentication. */
public class IpcDiskFormatRequestBean {
    private Map<String, ChannelFormatInfo> channel_info;
    private BaseSecondaryAuthentication baseSecondaryAuthentication;

    public Map<String, ChannelFormatInfo> getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(Map<String, ChannelFormatInfo> channel_info) {
        this.channel_info = channel_info;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }

    public static class ChannelFormatInfo {
        private boolean formatEnable;

        public void setFormatEnable(boolean formatEnable) {
            this.formatEnable = formatEnable;
        }
    }

    /** The password's PBKDF2 key (Base64) under the device's trans key of sequence seq. */
    public static class BaseSecondaryAuthentication {
        private String cipher;
        private int seq;

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
