package com.dallatia.network.dallatia.util;

import com.google.gson.Gson;

/** The network module's Gson, as its API calls read and write the device's JSON. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
