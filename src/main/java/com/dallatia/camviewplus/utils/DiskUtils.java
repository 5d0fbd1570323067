package com.dallatia.camviewplus.utils;

import java.util.Locale;

/** Texts for a disk's recording time and space. */
public final class DiskUtils {
    private DiskUtils() {
    }

    /** Minutes of recording as "d:hh:mm". */
    public static String getFreeRecord(long minutes) {
        return String.format(Locale.US, "%d:%02d:%02d", minutes / 1440, minutes / 60 % 24, minutes % 60);
    }

    /** Free and total space (MB) as "free/total GB". */
    public static String getTotalFree(long freeMb, long totalMb) {
        return String.format(Locale.US, "%.1f/%.1fGB", freeMb / 1024f, totalMb / 1024f);
    }
}
