package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** One schedule entry: enabled, its weekdays, and its start and end in minutes of the day. */
public class SchedTimeData implements Serializable {
    public boolean enable;
    public List<String> weekday;
    public int startTime;
    public int endTime;

    public SchedTimeData(boolean enable, List<String> weekday, int startTime, int endTime) {
        this.enable = enable;
        this.weekday = weekday;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchedTimeData that = (SchedTimeData) o;
        return enable == that.enable && startTime == that.startTime && endTime == that.endTime
                && Objects.equals(weekday, that.weekday);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enable, weekday, startTime, endTime);
    }
}
