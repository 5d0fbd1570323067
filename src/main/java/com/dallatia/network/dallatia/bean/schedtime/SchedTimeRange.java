package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a schedule list allows: at most maxSize schedules, start and end times within their ranges.
 */
public class SchedTimeRange implements Serializable {
    public int maxSize;
    public List<Item> items = new ArrayList<>();

    public static class Item implements Serializable {
        public MinMax startTime;
        public MinMax endTime;
    }

    public static class MinMax implements Serializable {
        public int min;
        public int max;
    }
}
