/*
 * Value classes for schedules grouped by channel and category. The outer map leads from a channel
 * key to a SchedTimeCategoryChannelData, whose list holds SchedTimeChannelData entries. equals and
 * hashCode at both levels delegate to the contained collections, so two trees are equal only when
 * every schedule matches.
 */
package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The schedules of each channel by category (record type), by channel key. */
public class SchedTimeCategoryChannelInfoData implements Serializable {
    /**
     * LinkedHashMap keeps insertion order for iteration, but Map.equals ignores order, so the same
     * channels put in a different order still compare equal.
     */
    public Map<String, SchedTimeCategoryChannelData> channelInfo = new LinkedHashMap<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof SchedTimeCategoryChannelInfoData
                && Objects.equals(channelInfo, ((SchedTimeCategoryChannelInfoData) o).channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelInfo);
    }

    /** One channel: its copy group and a schedule list per category. */
    public static class SchedTimeCategoryChannelData implements Serializable {
        public String copyCh;
        /**
         * Starts empty rather than null. List equality depends on order, unlike the map above.
         */
        public List<SchedTimeChannelData> categoryList = new ArrayList<>();

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SchedTimeCategoryChannelData)) {
                return false;
            }
            SchedTimeCategoryChannelData that = (SchedTimeCategoryChannelData) o;
            return Objects.equals(copyCh, that.copyCh) && Objects.equals(categoryList, that.categoryList);
        }

        @Override
        public int hashCode() {
            return Objects.hash(copyCh, categoryList);
        }
    }
}
