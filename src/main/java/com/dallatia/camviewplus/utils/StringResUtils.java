package com.dallatia.camviewplus.utils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

/**
 * String helpers of the app.
 */
public final class StringResUtils {
    private StringResUtils() {
    }

    /** The app's string of that resource id. */
    public static String getStringByResId(@StringRes int resId) {
        return Utils.getApp().getString(resId);
    }
}
