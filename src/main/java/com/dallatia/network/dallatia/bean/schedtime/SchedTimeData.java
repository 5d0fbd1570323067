package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One schedule: on or off, its weekdays (SchedTimeUtils.Weekday names), start and end in minutes of
 * the day.
 */
public class SchedTimeData implements Serializable {
    public boolean enable;
    public List<String> weekday = new ArrayList<>();
    /**
     * Minutes of the day, e.g. 8:30 is stored as 510 (8 × 60 + 30).
     */
    public int startTime;
    public int endTime;

    /**
     * Leaves enable false, weekday as an empty list and both times 0.
     */
    public SchedTimeData() {
    }

    public SchedTimeData(boolean enable, List<String> weekday, int startTime, int endTime) {
        this.enable = enable;
        // Stores the caller's list itself, so later changes to that list show up in this schedule
        // and in its equals and hashCode.
        this.weekday = weekday;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SchedTimeData)) {
            return false;
        }
        SchedTimeData that = (SchedTimeData) o;
        return enable == that.enable && startTime == that.startTime && endTime == that.endTime
                && Objects.equals(weekday, that.weekday);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enable, weekday, startTime, endTime);
    }
}
