/*
 * Copies the two echo-cancellation model files from the app's assets into its private files
 * directory and returns their absolute paths with a key. It also reports whether the platform
 * offers echo cancellation, noise suppression and gain control. initAecModel builds each
 * destination path with getModelPath before copying, so the returned paths are where the copies
 * were written. The speaker-mode, noise-suppression and gain-control checks first consult
 * supportSysAec, which returns false, so they report true without asking the platform.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AecUtils {

    private static final String AEC_MODEL_1_FILE = "encrypt_dtln_aec_128_1.tflite";

    private static final String AEC_MODEL_2_FILE = "encrypt_dtln_aec_128_2.tflite";

    private static final String AEC_KEY = "YOUR_AEC_MODEL_KEY";

    /**
     * Value holder returned by initAecModel; its fields are public and can be reassigned by
     * callers.
     */
    public static class AecModel {
        public String firstModelPath;
        public String secondModelPath;
        public String key;

        public AecModel(String firstModelPath, String secondModelPath, String key) {
            this.firstModelPath = firstModelPath;
            this.secondModelPath = secondModelPath;
            this.key = key;
        }
    }

    /**
     * copy file from assets to local
     */
    private static void copyFile2Data(Context context, String sourceFileName, String destPath) {
        // Reads the asset by its bare name and streams it to destPath; an IOException is only
        // printed, so initAecModel still returns the path even when nothing was written there.
        File sourceFile = new File(sourceFileName);
        if (!sourceFile.exists()) {
            InputStream in = null;
            try {
                in = context.getAssets().open(sourceFileName);
                FileIOUtils.writeFileFromIS(destPath, in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getModelPath(Context context, String modelName) {
        // The same path serves as the copy target and as the path handed back in AecModel, so the
        // two stay in step.
        return context.getFilesDir().getAbsolutePath() + File.separator + modelName;
    }

    public static AecModel initAecModel(Context context) {
        String aecModel1Path = getModelPath(context, AEC_MODEL_1_FILE);
        String aecModel2Path = getModelPath(context, AEC_MODEL_2_FILE);
        copyFile2Data(context, AEC_MODEL_1_FILE, aecModel1Path);
        copyFile2Data(context, AEC_MODEL_2_FILE, aecModel2Path);

        return new AecModel(aecModel1Path, aecModel2Path, AEC_KEY);
    }

    /**
     * With supportSysAec false this returns true at once; otherwise all three platform effects
     * must be available.
     */
    public static boolean isEnableSpeakerMode() {
        if (!supportSysAec()) {
            return true;
        }
        return isSupportAEC() && isSupportNS() && isSupportAGC();
    }

    /**
     * Unlike the noise and gain checks, this one has no supportSysAec bypass and always asks the
     * platform.
     */
    public static boolean isSupportAEC() {
        return AcousticEchoCanceler.isAvailable();
    }


    public static boolean isSupportAGC() {
        if (!supportSysAec()) {
            return true;
        }
        return AutomaticGainControl.isAvailable();
    }

    public static boolean isSupportNS() {
        if (!supportSysAec()) {
            return true;
        }

        return NoiseSuppressor.isAvailable();
    }


    /**
     * Fixed at false, so every check guarded by it takes its early return of true.
     */
    private static boolean supportSysAec() {
        return false;
    }
}
