package com.dallatia.camviewplus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the app shows them. */
public final class TimeStrings {
    private TimeStrings() {
    }

    /** "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
