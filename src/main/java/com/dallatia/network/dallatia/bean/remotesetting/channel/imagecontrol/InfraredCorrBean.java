package com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol;

/** An infrared (thermal) camera's correction order: the channel and the correction type. */
public class InfraredCorrBean {
    private String channel;
    private String infraredCorrType;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getInfraredCorrType() {
        return infraredCorrType;
    }

    public void setInfraredCorrType(String infraredCorrType) {
        this.infraredCorrType = infraredCorrType;
    }
}
