/*
 * Passes an error line with its tag straight on to LogUtils.e.
 */
package com.dallatia.camviewplus.utils;

/** Debug-only log lines. */
public final class DebugLogUtils {
    private DebugLogUtils() {
    }

    public static void e(String tag, String message) {
        LogUtils.e(tag, message);
    }
}
