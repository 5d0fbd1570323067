package com.dallatia.common.log;

import android.util.Log;

/**
 * The app's logger: each call writes one line to logcat under the tag, the message formatted
 * with String.format when arguments are given.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
