package com.dallatia.camviewplus.remotesetting.nat.sub;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Display labels for the device's channel keys ("CH1", "IP_CH2", ...) and option values: a value
 * that names a string resource shows that string, any other shows as it is.
 */
public final class ChannelKeyUtils {
    private ChannelKeyUtils() {
    }

    /** The labels of the channel keys, in the keys' order. */
    public static List<String> channelKeyListLocale(List<String> channelKeys) {
        List<String> labels = new ArrayList<>();
        if (channelKeys != null) {
            for (String key : channelKeys) {
                labels.add(getResource(key));
            }
        }
        return labels;
    }

    /** The string resource named by the value, else the value itself. */
    public static String getResource(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        Context context = Utils.getApp();
        String name = value.replaceAll("[^A-Za-z0-9_]", "_");
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? value : context.getString(id);
    }
}
