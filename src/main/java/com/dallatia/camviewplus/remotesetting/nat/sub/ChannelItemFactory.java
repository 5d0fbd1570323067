package com.dallatia.camviewplus.remotesetting.nat.sub;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds channel grids ({@link ChannelItem}) from the channel keys a setting may name and those it
 * names now: "All" first, then one cell per channel, named by its 1-based place among the grid's
 * keys. Analog channels ("CHn") and IP channels ("IP_CHn") may be split into two grids.
 */
public final class ChannelItemFactory {
    private static final String IP_PREFIX = "IP_";

    private ChannelItemFactory() {
    }

    /** A grid of the analog channels, or null when there are none. */
    public static ChannelItem buildAnalogChannelItem(int id, String label, List<String> allKeys, List<String> selected) {
        return build(id, label + "->" + StringUtils.getString(R.string.IDS_ANALOG_CHANNELS), filter(allKeys, false), selected);
    }

    /** A grid of the IP channels, or null when there are none. */
    public static ChannelItem buildIpChannelItem(int id, String label, List<String> allKeys, List<String> selected) {
        return build(id, label + "->" + StringUtils.getString(R.string.IDS_IP_CAMERA), filter(allKeys, true), selected);
    }

    /** One grid of all the channels, or null when there are none. */
    public static ChannelItem buildChannelItemOnlyIPC(int id, String label, List<String> allKeys, List<String> selected) {
        return build(id, label, allKeys == null ? new ArrayList<>() : new ArrayList<>(allKeys), selected);
    }

    private static List<String> filter(List<String> keys, boolean ip) {
        List<String> result = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                if (key.startsWith(IP_PREFIX) == ip) {
                    result.add(key);
                }
            }
        }
        return result;
    }

    private static ChannelItem build(int id, String label, List<String> keys, List<String> selected) {
        if (keys.isEmpty()) {
            return null;
        }
        ChannelItem item = new ChannelItem(id, label);
        item.setAllChannelKey(keys);
        List<ChannelSelectItem> cells = new ArrayList<>();
        ChannelSelectItem all = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        cells.add(all);
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            boolean on = selected != null && selected.contains(keys.get(i));
            cells.add(new ChannelSelectItem(String.valueOf(i + 1), on));
            if (on) {
                chosen.add(keys.get(i));
            }
        }
        all.setSelected(chosen.size() == keys.size());
        item.getLabelValue().setValue(cells);
        item.setSelectChannelKey(chosen);
        return item;
    }
}
