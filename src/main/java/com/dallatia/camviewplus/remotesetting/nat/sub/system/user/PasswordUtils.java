package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

/** Filtering and rating of typed passwords. */
public final class PasswordUtils {
    private PasswordUtils() {
    }

    /** The text without CJK ideographs (a device password holds none); null becomes "". */
    public static String removeChinese(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\u4e00-\\u9fa5]", "");
    }

    /**
     * 0 for an empty password; otherwise 1 (weak), 2 (medium) or 3 (strong) by how many kinds of
     * characters it mixes (lower case, upper case, digits, others), a password shorter than 8
     * counting as weak.
     */
    public static int getPasswordStrength(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        if (password.length() < 8) {
            return 1;
        }
        int kinds = 0;
        if (password.matches(".*[a-z].*")) kinds++;
        if (password.matches(".*[A-Z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^a-zA-Z0-9].*")) kinds++;
        return kinds <= 1 ? 1 : (kinds == 2 ? 2 : 3);
    }
}
