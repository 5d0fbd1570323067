package com.dallatia.camviewplus.utils;

import java.util.regex.Pattern;

/** Checks and builds strings used by the device import and the QR scanner. */
public final class StringResUtils {
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})+(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    private StringResUtils() {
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
