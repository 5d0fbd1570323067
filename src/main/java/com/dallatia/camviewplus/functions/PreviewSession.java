/*
 * Runs one live preview session in the device SDK and keeps its native id in sessionId, where 0
 * means no session. startPlay opens the session and every other call passes that id to the
 * matching JniHandler function, turning the int result into an RSErrorCode. The chosen stream type
 * is stored both here and on the channel's streamTypeObservable, and only after the SDK accepts
 * it. stopPlay resets the id so startPlay can be called again.
 */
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
 * Start and stop, stream switch, proportion, capture, record, sound and the fisheye commands.
 */
public class PreviewSession {
    private static final String TAG = "PreviewSession";
    /**
     * Set from rs_start_preview and put back to 0 by stopPlay; a nonzero value marks a running
     * session.
     */
    private long sessionId;

    public long getSessionid() {
        return sessionId;
    }

    public RSDefine.RSErrorCode startPlay(RSChannel channel, RSDefine.StreamType streamType, PreviewCallback callback, Surface surface, boolean hwDecode) {
        // A second startPlay first stops the running session, so this object never holds two
        // native sessions.
        if (sessionId != 0) {
            stopPlay();
        }
        JSONObject param = new JSONObject();
        try {
            param.put("channel", channel.getModel().getChannelNO());
            param.put("stream type", streamName(streamType));
            param.put("hardware decode", hwDecode);
        } catch (JSONException e) {
            LogUtils.e(TAG, e, "preview param");
            return RSDefine.RSErrorCode.rs_fail;
        }
        // A device without a connection passes device id 0 to the SDK; a result of 0 is then
        // reported as rs_fail.
        long deviceId = channel.getmDevice().getmConnection() == null ? 0 : channel.getmDevice().getmConnection().getDeviceId();
        sessionId = JniHandler.rs_start_preview(deviceId, param.toString(), callback);
        // The stream type is recorded only when a session was opened, so a failed start leaves the
        // previous value unchanged.
        if (sessionId != 0) {
            this.streamType = streamType;
            channel.streamTypeObservable.set(streamType);
        }
        return sessionId == 0 ? RSDefine.RSErrorCode.rs_fail : RSDefine.RSErrorCode.rs_success;
    }

    public RSDefine.RSErrorCode stopPlay() {
        // With no session there is nothing to stop, so rs_fail comes back without a native call.
        if (sessionId == 0) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        int ret = JniHandler.rs_stop_preview(sessionId);
        // The id is cleared whatever rs_stop_preview returns, so the next startPlay never tries to
        // stop this session again.
        sessionId = 0;
        return RSDefine.RSErrorCode.valueOf(ret);
    }

    /** The stream type now playing; saved on the channel's observable too. */
    private RSDefine.StreamType streamType;

    public RSDefine.RSErrorCode changeStreamType(RSChannel channel, RSDefine.StreamType type) {
        RSDefine.RSErrorCode ret = RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_switch_stream(sessionId, streamName(type)));
        // The stored type and the channel's observable follow the SDK only when the switch
        // succeeded.
        if (ret == RSDefine.RSErrorCode.rs_success) {
            streamType = type;
            channel.streamTypeObservable.set(type);
        }
        return ret;
    }

    private static String streamName(RSDefine.StreamType type) {
        // MainStream becomes "main stream" and MobileStream "mobile stream"; any other value, null
        // included, becomes "sub stream".
        return type == RSDefine.StreamType.MainStream ? "main stream" : type == RSDefine.StreamType.MobileStream ? "mobile stream" : "sub stream";
    }

    public RSDefine.StreamType getStreamType() {
        return streamType;
    }

    /** Sets the picture's proportion ("full window", "4:3", "16:9", ...). */
    public RSDefine.RSErrorCode setVideoProportion(String proportion) throws JSONException {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_video_proportion(sessionId, new JSONObject().put("proportion", proportion).toString()));
    }

    public RSDefine.RSErrorCode capture(String path) throws JSONException {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_capture(sessionId, path));
    }

    public RSDefine.RSErrorCode startRecord(String path, String coverPath) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_start_record(sessionId, path, coverPath));
    }

    public RSDefine.RSErrorCode stopRecord() {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_stop_record(sessionId));
    }

    public RSDefine.RSErrorCode openSound() {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_open_sound(sessionId));
    }

    public RSDefine.RSErrorCode closeSound() {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_preview_close_sound(sessionId));
    }

    public void onSurfaceChange(int width, int height, Surface surface) {
        JniHandler.rs_surface_change(sessionId, width, height, surface);
    }

    public void onSurfaceDestroy() {
        // A lost surface is reported through the same native call as a resize, with a zero size
        // and no surface.
        JniHandler.rs_surface_change(sessionId, 0, 0, null);
    }

    public RSDefine.RSErrorCode setFishEyeMode(int mode) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_fisheye_mode(sessionId, mode));
    }

    public RSDefine.RSErrorCode fisheyePtzControl(String json) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_fisheye_ptz_control(sessionId, json));
    }
}
