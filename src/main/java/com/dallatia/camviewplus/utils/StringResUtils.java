package com.dallatia.camviewplus.utils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

import java.util.regex.Pattern;

/**
 * String helpers of the app.
 */
public final class StringResUtils {
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})+(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    private StringResUtils() {
    }

    /** The app's string of that resource id. */
    public static String getStringByResId(@StringRes int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * The text made safe inside a single-quoted JavaScript string: backslashes, quotes and line
     * breaks are escaped, so the page receives the text unchanged.
     */
    public static String escaping(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /** The text without spaces, tabs and line breaks; null stays null. */
    public static String replaceAllBlank(String text) {
        return text == null ? null : text.replaceAll("\\s*|\t|\r|\n", "");
    }

    /** Whether the text is non-empty standard Base64 (whole 4-character groups, padded). */
    public static boolean isBase64(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text.trim()).matches();
    }

    /** The import encryption key of a client: its key and secret joined. */
    public static String createEncryptKey(String clientKey, String secret) {
        return (clientKey == null ? "" : clientKey) + (secret == null ? "" : secret);
    }
}
