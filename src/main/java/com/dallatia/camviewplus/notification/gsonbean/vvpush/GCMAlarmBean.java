/*
 * Mirrors the data map of a push-server alarm, read through getters only. Every value is kept as
 * text, so callers must parse channel or type numbers themselves. BaiduAlarmBean.Key extends this
 * class, so a Baidu alarm arrives with these same members.
 */
package com.dallatia.camviewplus.notification.gsonbean.vvpush;

/**
 * An alarm from the app's push server through FCM: the message's data map, every value a string
 * (time "yyyy-MM-dd HH:mm:ss").
 */
public class GCMAlarmBean {
    /**
     * Text here, whereas TutkMessageBean carries its alarm type as an int.
     */
    private String alarmType;
    private String deviceID;
    private String deviceName;
    private String channel;
    private String channelName;
    private String alarmTime;
    private String hddSubType;
    private String objectType;
    private String faceName;

    public String getAlarmType() {
        return alarmType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getHddSubType() {
        return hddSubType;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getFaceName() {
        return faceName;
    }
}
