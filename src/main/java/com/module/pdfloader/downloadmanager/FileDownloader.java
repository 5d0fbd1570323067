/*
 * Downloads a file over HTTP with OkHttp and saves the response to disk through FileUtils,
 * reporting each stage to a DisposableBag listener. Each call to download builds its own client
 * with a 20 MiB disk cache and asks for responses at most 24 hours old. Three interceptors run on
 * the way: header logging, logging of the cached and network responses, and a network interceptor
 * that wraps the body in ProgressResponseBody so the bytes read drive the listener's progress. The
 * listener sees network progress scaled into 0–30, then 30 once a response arrives, and 50 after
 * the file is written.
 */
package com.module.pdfloader.downloadmanager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.module.pdfloader.utils.FileUtils;
import com.dallatia.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import callback.DisposableBag;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class FileDownloader {
    private final static String TAG = "DownloadManager";
    /**
     * Receives the progress, success, failure and finish events; the completion callbacks check it
     * for null, and all events arrive on OkHttp's threads, not the caller's.
     */
    private DisposableBag listener;

    public FileDownloader(DisposableBag listener) {
        this.listener = listener;
    }

    private static void logOkHttp(@NonNull String message) {
        Logger.i("OKHttp", message);
    }

    /**
     * Runs as an application interceptor, so it sees the final response after caching. Either
     * cacheResponse or networkResponse may be null; both are set when a stored entry was
     * revalidated with the server.
     */
    private Response proceedWithLogging(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        Logger.i(TAG, "cacheResponse: " + response.cacheResponse());
        if (response.cacheResponse() != null) {
            logCacheHeaders("cacheResponse", response.cacheResponse());
        }

        Logger.i(TAG, "--------------------------------------------------");

        Logger.i(TAG, "networkResponse: " + response.networkResponse());
        if (response.networkResponse() != null) {
            logCacheHeaders("networkResponse", response.networkResponse());
        }

        return response;
    }

    /**
     * Prints only the four caching headers, each only when present; a response with no headers at
     * all produces no BEGIN/END block.
     */
    private void logCacheHeaders(String requestName, @NonNull Response response) {
        Set<String> s = response.headers().names();

        if (!s.isEmpty()) {
            List<String> headers = Arrays.asList("cache-control", "age", "date", "etag");

            Logger.i("OKHttp-Cache", ">>>>>>>>>>>>>>> BEGIN [" + requestName + "] ===");

            for (String header : headers) {
                if (s.contains(header)) {
                    Logger.i("OKHttp-Cache", "[Header] " + header + ": " + response.headers().get(header));
                }
            }

            Logger.i("OKHttp-Cache", "<<<<<<<<<<<<<<< END   [" + requestName + "] ===");
        }
    }

    public void init() {
    }

    public void download(Context context, String downloadPdfUrl) {
        // As a request header, max-age lets the cache answer with a stored response up to 24 hours
        // old instead of going to the network.
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(24, TimeUnit.HOURS)
                .build();

        Request request = new Request.Builder()
                .url(downloadPdfUrl)
                .cacheControl(cacheControl)
                .build();

        // 20 * 1024 * 1024 = 20,971,520 bytes, kept in the app's cache directory and handed to the
        // client built below.
        Cache cache = new Cache(context.getCacheDir(), 20 * 1024 * 1024);

        ProgressResponseBody.ProgressListener listener = new ProgressResponseBody.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (done) {
                    Logger.i(TAG, "ProgressListener -- Download finished, bytes: " + bytesRead);
                }
                // ResponseBody reports an unknown length as -1, so no percentage can be computed
                // and that read reports nothing.
                if (contentLength <= 0) {
                    return;
                }
                // For example, 512 of 1024 bytes gives percent 50, reported as 50 * 30 / 100 = 15;
                // integer division turns percent 3 into 0.
                int percent = (int) (bytesRead * 100 / contentLength);
                // the network transfer covers the first 30% of the overall progress
                FileDownloader.this.listener.downloadFileProgress(percent * 30 / 100);
            }
        };

        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor(FileDownloader::logOkHttp);
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(this::proceedWithLogging)
                .addNetworkInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener))
                                .build();
                    }
                })
                .cache(cache)
                .build();

        // The call runs asynchronously; exactly one of onFailure or onResponse is invoked, on an
        // OkHttp worker thread.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // This path reports downloadFail but, unlike onResponse, never calls
                        // downloadFinish.
                        Logger.e(TAG, "download failed" + e);
                        if (FileDownloader.this.listener != null) {
                            FileDownloader.this.listener.downloadFail();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call,
                                           @NonNull Response response) {
                        // Stays empty if saving throws, so downloadFinish then receives an empty
                        // string.
                        String path = "";
                        if (FileDownloader.this.listener != null) {
                            // Marks the end of the 0–30 network stage before the file is written.
                            FileDownloader.this.listener.downloadFileProgress(30);
                        }
                        try {
                            path = FileUtils.saveResponseToFile(context, downloadPdfUrl, response).getAbsolutePath();
                            if (FileDownloader.this.listener != null) {
                                // downloadSuccess is sent before writeFileProgress(50), so the
                                // listener learns the path before the write stage is reported.
                                FileDownloader.this.listener.downloadSuccess(path);
                                FileDownloader.this.listener.writeFileProgress(50);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(TAG, "download failed: " + e.getMessage());
                            if (FileDownloader.this.listener != null) {
                                FileDownloader.this.listener.downloadFail();
                            }
                        } finally {
                            // Runs after both success and failure, so every response ends with
                            // exactly one downloadFinish.
                            if (FileDownloader.this.listener != null) {
                                FileDownloader.this.listener.downloadFinish(path);
                            }
                        }
                    }
                });
    }
}
