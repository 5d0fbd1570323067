package com.dallatia.camviewplus.live;

import com.dallatia.camviewplus.model.data.RSDevice;

/** A tap on a device row of the live page, posted on the EventBus for the page to act on. */
public class LiveDeviceEvent {
    public static final int CLICK = 1;
    public static final int LONG_CLICK = 2;
    public static final int MORE = 3;
    public static final int MANUAL_ALARM = 4;
    public static final int MANUAL_PUSH_TEST_1 = 5;
    public static final int MANUAL_PUSH_TEST_2 = 6;
    public static final int DISARMING = 7;
    public static final int IP_SPEAKER = 8;
    public static final int ALARM_TYPE_SETTING = 9;

    private final int action;
    private final RSDevice device;

    public LiveDeviceEvent(int action, RSDevice device) {
        this.action = action;
        this.device = device;
    }

    public int getAction() {
        return action;
    }

    public RSDevice getDevice() {
        return device;
    }
}
