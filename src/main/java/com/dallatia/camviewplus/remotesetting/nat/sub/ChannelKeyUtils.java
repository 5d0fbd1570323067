package com.dallatia.camviewplus.remotesetting.nat.sub;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel keys as the device names them ("CH1", "IP CH2", "IO1") and as they are shown: the
 * device's key is shown as is, less the underscores some keys carry.
 */
public final class ChannelKeyUtils {
    private ChannelKeyUtils() {
    }

    /** The shown names of the keys, in their order. */
    public static List<String> channelKeyListLocale(List<String> keys) {
        List<String> names = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                names.add(getResource(key));
            }
        }
        return names;
    }

    /** The shown name of one key. */
    public static String getResource(String key) {
        return key == null ? "" : key.replace('_', ' ');
    }
}
