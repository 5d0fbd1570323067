/*
 * Compares a channel's or category's schedules by type, by copyCh and by every SchedTimeData in
 * order, with hashCode built from the same three fields.
 */
package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The schedules of one channel (or one category of it, {@code type}), with its copy group. */
public class SchedTimeChannelData implements Serializable {
    public String type;
    public String copyCh;
    /**
     * Starts empty, not null. Two empty lists are equal, while the same schedules in another order
     * are not.
     */
    public List<SchedTimeData> scheduleList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SchedTimeChannelData)) {
            return false;
        }
        SchedTimeChannelData that = (SchedTimeChannelData) o;
        return Objects.equals(type, that.type) && Objects.equals(copyCh, that.copyCh)
                && Objects.equals(scheduleList, that.scheduleList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, copyCh, scheduleList);
    }
}
