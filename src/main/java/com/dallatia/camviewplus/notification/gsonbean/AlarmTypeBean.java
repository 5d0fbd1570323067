/*
 * Holds a device's alarm push subscription as parsed data: the two disk alarm ints and one list of
 * channel masks per alarm type, all read through getters. Only hddPushSub has a setter. Each list
 * starts empty, so a key absent from the parsed JSON leaves an empty list rather than null, and
 * the getters return the lists themselves rather than copies.
 */
package com.dallatia.camviewplus.notification.gsonbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's alarm push subscription: per alarm type a list of channel bit masks (32 channels
 * an int), and the disk alarms (hddPush: supported, hddPushSub: the enabled bits).
 */
public class AlarmTypeBean {
    private int hddPush;
    private int hddPushSub;
    /**
     * With 32 channels in each int, a 40-channel device needs two elements in each of these lists.
     */
    private List<Integer> videoLoss = new ArrayList<>();
    private List<Integer> pirAlarm = new ArrayList<>();
    private List<Integer> smartAlarm = new ArrayList<>();
    private List<Integer> ioAlarm = new ArrayList<>();
    private List<Integer> motionAlarm = new ArrayList<>();
    private List<Integer> lowPower = new ArrayList<>();
    private List<Integer> personAlarm = new ArrayList<>();

    public int getHddPush() {
        return hddPush;
    }

    public int getHddPushSub() {
        return hddPushSub;
    }

    public void setHddPushSub(int hddPushSub) {
        this.hddPushSub = hddPushSub;
    }

    public List<Integer> getVideoLoss() {
        return videoLoss;
    }

    public List<Integer> getPirAlarm() {
        return pirAlarm;
    }

    public List<Integer> getSmartAlarm() {
        return smartAlarm;
    }

    public List<Integer> getIoAlarm() {
        return ioAlarm;
    }

    public List<Integer> getMotionAlarm() {
        return motionAlarm;
    }

    public List<Integer> getLowPower() {
        return lowPower;
    }

    public List<Integer> getPersonAlarm() {
        return personAlarm;
    }
}
