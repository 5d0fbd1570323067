package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The range (schema) of an AI page whose channels list plain items (LCD, PID): per channel, the
 * items a channel has. A channel without it is absent or has no items.
 */
public class ItemsRange {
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

        public static class ChannelDetail {
            private Map<String, Object> items;

            public Map<String, Object> getItems() {
                return items;
            }
        }
    }
}
