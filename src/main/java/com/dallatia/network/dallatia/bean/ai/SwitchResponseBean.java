package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * An AI page's settings that are a switch per channel ("CH1", …): cross count, heat map, SOD. A
 * channel the device cannot configure carries a reason.
 */
public class SwitchResponseBean {
    @SerializedName("page_type")
    private String pageType;
    @SerializedName("channel_info")
    private Map<String, ChannelDetail> channelInfo;

    public Map<String, ChannelDetail> getChannelInfo() {
        return channelInfo;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public static class ChannelDetail {
        @SerializedName("switch")
        private boolean switchX;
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
