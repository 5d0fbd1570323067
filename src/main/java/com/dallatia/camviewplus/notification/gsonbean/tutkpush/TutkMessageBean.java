package com.dallatia.camviewplus.notification.gsonbean.tutkpush;

/**
 * An alarm from the TUTK push server (the Base64 JSON of the FCM message's "msg"): type, device
 * uid and name, channel, time in seconds since the epoch, and the detected object, face or plate.
 */
public class TutkMessageBean {
    private int alarmType;
    private String uid;
    private String devName;
    private int channel;
    private long alarmTime;
    private String target;
    private String faceName;
    private String plate;

    public int getAlarmType() {
        return alarmType;
    }

    public String getUid() {
        return uid;
    }

    public String getDevName() {
        return devName;
    }

    public int getChannel() {
        return channel;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getTarget() {
        return target;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getPlate() {
        return plate;
    }
}
