package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * An AI page's settings with a detection type per channel ("CH1", …): LCD, PID, PVD. T is the
 * form of the detection type: one name (String) or a list of names, as the range says. A channel
 * the device cannot configure carries a reason.
 */
public class DetectionTypeResponseBean<T> {
    @SerializedName("page_type")
    private String pageType;
    @SerializedName("channel_info")
    private Map<String, ChannelDetail<T>> channelInfo;

    public Map<String, ChannelDetail<T>> getChannelInfo() {
        return channelInfo;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public static class ChannelDetail<T> {
        @SerializedName("switch")
        private boolean switchX;
        @SerializedName("detection_type")
        private T detectionType;
        private String reason;

        public boolean isSwitchX() {
            return switchX;
        }

        public void setSwitchX(boolean switchX) {
            this.switchX = switchX;
        }

        public String getReason() {
            return reason;
        }
    }
}
