/*
 * Mutable holder for one recorded span of history video within a day: an index, an int type, two
 * record-type lists, and start and end times in milliseconds. The constructor sets all six fields,
 * and each getter or setter reads or replaces one field with no checks. Nothing here keeps start
 * before end. The lists are kept by reference, so later changes the caller makes to them show
 * through the getters.
 */
package com.dallatia.camviewplus.customwidget.timebar;

import java.util.List;

/**
 * 履歷影片各時段錄影訊息Model
 */
public class VideoHourOfDayInfo {
    private long endTimeInMillisecond;
    private long index;
    private List<String> recordTypeArr;
    private List<Integer> recordTypeEx;
    private long startTimeInMillisecond;
    private int type;

    /**
     * index, start and end are all long, so passing them in the wrong order still compiles. The
     * two lists have different element types, so swapping those fails to compile.
     */
    public VideoHourOfDayInfo(long index, int type, List<Integer> recordTypeEx, List<String> recordTypeArr, long startTimeInMillisecond, long endTimeInMillisecond) {
        this.index = index;
        this.type = type;
        this.recordTypeEx = recordTypeEx;
        this.recordTypeArr = recordTypeArr;
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return this.endTimeInMillisecond;
    }

    public long getIndex() {
        return this.index;
    }

    public List<String> getRecordTypeArr() {
        return this.recordTypeArr;
    }

    public List<Integer> getRecordTypeEx() {
        return this.recordTypeEx;
    }

    public long getStartTimeInMillisecond() {
        return this.startTimeInMillisecond;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Changing one bound alone does not update the other, so a span can end up with end before
     * start.
     */
    public void setEndTimeInMillisecond(long endTimeInMillisecond) {
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setRecordTypeArr(List<String> recordTypeArr) {
        this.recordTypeArr = recordTypeArr;
    }

    public void setRecordTypeEx(List<Integer> recordTypeEx) {
        this.recordTypeEx = recordTypeEx;
    }

    public void setStartTimeInMillisecond(long startTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
    }

    public void setType(int type) {
        this.type = type;
    }
}
