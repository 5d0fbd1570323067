package com.dallatia.camviewplus.model.data;

/** What a channel can do; here only how the device's HTTP API names it. */
public interface ChannelAbility {
    /** The channel's name in the device's HTTP API ("CH1", …). */
    String getApiChannel();
}
