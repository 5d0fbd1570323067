/*
 * Holds the siren's per-channel setting ranges, bound to JSON keys through Gson's SerializedName.
 * Data nests as in the motion alarm ranges: channel_info, then a map under items from channel key
 * to Info, then an Items object under a second items key. Numeric limits come as MinMax pairs and
 * the siren type as a ListRange, while siren_switch, support_siren_schedule_hub and schedule_list
 * stay untyped Object values. Each class overrides equals and hashCode over all its fields, so
 * whole trees compare by value.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.siren;

import com.dallatia.network.dallatia.bean.remotesetting.ListRange;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The siren (or voice alarm) setting ranges, per channel. */
public class SirenRangeBean implements Serializable {
    /**
     * Null when the JSON has no channel_info key; callers check it before walking down to a
     * channel.
     */
    @SerializedName("channel_info")
    private ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SirenRangeBean that = (SirenRangeBean) o;
        return Objects.equals(channelInfo, that.channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelInfo);
    }

    public static class ChannelInfo implements Serializable {
        /**
         * Maps each channel key to that channel's ranges; Map.equals compares it entry by entry
         * and ignores order.
         */
        @SerializedName("items")
        private Map<String, Info> infoMap;

        public Map<String, Info> getInfoMap() {
            return infoMap;
        }

        public void setInfoMap(Map<String, Info> infoMap) {
            this.infoMap = infoMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfo that = (ChannelInfo) o;
            return Objects.equals(infoMap, that.infoMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(infoMap);
        }

        public static class Info implements Serializable {
            /**
             * Without SerializedName, Gson binds this field under its own name, items, so a
             * channel's siren_time range sits at channel_info, items, channel key, items,
             * siren_time.
             */
            private Items items;

            public Items getItems() {
                return items;
            }

            public void setItems(Items items) {
                this.items = items;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Info that = (Info) o;
                return Objects.equals(items, that.items);
            }

            @Override
            public int hashCode() {
                return Objects.hash(items);
            }

            /**
             * The Object fields keep whatever shape Gson's default mapping gives them: an object
             * becomes a map, an array a list, a number a Double. Check the runtime type before any
             * cast.
             */
            public static class Items implements Serializable {
                @SerializedName("siren_switch")
                private Object sirenSwitch;
                @SerializedName("support_siren_schedule_hub")
                private Object supportSirenScheduleHub;
                @SerializedName("schedule_list")
                private Object scheduleList;
                /**
                 * siren_value, siren_time and interval_time each arrive as an object with min and
                 * max, not as a bare number; a bare number under one of these keys makes Gson fail
                 * to parse.
                 */
                @SerializedName("siren_value")
                private MinMax sirenValue;
                @SerializedName("siren_time")
                private MinMax sirenTime;
                @SerializedName("interval_time")
                private MinMax intervalTime;
                @SerializedName("siren_type")
                private ListRange sirenType;

                public Object getSirenSwitch() {
                    return sirenSwitch;
                }

                public void setSirenSwitch(Object sirenSwitch) {
                    this.sirenSwitch = sirenSwitch;
                }

                public Object getSupportSirenScheduleHub() {
                    return supportSirenScheduleHub;
                }

                public void setSupportSirenScheduleHub(Object supportSirenScheduleHub) {
                    this.supportSirenScheduleHub = supportSirenScheduleHub;
                }

                public Object getScheduleList() {
                    return scheduleList;
                }

                public void setScheduleList(Object scheduleList) {
                    this.scheduleList = scheduleList;
                }

                public MinMax getSirenValue() {
                    return sirenValue;
                }

                public void setSirenValue(MinMax sirenValue) {
                    this.sirenValue = sirenValue;
                }

                public MinMax getSirenTime() {
                    return sirenTime;
                }

                public void setSirenTime(MinMax sirenTime) {
                    this.sirenTime = sirenTime;
                }

                public MinMax getIntervalTime() {
                    return intervalTime;
                }

                public void setIntervalTime(MinMax intervalTime) {
                    this.intervalTime = intervalTime;
                }

                public ListRange getSirenType() {
                    return sirenType;
                }

                public void setSirenType(ListRange sirenType) {
                    this.sirenType = sirenType;
                }

                /**
                 * Compares all seven fields with Objects.equals; the MinMax fields compare by
                 * value through MinMax.equals, and the Object fields by their runtime class.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    Items that = (Items) o;
                    return Objects.equals(sirenSwitch, that.sirenSwitch)
                            && Objects.equals(supportSirenScheduleHub, that.supportSirenScheduleHub)
                            && Objects.equals(scheduleList, that.scheduleList)
                            && Objects.equals(sirenValue, that.sirenValue)
                            && Objects.equals(sirenTime, that.sirenTime)
                            && Objects.equals(intervalTime, that.intervalTime)
                            && Objects.equals(sirenType, that.sirenType);
                }

                /**
                 * Hashes the same seven fields that equals reads; keep the two methods in step
                 * when adding a field.
                 */
                @Override
                public int hashCode() {
                    return Objects.hash(sirenSwitch, supportSirenScheduleHub, scheduleList, sirenValue, sirenTime, intervalTime, sirenType);
                }
            }
        }
    }

    /**
     * min and max are primitive ints, so a missing key leaves 0, and a range the JSON never sent
     * reads as 0 to 0. Each setter writes only its own value without looking at the other, so the
     * pair holds whatever order it was given.
     */
    public static class MinMax implements Serializable {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        /**
         * Objects.equals boxes each int and compares by value, which amounts to min == that.min &&
         * max == that.max; a pair with min 1 and max 10 equals any other pair with min 1 and max
         * 10.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MinMax that = (MinMax) o;
            return Objects.equals(min, that.min)
                    && Objects.equals(max, that.max);
        }

        /**
         * Objects.hash over the boxed pair keeps equal pairs at equal hashes; changing min or max
         * after using the pair as a hash key leaves it under the old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(min, max);
        }
    }

}
