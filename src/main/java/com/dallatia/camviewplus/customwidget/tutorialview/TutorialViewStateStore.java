/*
 * Keeps one persisted boolean per guide overlay through SharedPrefsUtils, one key constant for
 * each. Each hasShow method reads its key with a default of false, so a fresh install reports
 * every guide as not shown. Each storeShow method writes true. No method here writes false, so
 * once a flag is stored it stays set for as long as the stored preferences do.
 */
package com.dallatia.camviewplus.customwidget.tutorialview;

import android.content.Context;

import com.dallatia.camviewplus.utils.SharedPrefsUtils;

/**
 * 保存新手引導框的顯示狀態
 */
public class TutorialViewStateStore {

    /**
     * These key strings are what is actually persisted. Renaming one makes existing installs read
     * the default false and show that guide again.
     */
    private static final String DEVICE_EDIT_STATE = "tutorial_device_edit";
    private static final String DEVICE_LIST_STATE = "tutorial_device_list";
    private static final String LIVE_BASIC_STATE = "tutorial_live_basic";
    private static final String LIVE_DEVICE_STATE = "tutorial_live_device";
    private static final String LIVE_FISHEYE_STATE = "tutorial_live_fisheye";
    /**
     * The value does not follow the tutorial_live_ pattern of the neighbouring keys. Changing it
     * to match would reset the stored PTZ state.
     */
    private static final String LIVE_PTZ_STATE = "tutorial_ptz";
    private static final String REMOTEPLAYBACK_BASIC_STATE = "tutorial_remoteplayback_basic";
    private static final String REMOTEPLAYBACK_CALENDAR_STATE = "tutorial_remoteplayback_calendar";

    /**
     * The false default means a key that was never written counts as not shown.
     */
    public static boolean hasShowDeviceEdit(Context context) {
        return SharedPrefsUtils.getBoolean(context, DEVICE_EDIT_STATE, false);
    }

    public static boolean hasShowDeviceList(Context context) {
        return SharedPrefsUtils.getBoolean(context, DEVICE_LIST_STATE, false);
    }

    public static boolean hasShowLiveBasic(Context context) {
        return SharedPrefsUtils.getBoolean(context, LIVE_BASIC_STATE, false);
    }

    public static boolean hasShowLiveDevice(Context context) {
        return SharedPrefsUtils.getBoolean(context, LIVE_DEVICE_STATE, false);
    }

    public static boolean hasShowLiveFishEye(Context context) {
        return SharedPrefsUtils.getBoolean(context, LIVE_FISHEYE_STATE, false);
    }

    public static boolean hasShowPTZ(Context context) {
        return SharedPrefsUtils.getBoolean(context, LIVE_PTZ_STATE, false);
    }

    public static boolean hasShowRemotePlayBackBasic(Context context) {
        return SharedPrefsUtils.getBoolean(context, REMOTEPLAYBACK_BASIC_STATE, false);
    }

    public static boolean hasShowRemotePlayBackCalendar(Context context) {
        return SharedPrefsUtils.getBoolean(context, REMOTEPLAYBACK_CALENDAR_STATE, false);
    }

    public static void storeShowDeviceEdit(Context context) {
        SharedPrefsUtils.setBoolean(context, DEVICE_EDIT_STATE, true);
    }

    public static void storeShowDeviceList(Context context) {
        SharedPrefsUtils.setBoolean(context, DEVICE_LIST_STATE, true);
    }

    /**
     * LiveTutorialView calls this together with storeShowLiveDeviceState, so the two live flags
     * are normally set as a pair.
     */
    public static void storeShowLiveBasicState(Context context) {
        SharedPrefsUtils.setBoolean(context, LIVE_BASIC_STATE, true);
    }

    public static void storeShowLiveDeviceState(Context context) {
        SharedPrefsUtils.setBoolean(context, LIVE_DEVICE_STATE, true);
    }

    public static void storeShowLiveFishEye(Context context) {
        SharedPrefsUtils.setBoolean(context, LIVE_FISHEYE_STATE, true);
    }

    public static void storeShowPTZ(Context context) {
        SharedPrefsUtils.setBoolean(context, LIVE_PTZ_STATE, true);
    }

    public static void storeShowRemotePlayBackBasic(Context context) {
        SharedPrefsUtils.setBoolean(context, REMOTEPLAYBACK_BASIC_STATE, true);
    }

    public static void storeShowRemotePlayBackCalendar(Context context) {
        SharedPrefsUtils.setBoolean(context, REMOTEPLAYBACK_CALENDAR_STATE, true);
    }
}
