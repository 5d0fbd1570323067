package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.functions.FishEyeInterface;
import com.dallatia.camviewplus.model.data.RSDefine;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Hands the fisheye toolbar's choices to the channel that plays: the mode code (install position
 * with display layout, 18 to leave fisheye) and the auto-cruise PTZ command. Nothing is sent
 * before a player is set.
 */
public class FishEyeUtil {
    private static final String TAG = "FishEyeUtil";
    private FishEyeInterface mFishEyeInterface;

    @Inject
    public FishEyeUtil() {
    }

    public void setFishEyeInterface(FishEyeInterface fishEyeInterface) {
        mFishEyeInterface = fishEyeInterface;
    }

    public RSDefine.RSErrorCode setFishEyeMode(int mode) {
        if (mFishEyeInterface == null) {
            LogUtils.e(TAG, "no fisheye player for mode %d", mode);
            return RSDefine.RSErrorCode.rs_fail;
        }
        return mFishEyeInterface.setFishEyeMode(mode);
    }

    /** Starts (true) or stops (false) the fisheye auto cruise. */
    public RSDefine.RSErrorCode fishEyePtzControl(boolean autoCruise) throws JSONException {
        String json = new JSONObject().put("auto cruise", autoCruise).toString();
        if (mFishEyeInterface == null) {
            LogUtils.e(TAG, "no fisheye player for %s", json);
            return RSDefine.RSErrorCode.rs_fail;
        }
        return mFishEyeInterface.fisheyePtzControl(json);
    }
}
