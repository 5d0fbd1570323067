/*
 * Maps a channel key to a SchedTimeChannelData. Equality is Map.equals, so key order in the
 * LinkedHashMap is ignored, while each channel's schedule list must match element by element.
 */
package com.dallatia.network.dallatia.bean.schedtime;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** The schedules of each channel, by channel key. */
public class SchedTimeChannelInfoData implements Serializable {
    public Map<String, SchedTimeChannelData> channelInfo = new LinkedHashMap<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof SchedTimeChannelInfoData && Objects.equals(channelInfo, ((SchedTimeChannelInfoData) o).channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelInfo);
    }
}
