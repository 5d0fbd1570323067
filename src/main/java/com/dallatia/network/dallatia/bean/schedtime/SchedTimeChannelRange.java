package com.dallatia.network.dallatia.bean.schedtime;

/** The range of a page with one schedule list. */
public class SchedTimeChannelRange {
    public SchedTimeRange scheduleList;
}
