package com.dallatia.network.dallatia.bean;

/** The channel a per-channel request is about. */
public class ChannelRequestBean {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
