package com.dallatia.camviewplus.notification.gsonbean.raysharppush;

import com.google.gson.annotations.SerializedName;

/**
 * An alarm the device pushes itself through FCM (DallaTia push): the alarm type by name
 * ("Motion", "IO", "Face", "HumanVehicle", ...), the device's push id and name, channel and time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class DallatiaMessageBean {
    @SerializedName("Type")
    private String type;
    @SerializedName("DevId")
    private String devId;
    @SerializedName("DevName")
    private String devName;
    @SerializedName("Channel")
    private String channel;
    @SerializedName("ChannelName")
    private String channelName;
    @SerializedName("Time")
    private String time;
    @SerializedName("Target")
    private String target;
    @SerializedName("FaceName")
    private String faceName;

    public String getType() {
        return type;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTime() {
        return time;
    }

    public String getTarget() {
        return target;
    }

    public String getFaceName() {
        return faceName;
    }
}
