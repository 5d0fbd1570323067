package com.dallatia.camviewplus.functions;

import android.view.Surface;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.PreviewCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live preview of one channel through the device SDK; its states reach the PreviewCallback.
 * Only what the fisheye tools use: start, stop and the fisheye commands to the playing channel.
 */
public class PreviewSession {
    private static final String TAG = "PreviewSession";
    private long sessionId;

    public long getSessionid() {
        return sessionId;
    }

    public RSDefine.RSErrorCode startPlay(RSChannel channel, RSDefine.StreamType streamType, PreviewCallback callback, Surface surface, boolean hwDecode) {
        if (sessionId != 0) {
            stopPlay();
        }
        JSONObject param = new JSONObject();
        try {
            param.put("channel", channel.getModel().getChannelNO());
            param.put("stream type", streamType == RSDefine.StreamType.MainStream ? "main stream" : "sub stream");
            param.put("hardware decode", hwDecode);
        } catch (JSONException e) {
            LogUtils.e(TAG, e, "preview param");
            return RSDefine.RSErrorCode.rs_fail;
        }
        long deviceId = channel.getmDevice().getmConnection() == null ? 0 : channel.getmDevice().getmConnection().getDeviceId();
        sessionId = JniHandler.rs_start_preview(deviceId, param.toString(), callback);
        return sessionId == 0 ? RSDefine.RSErrorCode.rs_fail : RSDefine.RSErrorCode.rs_success;
    }

    public RSDefine.RSErrorCode stopPlay() {
        if (sessionId == 0) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        int ret = JniHandler.rs_stop_preview(sessionId);
        sessionId = 0;
        return RSDefine.RSErrorCode.valueOf(ret);
    }

    public RSDefine.RSErrorCode setFishEyeMode(int mode) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_fisheye_mode(sessionId, mode));
    }

    public RSDefine.RSErrorCode fisheyePtzControl(String json) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_fisheye_ptz_control(sessionId, json));
    }
}
