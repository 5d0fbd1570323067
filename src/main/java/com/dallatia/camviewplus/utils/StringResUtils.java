package com.dallatia.camviewplus.utils;

/** Text helpers for log and status strings. */
public class StringResUtils {

    /** The text without spaces, tabs and line breaks; null stays null. */
    public static String replaceAllBlank(String text) {
        return text == null ? null : text.replaceAll("\\s*|\t|\r|\n", "");
    }
}
