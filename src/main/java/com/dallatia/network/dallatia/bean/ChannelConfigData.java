package com.dallatia.network.dallatia.bean;

import java.util.Map;

/** The recorder's IP channels: per channel the camera model and firmware. */
public class ChannelConfigData {
    public Map<String, ConfigInfo> channelConfigInfoMap;

    /** One camera on a channel. */
    public static class ConfigInfo {
        public String softwareVersion;
        public String deviceType;
    }
}
