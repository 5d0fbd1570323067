package com.dallatia.camviewplus.remotesetting.nat.sub;

import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the channel grids of a settings page from the range's channel keys and the chosen ones.
 * A recorder's IP channels have keys starting with "IP"; the others are its analog channels.
 */
public final class ChannelItemFactory {
    private ChannelItemFactory() {
    }

    /** The grid of the analog channels, or null when there are none. */
    public static ChannelItem buildAnalogChannelItem(int id, String label, List<String> rangeKeys, List<String> selected) {
        return build(id, label, filter(rangeKeys, false), selected);
    }

    /** The grid of the IP channels, or null when there are none. */
    public static ChannelItem buildIpChannelItem(int id, String label, List<String> rangeKeys, List<String> selected) {
        return build(id, label, filter(rangeKeys, true), selected);
    }

    /** The grid of all the channels (a device without the analog/IP split), or null when none. */
    public static ChannelItem buildChannelItemOnlyIPC(int id, String label, List<String> rangeKeys, List<String> selected) {
        return build(id, label, rangeKeys == null ? new ArrayList<>() : new ArrayList<>(rangeKeys), selected);
    }

    private static List<String> filter(List<String> keys, boolean ip) {
        List<String> result = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && key.startsWith("IP") == ip) {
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
        List<ChannelSelectItem> cells = new ArrayList<>();
        boolean all = true;
        for (int i = 0; i < keys.size(); i++) {
            boolean on = selected != null && selected.contains(keys.get(i));
            all &= on;
            cells.add(new ChannelSelectItem(String.valueOf(i + 1), on));
        }
        cells.add(0, new ChannelSelectItem("All", all));
        ChannelItem item = new ChannelItem(id, label);
        item.setAllChannelKey(keys);
        item.getLabelValue().setValue(cells);
        return item;
    }
}
