package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schedule helpers: times are minutes of the day (0 to 1440), weekdays the device's names.
 */
public final class SchedTimeUtils {
    private SchedTimeUtils() {
    }

    /** The weekdays as the device names them, Sunday first. */
    public enum Weekday {
        SUNDAY("Sun"), MONDAY("Mon"), TUESDAY("Tue"), WEDNESDAY("Wed"), THURSDAY("Thu"), FRIDAY("Fri"), SATURDAY("Sat");

        private final String displayName;

        Weekday(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /** "HH:mm" of a minute of the day (1440 reads "24:00"). */
    public static String getSchedTimeInfoStr(int minutes) {
        int[] time = getSchedTime(minutes);
        return String.format(Locale.US, "%02d:%02d", time[0], time[1]);
    }

    /** {hour, minute} of a minute of the day. */
    public static int[] getSchedTime(int minutes) {
        return new int[]{minutes / 60, minutes % 60};
    }

    /** The schedule's weekdays in week order, e.g. "Mon Wed Fri". */
    public static String getWeekInfo(SchedTimeData data) {
        List<String> days = new ArrayList<>();
        for (Weekday day : Weekday.values()) {
            if (data.weekday != null && data.weekday.contains(day.getDisplayName())) {
                days.add(day.getDisplayName());
            }
        }
        return String.join(" ", days);
    }

    /** Whether two of the schedules share a weekday and their times cross. */
    public static boolean isOverlap(List<SchedTimeData> schedules) {
        if (schedules == null) {
            return false;
        }
        for (int i = 0; i < schedules.size(); i++) {
            for (int j = i + 1; j < schedules.size(); j++) {
                SchedTimeData a = schedules.get(i);
                SchedTimeData b = schedules.get(j);
                if (shareDay(a, b) && a.startTime < b.endTime && b.startTime < a.endTime) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shareDay(SchedTimeData a, SchedTimeData b) {
        if (a.weekday == null || b.weekday == null) {
            return false;
        }
        for (String day : a.weekday) {
            if (b.weekday.contains(day)) {
                return true;
            }
        }
        return false;
    }
}
