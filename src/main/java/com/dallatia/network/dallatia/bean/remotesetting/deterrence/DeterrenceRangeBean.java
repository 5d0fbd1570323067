/*
 * Holds the limits a device reports for deterrence settings, parsed by Gson into channel key to
 * ChannelRange. Option lists give the allowed strings for a String setting and IntRange the bounds
 * for an Integer one, pairing by field name with the settings in DeterrenceBean.ChannelData.
 */
package com.dallatia.network.dallatia.bean.remotesetting.deterrence;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/** What each channel's deterrence settings may take; a setting the channel lacks is null. */
public class DeterrenceRangeBean {
    @SerializedName("channel_info")
    private LinkedHashMap<String, ChannelRange> channelInfo;

    public LinkedHashMap<String, ChannelRange> getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelRange {
        private List<String> floodLightMode;
        private List<String> strobeFrequency;
        private List<String> sensitivity;
        private IntRange floodLightValue;
        private IntRange sirenValue;
        private IntRange dualTalkVolume;
        private IntRange timeInterval;
        /**
         * Declared as Object, so Gson keeps whatever JSON it finds here as generic maps, lists or
         * primitives; only whether it is null is usable without casting.
         */
        private Object enforcerLightSchedule;
        private Object sirenSchedule;
        private Object floodLightSchedule;
        @SerializedName("sched_time")
        private SchedTimeRange schedTimeRange;

        public List<String> getFloodLightMode() {
            return floodLightMode;
        }

        public List<String> getStrobeFrequency() {
            return strobeFrequency;
        }

        public List<String> getSensitivity() {
            return sensitivity;
        }

        public IntRange getFloodLightValue() {
            return floodLightValue;
        }

        public IntRange getSirenValue() {
            return sirenValue;
        }

        public IntRange getDualTalkVolume() {
            return dualTalkVolume;
        }

        public IntRange getTimeInterval() {
            return timeInterval;
        }

        public Object getEnforcerLightSchedule() {
            return enforcerLightSchedule;
        }

        public Object getSirenSchedule() {
            return sirenSchedule;
        }

        public Object getFloodLightSchedule() {
            return floodLightSchedule;
        }

        public SchedTimeRange getSchedTimeRange() {
            return schedTimeRange;
        }
    }

    /**
     * min and max are primitives, so a missing key parses as 0 rather than null, and nothing here
     * checks that min is at most max.
     */
    public static class IntRange {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }
}
