package com.dallatia.camviewplus.remotesetting.nat.sub;

import android.text.TextUtils;

import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Which channels a page's settings can be copied to. A channel's settings carry a copy group
 * ("copyCh"); a channel without one cannot be copied. The group may be a list of channel keys,
 * which then limits the targets to those keys.
 */
public final class CopyChannelUtils {
    private CopyChannelUtils() {
    }

    /**
     * The channels of {@code channels} that the current channel's settings (copy group
     * {@code copyCh}) can be copied to, in their given order; empty when it has no copy group.
     */
    public static List<String> getSupportCopyChannelList(RSDevice device, Object copyCh, List<String> channels) {
        ArrayList<String> result = new ArrayList<>();
        if (channels == null || copyCh == null) {
            return result;
        }
        if (copyCh instanceof Collection) {
            for (String channel : channels) {
                if (((Collection<?>) copyCh).contains(channel)) {
                    result.add(channel);
                }
            }
            return result;
        }
        if (TextUtils.isEmpty(copyCh.toString())) {
            return result;
        }
        result.addAll(channels);
        return result;
    }

    /**
     * The same where each listed channel's settings are given: a copy group named by a string
     * keeps only the channels whose own group ({@code groupOf} their settings) is that one.
     */
    public static <T> List<String> getSupportCopyChannelList(RSDevice device, Object copyCh, List<String> channels, Map<String, T> settings, Function<T, Object> groupOf) {
        List<String> result = getSupportCopyChannelList(device, copyCh, channels);
        if (!(copyCh instanceof Collection)) {
            result.removeIf(channel -> settings.get(channel) == null || !copyCh.equals(groupOf.apply(settings.get(channel))));
        }
        return result;
    }
}
