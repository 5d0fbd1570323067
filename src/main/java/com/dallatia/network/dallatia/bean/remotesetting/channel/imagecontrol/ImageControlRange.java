package com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol;

import com.google.gson.JsonObject;

/** The image control page's range: what each channel's settings allow, by channel key. */
public class ImageControlRange {
    private JsonObject channelInfo;

    public JsonObject getChannelInfo() {
        return channelInfo;
    }
}
