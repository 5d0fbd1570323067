/*
 * Forwards each log call to the common Logger by level: d and debug both log debug, i and info
 * both log info, w logs a warning, and e and error both log an error.
 */
package com.dallatia.camviewplus.utils;

import com.dallatia.common.log.Logger;

/**
 * The app module's log calls; each hands on to the common Logger.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /**
     * The args reach Logger unchanged, to fill placeholders such as the %d that callers use.
     */
    public static void d(String tag, String message, Object... args) {
        Logger.d(tag, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        Logger.d(tag, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        Logger.i(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        Logger.i(tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        Logger.w(tag, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        Logger.e(tag, message, args);
    }

    /**
     * Passes the throwable on with the message, which takes no format arguments here.
     */
    public static void e(String tag, Throwable throwable, String message) {
        Logger.e(tag, throwable, message);
    }

    public static void error(String tag, String message, Object... args) {
        Logger.e(tag, message, args);
    }
}
