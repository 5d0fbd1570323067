package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;

/**
 * What plays a fisheye channel: it takes the display mode and the fisheye PTZ commands to the
 * device.
 */
public interface FishEyeInterface {
    RSDefine.RSErrorCode setFishEyeMode(int mode);

    RSDefine.RSErrorCode fisheyePtzControl(String json);
}
