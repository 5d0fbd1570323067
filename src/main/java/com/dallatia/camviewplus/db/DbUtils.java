package com.dallatia.camviewplus.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Database file checks. */
public final class DbUtils {
    private static final byte[] PLAIN_HEADER = "SQLite format 3\u0000".getBytes(StandardCharsets.US_ASCII);

    private DbUtils() {
    }

    /**
     * A database file is encrypted when it exists, is not empty and does not start with the plain
     * SQLite header.
     */
    public static boolean isDbEncrypted(String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        byte[] header = new byte[PLAIN_HEADER.length];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = in.read(header);
            return read < header.length || !Arrays.equals(header, PLAIN_HEADER);
        } catch (IOException e) {
            return false;
        }
    }
}
