/*
 * Request body that Gson writes under the device's key names; it has setters only, so callers fill
 * it and serialize it. Start and end times are plain strings, and no format is checked here.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A search of snapped plates: the groups, channels and time span, the plate texts, and how many
 * characters may differ from them.
 */
public class SearchPlateRequestBean {
    @SerializedName("Engine")
    private int engine;
    /**
     * These are longs, matching GroupBean ids, so group ids from a groups reply can be passed in
     * unchanged.
     */
    @SerializedName("AlarmGroup")
    private List<Long> alarmGroup;
    @SerializedName("Chn")
    private List<String> chn;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("PlatesId")
    private List<String> platesId;
    /**
     * Left unset, this goes out as 0. A value of 1, for example, lets a snapped plate that differs
     * from a searched text in one character still match.
     */
    @SerializedName("MaxErrorCharCnt")
    private int maxErrorCharCnt;

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setAlarmGroup(List<Long> alarmGroup) {
        this.alarmGroup = alarmGroup;
    }

    public void setChn(List<String> chn) {
        this.chn = chn;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlatesId(List<String> platesId) {
        this.platesId = platesId;
    }

    public void setMaxErrorCharCnt(int maxErrorCharCnt) {
        this.maxErrorCharCnt = maxErrorCharCnt;
    }
}
