package com.dallatia.camviewplus.utils;

import android.os.SystemClock;

/**
 * Detects repeated clicks.
 */
public class ClickUtils {
    private static long lastClickTime = -1;

    /**
     * True when this call comes within intervalMillis of the last one that was let through;
     * otherwise this call is recorded as the last click and false is returned.
     */
    public static synchronized boolean isOnDoubleClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
