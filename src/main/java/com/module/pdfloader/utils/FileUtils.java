/*
 * Saves a downloaded HTTP response as a file under a "pdf" folder in the app's files dir and
 * returns that file so the caller can open it. The file name comes from the URL's path, and the
 * body is streamed to disk in 8 KB chunks rather than loaded whole.
 */
package com.module.pdfloader.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes the response body to a file in the app's files dir named after the URL's last path
     * segment, and returns that file.
     */
    public static File saveResponseToFile(Context context, String url, Response response) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body ends here, with the status code in the message,
        // before any folder or file is created.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        // getLastPathSegment ignores the query, so a URL ending in "/docs/manual.pdf?id=7" yields
        // "manual.pdf".
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(context.getFilesDir(), "pdf");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A URL with no path segment falls back to "download.pdf"; an existing file of the same
        // name is overwritten, because FileOutputStream truncates it.
        File file = new File(dir, name == null || name.isEmpty() ? "download.pdf" : name);
        // Closing the body's stream here releases the response body; a read or write error
        // propagates as an IOException and leaves whatever was already written on disk.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
