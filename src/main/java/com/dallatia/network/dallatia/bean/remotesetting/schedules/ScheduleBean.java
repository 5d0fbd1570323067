/*
 * Holds one weekday's schedule, with value equality over the weekday and its list of periods.
 */
package com.dallatia.network.dallatia.bean.remotesetting.schedules;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** One day of a weekly schedule: the day and its periods, each ["HH:mm", "HH:mm"]. */
public class ScheduleBean implements Serializable {
    private String weekday;
    /**
     * Each inner list is one period, compared element by element. So [["08:00","12:00"]] equals
     * another list with the same strings in the same order, but not one with the pair reversed.
     */
    private List<List<String>> time;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public List<List<String>> getTime() {
        return time;
    }

    public void setTime(List<List<String>> time) {
        this.time = time;
    }

    /**
     * Uses instanceof, so an instance of a subclass can compare equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ScheduleBean && Objects.equals(weekday, ((ScheduleBean) o).weekday)
                && Objects.equals(time, ((ScheduleBean) o).time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(weekday, time);
    }
}
