package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The device's heat map settings, per channel ("CH1", …). A channel the device cannot configure carries a reason. */
public class HeatMapResponse {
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
