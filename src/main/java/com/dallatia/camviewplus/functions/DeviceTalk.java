/*
 * Starts and stops an "old mode" talk session at device level through the native SDK, keeping the
 * returned session id so stopTalk can end it.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.AecUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTalk {
    /**
     * 0 means no open session; a failed start also leaves 0.
     */
    private long sessionId = 0;
    private static final String TAG = "RSDeviceTalk";

    public RSDefine.RSErrorCode startToDeviceTalk(RSChannel channel, Object audioDataCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("talk mode", "old mode");
            // Only wired devices get an echo cancellation key, "enable aec" when AecUtils reports
            // support and "enable rs aec" otherwise; wireless devices send just the sample rate.
            if (channel.getmDevice().isWirelessDevice()) {
                if (channel.getmDevice().isLiteosWirelessDevice()) {
                    // 低功耗 采样率8K
                    object.put("sample rate", 8000);
                } else {
                    // 非低功耗 采样率16K
                    object.put("sample rate", 16000);
                }

            } else {
                // 有线设备 采样率8K
                object.put("sample rate", 8000);
                // 设置是否支持AEC功能
                String enable_aec = AecUtils.isSupportAEC() ? "enable aec" : "enable rs aec";
                object.put(enable_aec, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "start talk to device: " + object.toString());
        // Start again only after stopTalk, since the new id here replaces the old one.
        sessionId = JniHandler.rs_start_talk_to_device(channel.getmDevice().getmConnection().getDeviceId(), object.toString(), audioDataCallback);
        return (sessionId != 0) ? RSDefine.RSErrorCode.rs_success : RSDefine.RSErrorCode.rs_fail;
    }

    public RSDefine.RSErrorCode stopTalk() {
        if (sessionId != 0) {
            LogUtils.d(TAG, "stop talk to device");
            int ret = JniHandler.rs_stop_talk(sessionId);
            // Reset even when the native stop fails, so a second stopTalk returns rs_fail without
            // calling native code.
            sessionId = 0;
            return RSDefine.RSErrorCode.valueOf(ret);
        } else {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

}
