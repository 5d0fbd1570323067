/*
 * Plays a local media file onto a Surface through the native SDK and controls that playback by
 * session id. startPlay opens the session and stores its id; seek, mode switch, sound, time
 * queries, capture and surface changes act on it and return rs_fail or an empty value while no
 * session is open; stopPlay ends it and resets the id to 0. getFileTime reads a file's time data
 * without any session.
 */
package com.dallatia.camviewplus.functions;

import android.view.Surface;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.PlaylocalCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPlayback {

    /**
     * Native playback session id; 0 means no playback is running.
     */
    private long sessionId = 0;
    public static final String TAG = "RSLocalPlayback";

    public RSDefine.RSErrorCode dragSeekByTime(String time) {
        // The time string goes to native seek unchanged; no parsing happens here.
        if (sessionId != 0) {
            int ret = JniHandler.rs_seek_by_time(sessionId, time);
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 调用native切换回放的播放模式
     *
     * @return 程序接口调用返回值，其中rs_success表示函数执行成功
     */
    public RSDefine.RSErrorCode switchPlayMode(String operationType) {
        if (sessionId != 0) {
            JSONObject json = new JSONObject();
            try {
                // If the put fails, the empty object "{}" is still sent to native code.
                json.put("operation type", operationType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_play_mode(sessionId, json.toString()));
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 调用native停止回放模式
     */
    public RSDefine.RSErrorCode stopPlay() {
        LogUtils.e(TAG, "rs_stop_playback session_id" + sessionId);
        if (sessionId != 0) {
            int ret = JniHandler.rs_stop_playback(sessionId);
            LogUtils.e(TAG, "rs_stop_playback ret" + ret);
            // Cleared after the native stop whatever its result, so a repeated stopPlay returns
            // rs_fail.
            sessionId = 0;
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 调用本地提供接口启动回放模式
     */
    public RSDefine.RSErrorCode startPlay(Surface surface, String fileName, PlaylocalCallback objectCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file name", fileName);
            jsonObject.put("disable hardware decode", true);// 是否禁用硬解
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A zero result leaves the stored id as it was and a nonzero one replaces it, so call
        // stopPlay before playing another file.
        long ret = JniHandler.rs_start_local_playback(jsonObject.toString(), surface, objectCallBack);
        LogUtils.e(TAG, "rs_start_local_playback" + ret);
        if (ret != 0) {
            this.sessionId = ret;
            return RSDefine.RSErrorCode.rs_success;
        } else {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

    /**
     * 播放时surface发生改变调用
     */
    public void onSurfaceChange(int width, int height, Surface surface) {
        // Ignored while no session is open.
        if (sessionId != 0) {
            JniHandler.rs_surface_change(sessionId, width, height, surface);
        }
    }

    /**
     * 获取当前回放会话ID
     */
    public long getSessionid() {
        return sessionId;
    }

    /**
     * 开启播放本地媒体声音
     */
    public RSDefine.RSErrorCode openSound() {
        if (sessionId != 0) {
            int ret = JniHandler.rs_open_sound(sessionId);
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 关闭播放本地媒体声音
     *
     */
    public RSDefine.RSErrorCode closeSound() {
        if (sessionId != 0) {
            int ret = JniHandler.rs_close_sound(sessionId);
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 获取本地播放的视频流当前播放时间
     */
    public String getCurrentTime() {
        if (sessionId != 0) {
            String t =JniHandler.rs_get_current_time(sessionId);
            // The two cases differ by value: an empty string means no session, the fixed text
            // means native code returned null.
            return t == null?"can not get current time":t;
        }
        return "";
    }
    public long getCurrentTimeMillisecond(){
        if (sessionId != 0) {
            // Returns 0 when no session is open, which looks the same as a real time of 0.
            return JniHandler.rs_get_current_time_millisecond(sessionId);
        }
        return 0;
    }

    /**
     * 本地回放截图
     */
    public RSDefine.RSErrorCode capture(String pictureName) throws JSONException {
        // A JSONException from building the request propagates to the caller rather than being
        // caught here.
        if (sessionId != 0) {
            JSONObject json = new JSONObject();
            json.put("picture name", pictureName);
            int ret = JniHandler.rs_capture_picture(sessionId, json.toString());
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        return RSDefine.RSErrorCode.rs_fail;
    }

    /**
     * 获取文件时间数据
     */
    public String getFileTime(String fileName) {
       // Needs no open session; the file name is passed straight to native code.
       return JniHandler.rs_get_file_time(fileName);
    }
}
