/*
 * Builds the first-run guide overlays for the live-view screen. Each show method reads a persisted
 * flag from TutorialViewStateStore and does nothing if it is already set. Otherwise it builds a
 * TutorialView that points at controls by view id, hands it to the activity with setTutorialView,
 * and then stores the flag. The basic and device-list guides share two flags: each one stores
 * both, so whichever shows first stops the other from ever being built. isShowPTZTutorialView
 * builds nothing; it only reports whether any PTZ control container is visible.
 */
package com.dallatia.camviewplus.customwidget.tutorialview;

import android.view.View;
import android.widget.FrameLayout;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

/**
 * 直播介面新手引導框
 */
public class LiveTutorialView {

    /**
     * 檢查是否顯示 PTZ 新手引導框
     *
     * @param activity BaseActivity
     */
    public static boolean isShowPTZTutorialView(BaseActivity activity) {
        // All six ids must be in the activity's current layout. A missing one gives null here, and
        // the getVisibility call below would then throw.
        FrameLayout ptzManualZoom = activity.findViewById(R.id.fl_direct);
        FrameLayout ptzAutoFocus = activity.findViewById(R.id.fl_auto_focus);
        FrameLayout ptzCruise = activity.findViewById(R.id.fl_cruise);
        FrameLayout ptzPreset = activity.findViewById(R.id.fl_preset);
        FrameLayout ptzFocus = activity.findViewById(R.id.fl_adjustment);
        FrameLayout ptzSpeed = activity.findViewById(R.id.fl_speedup);

        // The OR short-circuits at the first VISIBLE container. INVISIBLE and GONE both count as
        // hidden, so false is returned only when all six are not VISIBLE.
        return ptzManualZoom.getVisibility() == View.VISIBLE ||
                ptzAutoFocus.getVisibility() == View.VISIBLE ||
                ptzCruise.getVisibility() == View.VISIBLE ||
                ptzPreset.getVisibility() == View.VISIBLE ||
                ptzFocus.getVisibility() == View.VISIBLE ||
                ptzSpeed.getVisibility() == View.VISIBLE;
    }

    /**
     * 顯示直播基本功能新手引導框
     *
     * @param activity BaseActivity
     */
    public static void showBasicTutorialView(BaseActivity activity) {
        if (!TutorialViewStateStore.hasShowLiveBasic(activity)) {
            TutorialView tutorialView;
            // With favorite groups on, a fourth target for iv_title_next is placed between the
            // menu and ratio targets. Otherwise the guide has three targets.
            if (AppConfig.instance.isUseFavoriteGroup()) {
                tutorialView = new TutorialView.Builder(activity)
                        .setViewTargets(
                                new TutorialViewTarget(R.id.btn_playback, activity, R.string.GUIDEPAGE_LIVE_PLAYBACK_BUTTON, 2, 40, false),
                                new TutorialViewTarget(R.id.iv_title_menu, activity, R.string.GUIDEPAGE_LIVE_MENU_BUTTON, 1, 60, false),
                                new TutorialViewTarget(R.id.iv_title_next, activity, R.string.GUIDEPAGE_LIVE_FAVORITE_BUTTON, 1, 40, false),
                                new TutorialViewTarget(R.id.iv_proportion, activity, R.string.LIVE_VIDEO_RAY_RATIO, 1, 25, false))
                        .build();
            } else {
                tutorialView = new TutorialView.Builder(activity)
                        .setViewTargets(
                                new TutorialViewTarget(R.id.btn_playback, activity, R.string.GUIDEPAGE_LIVE_PLAYBACK_BUTTON, 2, 40, false),
                                new TutorialViewTarget(R.id.iv_title_menu, activity, R.string.GUIDEPAGE_LIVE_MENU_BUTTON, 1, 60, false),
                                new TutorialViewTarget(R.id.iv_proportion, activity, R.string.LIVE_VIDEO_RAY_RATIO, 1, 25, false))
                        .build();
            }
            // The flags are stored only after the view is handed over. A failure while building
            // leaves them unset, so the next call tries again.
            activity.setTutorialView(tutorialView);
            TutorialViewStateStore.storeShowLiveBasicState(activity);
            // Also marks the device-list guide as shown, so showLiveDeviceTutorialView skips
            // later. That guide repeats these targets plus the device list.
            TutorialViewStateStore.storeShowLiveDeviceState(activity);
        }
    }

    /**
     * 顯示魚眼功能的新手引導框
     *
     * @param activity BaseActivity
     */
    public static void showFishEyesTutorialView(BaseActivity activity) {
        // The fish-eye flag is separate from the others, so this guide can appear even after the
        // basic or device guide has been shown.
        if (!TutorialViewStateStore.hasShowLiveFishEye(activity)) {
            TutorialView tutorialView = new TutorialView.Builder(activity)
                    .setViewTargets(
                            new TutorialViewTarget(R.id.iv_fish, activity, R.string.GUIDEPAGE_FISH_INSTALLATION, 1, 60, false),
                            new TutorialViewTarget(R.id.iv_initial, activity, R.string.GUIDEPAGE_FISH_RREVIEW, 0, 60, false))
                    .build();
            activity.setTutorialView(tutorialView);
            TutorialViewStateStore.storeShowLiveFishEye(activity);
        }
    }

    /**
     * 顯示設備清單的新手引導框
     *
     * @param activity BaseActivity
     */
    public static void showLiveDeviceTutorialView(BaseActivity activity) {
        if (!TutorialViewStateStore.hasShowLiveDevice(activity)) {
            TutorialView tutorialView;
            if (AppConfig.instance.isUseFavoriteGroup()) {
                // The same targets as the basic guide, with rl_device added last. It is the only
                // target here built with true as its final argument.
                tutorialView = new TutorialView.Builder(activity)
                        .setViewTargets(
                                new TutorialViewTarget(R.id.btn_playback, activity, R.string.GUIDEPAGE_LIVE_PLAYBACK_BUTTON, 2, 40, false),
                                new TutorialViewTarget(R.id.iv_title_menu, activity, R.string.GUIDEPAGE_LIVE_MENU_BUTTON, 1, 60, false),
                                new TutorialViewTarget(R.id.iv_title_next, activity, R.string.GUIDEPAGE_LIVE_FAVORITE_BUTTON, 1, 40, false),
                                new TutorialViewTarget(R.id.iv_proportion, activity, R.string.LIVE_VIDEO_RAY_RATIO, 1, 25, false),
                                new TutorialViewTarget(R.id.rl_device, activity, R.string.GUIDEPAGE_LIVE_DEVICE_LIST_BUTTON, 1, 60, true))
                        .build();
            } else {
                tutorialView = new TutorialView.Builder(activity)
                        .setViewTargets(
                                new TutorialViewTarget(R.id.btn_playback, activity, R.string.GUIDEPAGE_LIVE_PLAYBACK_BUTTON, 2, 40, false),
                                new TutorialViewTarget(R.id.iv_title_menu, activity, R.string.GUIDEPAGE_LIVE_MENU_BUTTON, 1, 60, false),
                                new TutorialViewTarget(R.id.iv_proportion, activity, R.string.LIVE_VIDEO_RAY_RATIO, 1, 25, false),
                                new TutorialViewTarget(R.id.rl_device, activity, R.string.GUIDEPAGE_LIVE_DEVICE_LIST_BUTTON, 1, 60, true))
                        .build();
            }

            activity.setTutorialView(tutorialView);
            TutorialViewStateStore.storeShowLiveDeviceState(activity);
            // Mirrors showBasicTutorialView: both flags are set, so the basic guide will not show
            // afterwards either.
            TutorialViewStateStore.storeShowLiveBasicState(activity);
        }
    }

    /**
     * 顯示 PTZ 操作的新手引導框
     *
     * @param activity BaseActivity
     */
    public static void showPTZTutorialView(BaseActivity activity) {
        if (!TutorialViewStateStore.hasShowPTZ(activity)) {
            // With isOnlyShowPtzAdjust true, no view is built, but the flag below is still stored.
            // The PTZ guide is then skipped for good, even if that setting changes later.
            if (!AppConfig.instance.isOnlyShowPtzAdjust()) {
                TutorialView tutorialView = new TutorialView.Builder(activity)
                        .build();
                // Unlike the other methods, the targets are set on the built view rather than
                // through the Builder.
                tutorialView.setViewTargets(
                        new TutorialViewTarget(R.id.iv_direct, activity, R.string.GUIDEPAGE_PTZ_CONTROL, 0, 40, false),
                        new TutorialViewTarget(R.id.iv_auto_focus, activity, R.string.HELP_LIVE_FIFTH_SEVEN, 1, 40, false),
                        new TutorialViewTarget(R.id.iv_cruise, activity, R.string.GUIDEPAGE_PTZ_CURISE, 1, 40, false),
                        new TutorialViewTarget(R.id.iv_preset, activity, R.string.GUIDEPAGE_PTZ_PRESET_POINT, 0, 60, false),
                        new TutorialViewTarget(R.id.iv_adjustment, activity, R.string.GUIDEPAGE_PTZ_ADJUST, 1, 60, false),
                        new TutorialViewTarget(R.id.iv_speedup, activity, R.string.GUIDEPAGE_PTZ_SPEED, 0, 40, false));

                activity.setTutorialView(tutorialView);
            }
            TutorialViewStateStore.storeShowPTZ(activity);
        }
    }
}
