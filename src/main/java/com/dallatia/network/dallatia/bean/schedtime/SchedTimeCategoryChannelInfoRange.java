package com.dallatia.network.dallatia.bean.schedtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The range of each channel's categories: their names and their schedule lists' range. */
public class SchedTimeCategoryChannelInfoRange {
    /** 1 when the device has one channel only (nothing to copy to). */
    public Integer channelMax;
    public ChannelInfo channelInfo;

    public static class ChannelInfo {
        public Map<String, Channel> channelsRangeMap = new LinkedHashMap<>();
    }

    public static class Channel {
        public ChannelItems items;
    }

    public static class ChannelItems {
        public Category category;
    }

    public static class Category {
        public List<CategoryItem> items = new ArrayList<>();
    }

    public static class CategoryItem {
        public SchedTimeRange scheduleList;
        public ScheduleType scheduleType;
    }

    public static class ScheduleType {
        public List<String> items = new ArrayList<>();
    }
}
