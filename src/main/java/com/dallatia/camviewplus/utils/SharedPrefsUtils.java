/*
 * Reads, writes and removes single values in SharedPreferences files opened in private mode. Each
 * operation comes in two forms: one works on the default file named "config", and the other on a
 * file named by the caller. With a null context, getters return the given default, and setters,
 * removals and clears do nothing. Writes use apply(), so the in-memory value changes at once while
 * the disk write happens in the background.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作的工具类
 */
public class SharedPrefsUtils {
    /**
     * The file used by every overload that takes no prefName.
     */
    private static final String DEFAULT_PREF_NAME = "config";

    /**
     * Returns defaultValue when the key is absent. Per SharedPreferences, a key stored with a
     * different type throws ClassCastException instead.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same lookup in the caller's file; a file name that was never written simply yields the
     * default.
     */
    public static boolean getBoolean(Context context, String prefName, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same rules as getBoolean: a missing key gives defaultValue, and a key stored with another
     * type throws.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }


    public static int getInt(Context context, String prefName, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * A value stored with putInt is not widened here; reading it as a long throws
     * ClassCastException.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getLong(Context context, String prefName, String key, long defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * A missing key yields defaultValue, which may itself be null.
     */
    public static String getString(Context context, String key, String defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getString(Context context, String prefName, String key, String defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Despite its name, remove(key) deletes the key whatever the type of its value.
     */
    public static void removeString(Context context, String key) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    public static void removeString(Context context, String prefName, String key) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    /**
     * apply() reports no failure; a later read in the same process sees the new value immediately.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(key, value).apply();
        }
    }

    public static void setBoolean(Context context, String prefName, String key, boolean value) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                    .putBoolean(key, value).apply();
        }
    }

    public static void setInt(Context context, String key, int value) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(key, value).apply();
        }
    }

    public static void setInt(Context context, String prefName, String key, int value) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                    .putInt(key, value).apply();
        }
    }

    /**
     * Pairs with getLong; the value must be read back with getLong, not getInt.
     */
    public static void setLong(Context context, String key, long value) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(key, value).apply();
        }
    }

    public static void setLong(Context context, String prefName, String key, long value) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                    .putLong(key, value).apply();
        }
    }

    /**
     * Per SharedPreferences, putting a null value removes the key, which is the same as calling
     * removeString.
     */
    public static void setString(Context context, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putString(key, value).apply();
        }

    }

    public static void setString(Context context, String prefName, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                    .putString(key, value).apply();
        }
    }

    /**
     * Deletes every key in the named file, including keys not written through this class.
     */
    public static void clearAll(Context context, String prefName) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * Same for the default file, wiping every value stored by the overloads that take no prefName.
     */
    public static void clearAll(Context context) {
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
