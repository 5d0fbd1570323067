package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The range (schema) of the PVD settings: per channel, the items a channel has, among them the
 * detection type with its form ("string" or "array"). A channel without PVD is absent or has no
 * items.
 */
public class PvdRange {
    @SerializedName("channel_info")
    private ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelInfo {
        private Map<String, ChannelDetail> items;

        public Map<String, ChannelDetail> getItems() {
            return items;
        }
    }

    public static class ChannelDetail {
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {
        @SerializedName("detection_type")
        private DetectionType detectionType;

        public DetectionType getDetectionType() {
            return detectionType;
        }
    }

    public static class DetectionType {
        private String type;

        public String getType() {
            return type;
        }
    }
}
