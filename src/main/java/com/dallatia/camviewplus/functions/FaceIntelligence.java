/*
 * Holds one native face-parameter session: startHumanFaceParam opens it for a device id and stores
 * the session id, sendHumanFaceParam passes parameter strings into it, and stopHumanFaceParam
 * closes it.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.FaceIntelligenceCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

public class FaceIntelligence {
    /**
     * 0 until a start succeeds, and again after stop.
     */
    private long sessionId = 0;
    private static final String TAG = "RSFaceIntelligence";


    public long getSessionId() {
        return sessionId;
    }

    public RSDefine.RSErrorCode sendHumanFaceParam(String param) {
        if (sessionId == 0) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        LogUtils.d(TAG, "=======>>sendHumanFaceParam  param:  " + param);
        int ret = JniHandler.rs_send_human_face_param(sessionId, param);
        LogUtils.d(TAG, "=======>>sendHumanFaceParam  ret:  " + ret);
        return RSDefine.RSErrorCode.valueOf(ret);
    }

    public RSDefine.RSErrorCode startHumanFaceParam(long deviceId, FaceIntelligenceCallback callback) {
        long ret = JniHandler.rs_start_human_face_param(deviceId, callback);
        LogUtils.e(TAG, "=======>>startHumanFaceParam  ret:  " + ret);
        // On failure the stored id is left unchanged, so an earlier session id is kept.
        if (ret != 0) {
            this.sessionId = ret;
            return RSDefine.RSErrorCode.rs_success;
        } else {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

    public RSDefine.RSErrorCode stopHumanFaceParam() {
        // With no open session, stop reports rs_success without a native call, while send in the
        // same state reports rs_fail.
        int ret = RSDefine.RSErrorCode.rs_success.getValue();
        if (sessionId != 0) {
            ret = JniHandler.rs_stop_human_face_param(sessionId);
            sessionId = 0;
            LogUtils.e(TAG, "=======>>stopHumanFaceParam  ret:  " + ret);
        }
        return RSDefine.RSErrorCode.valueOf(ret);
    }
}
