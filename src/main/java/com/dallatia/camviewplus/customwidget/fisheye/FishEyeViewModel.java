/*
 * Holds the observable state behind a fish-eye control panel: which install position (ceiling,
 * desktop, wall, tilt) and which display layout (initial, cylinder, flat, 2-way, 4-way) is
 * selected, which buttons are visible, and which icon each button shows. Install handlers pick a
 * position, reset the layout to 0 and send a mode code. Layout handlers change only the layout and
 * send a code. setDisplayMode turns the position and layout pair into the code passed to
 * mFishEyeUtil. That field is set by injection after the constructor returns, so any call that
 * reaches it must come after injection.
 */
package com.dallatia.camviewplus.customwidget.fisheye;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.functions.FishEyeInterface;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.FishEyeUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class FishEyeViewModel {

    /**
     * Set from outside by FishEyeViewModel_MembersInjector after construction; setDisplayMode is
     * the only method that checks it for null.
     */
    @Inject
    FishEyeUtil mFishEyeUtil;

    /**
     * Install position: 0 ceiling, 1 desktop, 2 wall, 3 tilt, as set by onCeil, onDeskTop, onWall
     * and onTilt; read by setDisplayMode and by the icon switches in onFish and onInital.
     */
    private int mInstallFishMode = 0;
    /**
     * Display layout: 0 initial, 1 cylinder, 2 flat, 3 two-way, 4 four-way; starts at 4 and is
     * reset to 0 by every install change.
     */
    private int mDisplayFishMode = 4;

    /**
     * Visibility and selection flags the layout binds to; created in the constructor and shared by
     * every handler.
     */
    public FishEyeViewModel.ViewStatus viewStatus;
    /**
     * Drawable ids for the install, auto-cruise and layout buttons; autoCruiseSrc is set only in
     * initFishTool.
     */
    public final ObservableInt fishSrc = new ObservableInt();
    public final ObservableInt autoCruiseSrc = new ObservableInt();
    public final ObservableInt initSrc = new ObservableInt();

    /**
     * Builds the flag set and the default icons; mFishEyeUtil is still unset at this point, so
     * nothing is sent to it.
     */
    @Inject
    public FishEyeViewModel() {
        viewStatus = new ViewStatus();
        initFishTool();
    }

    /**
     * Needs mFishEyeUtil to be injected first, since the call goes straight to it.
     */
    public void setIFishEyeInterface(FishEyeInterface iFishEyeInterface) {
        mFishEyeUtil.setFishEyeInterface(iFishEyeInterface);
    }

    /**
     * Puts all three buttons back on their plain icons, with ceiling as the install icon, without
     * changing any flag or mode field.
     */
    public void initFishTool() {
        fishSrc.set(R.drawable.ic_ceil);
        autoCruiseSrc.set(R.drawable.ic_autocruise);
        initSrc.set(R.drawable.ic_initial);
    }

    /**
     * Selections are cleared before the icons are reset, and auto cruise is stopped on the device
     * only if it was on. The events go out last, so listeners see the cleared state. Code 18 is
     * sent directly rather than through setDisplayMode, so mInstallFishMode and mDisplayFishMode
     * keep their last values.
     */
    public void onClose() {

        cancelFishClick();

        cancelInitClick();

        cancelAutoCruise();

        initFishTool();

        mFishEyeUtil.setFishEyeMode(18);

        // The same payload, 1 and this model, is posted both as a live event and as a playback
        // event.
        EventBus.getDefault().post(new LiveFishEyeViewModelEvent(1, this));
        EventBus.getDefault().post(new PlaybackFishEyeViewModelEvent(1, this));
    }

    /**
     * Clears all four install checks; mInstallFishMode is left as it is.
     */
    private void cancelFishClick() {
        viewStatus.isCheckDesktop.set(false);
        viewStatus.isCheckCeil.set(false);
        viewStatus.isCheckWall.set(false);
        viewStatus.isCheckTilt.set(false);
    }

    /**
     * Clears all five layout checks without touching mDisplayFishMode or sending a code.
     */
    private void cancelInitClick() {
        viewStatus.isCheckInitFish.set(false);
        viewStatus.isCheckCylinder.set(false);
        viewStatus.isCheckFlat.set(false);
        viewStatus.isCheck2Way.set(false);
        viewStatus.isCheck4Way.set(false);
    }

    /**
     * Sends the stop to mFishEyeUtil only when auto cruise was on, so closing while idle makes no
     * PTZ call. A JSONException from that call is printed, and the flag stays cleared.
     */
    private void cancelAutoCruise() {
        try {
            if (viewStatus.isCheckAutoCruise.get()) {
                viewStatus.isCheckAutoCruise.set(false);
                mFishEyeUtil.fishEyePtzControl(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openFish() {
        initFishTool();

        viewStatus.isShowFish.set(true);

        // The matching check is cleared first, so the early return in onDeskTop or onCeil does not
        // skip the update when that position was already checked.
        if (!AppConfig.instance.isFishEyeOnCeil()) {
            viewStatus.isCheckDesktop.set(false);
            onDeskTop();
        } else {
            viewStatus.isCheckCeil.set(false);
            onCeil();
        }
    }

    /**
     * Highlights the install button and shows the layout button plain, each chosen from the stored
     * mode field; a value outside the cases leaves that icon unchanged. Example: install 2 with
     * layout 3 gives ic_wall_on and ic_2way.
     */
    public void onFish() {
        viewStatus.isShowFish.set(true);

        switch (mInstallFishMode) {
            case 0:
                fishSrc.set(R.drawable.ic_ceil_on);
                break;
            case 1:
                fishSrc.set(R.drawable.ic_desktop_on);
                break;
            case 2:
                fishSrc.set(R.drawable.ic_wall_on);
                break;
            case 3:
                fishSrc.set(R.drawable.ic_tilt_on);
                break;
        }

        switch (mDisplayFishMode) {
            case 1:
                initSrc.set(R.drawable.ic_cylinder);
                break;
            case 2:
                initSrc.set(R.drawable.ic_flattened);
                break;
            case 0:
                initSrc.set(R.drawable.ic_initial);
                break;
            case 3:
                initSrc.set(R.drawable.ic_2way);
                break;
            case 4:
                initSrc.set(R.drawable.ic_split);
                break;
        }
    }

    /**
     * Mirror of onFish: the install icon goes plain, the layout icon gets its _on variant, and the
     * fish panel flag is cleared.
     */
    public void onInital() {
        viewStatus.isShowFish.set(false);

        switch (mInstallFishMode) {
            case 0:
                fishSrc.set(R.drawable.ic_ceil);
                break;
            case 1:
                fishSrc.set(R.drawable.ic_desktop);
                break;
            case 2:
                fishSrc.set(R.drawable.ic_wall);
                break;
            case 3:
                fishSrc.set(R.drawable.ic_tilt);
                break;
        }
        switch (mDisplayFishMode) {
            case 1:
                initSrc.set(R.drawable.ic_cylinder_on);
                break;
            case 2:
                initSrc.set(R.drawable.ic_flattened_on);
                break;
            case 0:
                initSrc.set(R.drawable.ic_initial_on);
                break;
            case 3:
                initSrc.set(R.drawable.ic_2way_on);
                break;
            case 4:
                initSrc.set(R.drawable.ic_split_on);
                break;
        }
    }

    /**
     * Toggles the flag and sends its new value to the device. On a JSONException the flag keeps
     * its new value.
     */
    public void onAutoCruise() {
        try {
            if (viewStatus.isCheckAutoCruise.get()) {
                viewStatus.isCheckAutoCruise.set(false);
                mFishEyeUtil.fishEyePtzControl(viewStatus.isCheckAutoCruise.get());
            } else {
                viewStatus.isCheckAutoCruise.set(true);
                mFishEyeUtil.fishEyePtzControl(viewStatus.isCheckAutoCruise.get());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when desktop is already checked, so a repeated tap sends nothing. Desktop
     * shows cylinder, 2-way and 4-way but hides flat. cancelInitClick runs before initFishMode, so
     * the init check that initFishMode sets stays on.
     */
    public void onDeskTop() {
        if (viewStatus.isCheckDesktop.get()) {
            return;
        }

        fishSrc.set(R.drawable.ic_desktop_on);

        initSrc.set(R.drawable.ic_initial);

        viewStatus.isShowInitFish.set(true);
        viewStatus.isShowCylinder.set(true);
        viewStatus.isShowFlat.set(false);
        viewStatus.isShow2Way.set(true);
        viewStatus.isShow4Way.set(true);

        viewStatus.isCheckDesktop.set(true);
        viewStatus.isCheckCeil.set(false);
        viewStatus.isCheckWall.set(false);
        viewStatus.isCheckTilt.set(false);

        viewStatus.isCheckAutoCruise.set(false);

        cancelInitClick();
        // Set before initFishMode because setDisplayMode reads it. Desktop with layout 0 falls to
        // the default code 1, since the desktop table has no case 0.
        mInstallFishMode = 1;
        initFishMode();
    }

    /**
     * Same steps as onDeskTop for the ceiling position; here layout 0 maps to code 0.
     */
    public void onCeil() {
        if (viewStatus.isCheckCeil.get()) {
            return;
        }

        fishSrc.set(R.drawable.ic_ceil_on);

        initSrc.set(R.drawable.ic_initial);

        viewStatus.isShowInitFish.set(true);
        viewStatus.isShowCylinder.set(true);
        viewStatus.isShowFlat.set(false);
        viewStatus.isShow2Way.set(true);
        viewStatus.isShow4Way.set(true);

        viewStatus.isCheckDesktop.set(false);
        viewStatus.isCheckCeil.set(true);
        viewStatus.isCheckWall.set(false);
        viewStatus.isCheckTilt.set(false);

        viewStatus.isCheckAutoCruise.set(false);

        cancelInitClick();
        mInstallFishMode = 0;
        initFishMode();
    }

    /**
     * Wall shows flat and hides cylinder and 2-way, which matches the wall table in
     * setDisplayMode; that table maps only layouts 0, 2 and 4.
     */
    public void onWall() {
        if (viewStatus.isCheckWall.get()) {
            return;
        }

        fishSrc.set(R.drawable.ic_wall_on);

        initSrc.set(R.drawable.ic_initial);

        viewStatus.isShowInitFish.set(true);
        viewStatus.isShowCylinder.set(false);
        viewStatus.isShowFlat.set(true);
        viewStatus.isShow2Way.set(false);
        viewStatus.isShow4Way.set(true);

        viewStatus.isCheckDesktop.set(false);
        viewStatus.isCheckCeil.set(false);
        viewStatus.isCheckWall.set(true);
        viewStatus.isCheckTilt.set(false);

        viewStatus.isCheckAutoCruise.set(false);

        cancelInitClick();
        mInstallFishMode = 2;
        initFishMode();
    }

    /**
     * Here the mode is stored and the code sent before the flags change. cancelInitClick runs
     * after initFishMode, so the init check ends cleared, unlike in the other install handlers.
     */
    public void onTilt() {
        if (viewStatus.isCheckTilt.get()) {
            return;
        }

        fishSrc.set(R.drawable.ic_tilt_on);

        initSrc.set(R.drawable.ic_initial);

        mInstallFishMode = 3;
        initFishMode();

        viewStatus.isShowInitFish.set(true);
        viewStatus.isShowCylinder.set(false);
        viewStatus.isShowFlat.set(true);
        viewStatus.isShow2Way.set(false);
        viewStatus.isShow4Way.set(true);

        viewStatus.isCheckDesktop.set(false);
        viewStatus.isCheckCeil.set(false);
        viewStatus.isCheckWall.set(false);
        viewStatus.isCheckTilt.set(true);

        viewStatus.isCheckAutoCruise.set(false);

        cancelInitClick();
    }

    /**
     * Returns to layout 0 with no early-return guard, so each call resends the code. Auto cruise
     * is cleared only in the view state, with no call to fishEyePtzControl.
     */
    public void onInitFish() {
        viewStatus.isCheckAutoCruise.set(false);

        initSrc.set(R.drawable.ic_initial_on);

        initFishMode();
    }

    /**
     * Shared by the install handlers and onInitFish. It sends the code for layout 0 under the
     * current install position, then checks only the init button.
     */
    private void initFishMode() {
        mDisplayFishMode = 0;
        setDisplayMode(mDisplayFishMode);

        viewStatus.isCheckInitFish.set(true);
        viewStatus.isCheckCylinder.set(false);
        viewStatus.isCheckFlat.set(false);
        viewStatus.isCheck2Way.set(false);
        viewStatus.isCheck4Way.set(false);
    }

    /**
     * Each layout handler skips if already checked, clears the auto-cruise flag, switches the
     * icon, stores and sends the layout, then checks only its own button. Cylinder is layout 1;
     * under wall or tilt it falls to the default code 1.
     */
    public void onCylinder() {
        if (viewStatus.isCheckCylinder.get()) {
            return;
        }

        viewStatus.isCheckAutoCruise.set(false);

        initSrc.set(R.drawable.ic_cylinder_on);

        mDisplayFishMode = 1;
        setDisplayMode(mDisplayFishMode);

        viewStatus.isCheckInitFish.set(false);
        viewStatus.isCheckCylinder.set(true);
        viewStatus.isCheckFlat.set(false);
        viewStatus.isCheck2Way.set(false);
        viewStatus.isCheck4Way.set(false);
    }

    /**
     * Layout 2: for example, install 0 sends code 4 and install 3 sends code 16.
     */
    public void onFlat() {
        if (viewStatus.isCheckFlat.get()) {
            return;
        }

        viewStatus.isCheckAutoCruise.set(false);

        initSrc.set(R.drawable.ic_flattened_on);

        mDisplayFishMode = 2;
        setDisplayMode(mDisplayFishMode);

        viewStatus.isCheckInitFish.set(false);
        viewStatus.isCheckCylinder.set(false);
        viewStatus.isCheckFlat.set(true);
        viewStatus.isCheck2Way.set(false);
        viewStatus.isCheck4Way.set(false);
    }

    /**
     * Layout 3: the wall and tilt tables have no case for it, so code 1 is sent there.
     */
    public void on2Way() {
        if (viewStatus.isCheck2Way.get()) {
            return;
        }

        viewStatus.isCheckAutoCruise.set(false);

        initSrc.set(R.drawable.ic_2way_on);

        mDisplayFishMode = 3;
        setDisplayMode(mDisplayFishMode);

        viewStatus.isCheckInitFish.set(false);
        viewStatus.isCheckCylinder.set(false);
        viewStatus.isCheckFlat.set(false);
        viewStatus.isCheck2Way.set(true);
        viewStatus.isCheck4Way.set(false);
    }

    /**
     * Layout 4: for example, install 1 gives code 11 and install 2 gives code 14.
     */
    public void on4Way() {
        if (viewStatus.isCheck4Way.get()) {
            return;
        }

        viewStatus.isCheckAutoCruise.set(false);

        initSrc.set(R.drawable.ic_split_on);

        mDisplayFishMode = 4;
        setDisplayMode(mDisplayFishMode);

        viewStatus.isCheckInitFish.set(false);
        viewStatus.isCheckCylinder.set(false);
        viewStatus.isCheckFlat.set(false);
        viewStatus.isCheck2Way.set(false);
        viewStatus.isCheck4Way.set(true);
    }

    // Maps the install position and the chosen display layout to the fish-eye mode code.
    private void setDisplayMode(int mode) {
        // Each install position has its own table from layout to code. Any unmatched pair, and any
        // install value outside 0 to 3, yields 1. The starting 4 is always overwritten, since
        // every branch assigns a value.
        int fishEyeMode = 4;

        switch (mInstallFishMode) {
            case 0:
                switch (mode) {
                    case 0:
                        fishEyeMode = 0;
                        break;
                    case 1:
                        fishEyeMode = 5;
                        break;
                    case 2:
                        fishEyeMode = 4;
                        break;
                    case 3:
                        fishEyeMode = 6;
                        break;
                    case 4:
                        fishEyeMode = 7;
                        break;
                    default:
                        fishEyeMode = 1;
                        break;
                }
                break;
            case 1:
                switch (mode) {
                    case 1:
                        fishEyeMode = 9;
                        break;
                    case 2:
                        fishEyeMode = 8;
                        break;
                    case 3:
                        fishEyeMode = 10;
                        break;
                    case 4:
                        fishEyeMode = 11;
                        break;
                    default:
                        fishEyeMode = 1;
                        break;
                }
                break;
            case 2:
                switch (mode) {
                    case 0:
                        fishEyeMode = 12;
                        break;
                    case 2:
                        fishEyeMode = 13;
                        break;
                    case 4:
                        fishEyeMode = 14;
                        break;
                    default:
                        fishEyeMode = 1;
                        break;
                }
                break;
            case 3:
                switch (mode) {
                    case 0:
                        fishEyeMode = 15;
                        break;
                    case 2:
                        fishEyeMode = 16;
                        break;
                    case 4:
                        fishEyeMode = 17;
                        break;
                    default:
                        fishEyeMode = 1;
                        break;
                }
                break;
            default:
                fishEyeMode = 1;
                break;
        }

        // Guarded, so a call before injection changes only the stored fields and sends no code.
        if (mFishEyeUtil != null) {
            mFishEyeUtil.setFishEyeMode(fishEyeMode);
        }
    }

    /**
     * Plain holder of the observables. The isShow flags control which layout buttons are visible,
     * and the isCheck flags mark the selected install, layout and auto-cruise state. By default
     * every layout button except 2-way is shown, and nothing is checked.
     */
    public static class ViewStatus {
        public ObservableBoolean isShowFish = new ObservableBoolean(true);
        public ObservableBoolean isShowInitFish = new ObservableBoolean(true);
        public ObservableBoolean isShowCylinder = new ObservableBoolean(true);
        public ObservableBoolean isShowFlat = new ObservableBoolean(true);
        public ObservableBoolean isShow2Way = new ObservableBoolean(false);
        public ObservableBoolean isShow4Way = new ObservableBoolean(true);
        public ObservableBoolean isCheckInitFish = new ObservableBoolean(false);
        public ObservableBoolean isCheckCylinder = new ObservableBoolean(false);
        public ObservableBoolean isCheckFlat = new ObservableBoolean(false);
        public ObservableBoolean isCheck2Way = new ObservableBoolean(false);
        public ObservableBoolean isCheck4Way = new ObservableBoolean(false);
        public ObservableBoolean isCheckDesktop = new ObservableBoolean(false);
        public ObservableBoolean isCheckCeil = new ObservableBoolean(false);
        public ObservableBoolean isCheckWall = new ObservableBoolean(false);
        public ObservableBoolean isCheckTilt = new ObservableBoolean(false);
        public ObservableBoolean isCheckAutoCruise = new ObservableBoolean(false);
    }
}
