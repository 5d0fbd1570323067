package com.dallatia.camviewplus.utils;

import android.content.Context;

import com.dallatia.camviewplus.R;

/** Turns a stream status the device SDK reports into the text shown to the user. */
public final class StreamErrorUtils {
    private StreamErrorUtils() {
    }

    /** The text for an error status; "" for a status that is not an error (the stream goes on). */
    public static String checkStreamError(String status, Context context) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "open stream failed":
            case "connect failed":
                return context.getString(R.string.IDS_STREAM_OPEN_FAILED);
            case "no record":
                return context.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO);
            case "no permission":
                return context.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY);
            default:
                return "";
        }
    }
}
