/*
 * Stand-in for jenly camera-scan's CameraScan (library and CameraX not usable here). There is no
 * camera: the "frame" is the image file named by the system property camera.scan.image (a PNG or
 * JPEG). While analysis is on, each analysed frame goes to the analyzer, and a decoded result
 * goes to the callback, which is what the library does with live frames.
 */
package com.king.camera.scan;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

public class CameraScan<T> {
    /** Names the image the stand-in camera "sees". */
    public static final String FRAME_PROPERTY = "camera.scan.image";

    /** Turns one frame (image bytes) into a result, or null when nothing is found. */
    public interface Analyzer<T> {
        T analyze(byte[] image) throws Exception;
    }

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        void onScanResultFailure();
    }

    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean analyzeImage = true;
    private boolean torchEnabled;
    private boolean playBeep;
    private boolean started;

    public CameraScan(Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public void startCamera() {
        started = true;
        scheduleFrame();
    }

    public void release() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        scheduleFrame();
        return this;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void enableTorch(boolean torch) {
        torchEnabled = torch;
    }

    private void scheduleFrame() {
        handler.removeCallbacksAndMessages(null);
        if (started && analyzeImage) {
            handler.post(this::analyzeFrame);
        }
    }

    private void analyzeFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (!started || !analyzeImage || path == null || !new File(path).isFile()) {
            return;
        }
        try {
            T result = analyzer.analyze(Files.readAllBytes(new File(path).toPath()));
            if (result != null) {
                callback.onScanResultCallback(new AnalyzeResult<>(result));
            } else {
                callback.onScanResultFailure();
            }
        } catch (Exception e) {
            callback.onScanResultFailure();
        }
    }
}
