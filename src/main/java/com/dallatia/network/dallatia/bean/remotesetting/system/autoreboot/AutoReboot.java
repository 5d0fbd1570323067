/*
 * Holds an auto-reboot setting as a value object: it is set only through the constructor, read
 * through getters, and compared by all three fields.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.autoreboot;

import java.util.Objects;

/** The device's auto reboot: on or off, the day it reboots on and the time ("HH:MM"). */
public class AutoReboot {
    private Boolean enable;
    private String day;
    private String time;

    /**
     * Stores the three arguments as given; the day and time formats are not checked, and any
     * argument may be null.
     */
    public AutoReboot(Boolean enable, String day, String time) {
        this.enable = enable;
        this.day = day;
        this.time = time;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutoReboot)) {
            return false;
        }
        AutoReboot that = (AutoReboot) o;
        return Objects.equals(enable, that.enable) && Objects.equals(day, that.day) && Objects.equals(time, that.time);
    }

    /**
     * With all three fields null, the hash is 31*31*31 = 29791.
     */
    @Override
    public int hashCode() {
        return Objects.hash(enable, day, time);
    }
}
