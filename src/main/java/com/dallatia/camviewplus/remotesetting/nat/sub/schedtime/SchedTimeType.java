/*
 * Pairs each schedule kind with a fixed API path returned by getUrl; a NONE page has no refresh or
 * save buttons.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

public enum SchedTimeType {

    DISARM("/API/AlarmConfig/DisarmSchedule/"),
    REC("/API/Schedules/Record/"),
    EMAIL("/API/Schedules/Email/"),
    NONE(""),
    IMAGE_CONTROL("/API/ChannelConfig/ImageControl");

    private final String url;

    SchedTimeType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
