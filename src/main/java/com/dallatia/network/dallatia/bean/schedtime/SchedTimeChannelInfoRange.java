package com.dallatia.network.dallatia.bean.schedtime;

import java.util.LinkedHashMap;
import java.util.Map;

/** The range of each channel's schedule list, by channel key. */
public class SchedTimeChannelInfoRange {
    public ChannelInfo channelInfo;

    public static class ChannelInfo {
        public Map<String, Channel> items = new LinkedHashMap<>();
    }

    public static class Channel {
        public SchedTimeChannelRange items;
    }
}
