// Stand-in for the WhisperLink SDK's logger (com.amazon.whisperlink.util.Log), not served here:
// writes to Android's log.
package com.amazon.whisperlink.util;

public final class Log {
    private Log() {
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
