/*
 * Holds each channel's current siren settings as read from JSON through Gson's SerializedName
 * keys. Unlike the range bean, channel_info maps straight to per-channel values with no items
 * wrapper, so a channel's switch sits at channel_info, channel key, siren_switch. Every value
 * field is a boxed or reference type, so a key the JSON omits reads back as null rather than false
 * or 0. equals and hashCode cover all fields, so two responses compare by value.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.siren;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The siren (or voice alarm) settings, per channel. */
public class SirenResponseBean implements Serializable {
    /**
     * The JSON object under channel_info becomes this map, keyed by channel; Map.equals makes
     * comparison ignore entry order.
     */
    @SerializedName("channel_info")
    private Map<String, ChannelInfo> infoMap;

    public Map<String, ChannelInfo> getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(Map<String, ChannelInfo> infoMap) {
        this.infoMap = infoMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SirenResponseBean that = (SirenResponseBean) o;
        return Objects.equals(infoMap, that.infoMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(infoMap);
    }

    public static class ChannelInfo implements Serializable {
        private String status;
        private String reason;
        /**
         * A Boolean, so it can be null. Unboxing it directly, as in if (getSirenSwitch()), throws
         * NullPointerException when the key was absent, whereas
         * Boolean.TRUE.equals(getSirenSwitch()) returns false for null.
         */
        @SerializedName("siren_switch")
        private Boolean sirenSwitch;
        @SerializedName("siren_type")
        private String sirenType;
        /**
         * sirenValue, sirenTime and intervalTime hold single values here; the range bean uses the
         * same JSON keys for its MinMax pairs.
         */
        @SerializedName("siren_value")
        private Integer sirenValue;
        @SerializedName("siren_time")
        private Integer sirenTime;
        @SerializedName("interval_time")
        private Integer intervalTime;
        /**
         * List equality runs element by element in order, so the same schedule entries in another
         * order make two channels unequal.
         */
        @SerializedName("schedule_list")
        private List<SchedTimeData> scheduleList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Boolean getSirenSwitch() {
            return sirenSwitch;
        }

        public void setSirenSwitch(Boolean sirenSwitch) {
            this.sirenSwitch = sirenSwitch;
        }

        public String getSirenType() {
            return sirenType;
        }

        public void setSirenType(String sirenType) {
            this.sirenType = sirenType;
        }

        public Integer getSirenValue() {
            return sirenValue;
        }

        public void setSirenValue(Integer sirenValue) {
            this.sirenValue = sirenValue;
        }

        public Integer getSirenTime() {
            return sirenTime;
        }

        public void setSirenTime(Integer sirenTime) {
            this.sirenTime = sirenTime;
        }

        public Integer getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public List<SchedTimeData> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<SchedTimeData> scheduleList) {
            this.scheduleList = scheduleList;
        }

        /**
         * Includes status and reason, so two channels with the same settings but different status
         * strings are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfo that = (ChannelInfo) o;
            return Objects.equals(status, that.status)
                    && Objects.equals(reason, that.reason)
                    && Objects.equals(sirenSwitch, that.sirenSwitch)
                    && Objects.equals(sirenType, that.sirenType)
                    && Objects.equals(sirenValue, that.sirenValue)
                    && Objects.equals(sirenTime, that.sirenTime)
                    && Objects.equals(intervalTime, that.intervalTime)
                    && Objects.equals(scheduleList, that.scheduleList);
        }

        @Override
        public int hashCode() {
            return Objects.hash(status, reason, sirenSwitch, sirenType, sirenValue, sirenTime, intervalTime, scheduleList);
        }
    }
}
