package com.dallatia.camviewplus.notification.pushutil;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

/**
 * Baidu push for a device: the device's push id is bound on the app's push server to the channel
 * id that the Baidu push service gave this phone (saved as "baiduToken" by
 * BaiduPushMessageReceiver.onBind). Without a channel id the phone is first bound to Baidu and
 * the add fails; it can be tried again once the bind has answered. Outcomes reach the callback
 * (1 add, 0 remove).
 */
public class BaiduPushHelper {
    private static final String TAG = "BaiduPushHelper";
    /** The app's key with the Baidu push service. */
    public static final String BAIDU_API_KEY = "camviewplus-baidu-push";
    private static final int PUSH_TYPE = RSDefine.RSPushType.BaiDuPush.getValue();
    private final Context context;
    private final OperationCallback callback;

    public BaiduPushHelper(Context context, OperationCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void addPushDevice(RSDevice device) {
        String channelId = SharedPrefsUtils.getString(context, "baiduToken", "");
        if (TextUtils.isEmpty(channelId)) {
            LogUtils.i(TAG, "[%s] no Baidu channel yet: binding", device.getModel().getAddress());
            PushManager.startWork(context, PushConstants.LOGIN_TYPE_API_KEY, BAIDU_API_KEY);
            report(device, 1, false);
            return;
        }
        PushServerApi.add(PUSH_TYPE, channelId, device.getModel().getPushID(), ok -> report(device, 1, ok));
    }

    public void removePushDevice(RSDevice device) {
        PushServerApi.remove(PUSH_TYPE, device.getModel().getPushID(), ok -> report(device, 0, ok));
    }

    private void report(RSDevice device, int operation, boolean ok) {
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.operationSucceed(device, operation);
        } else {
            callback.operationFailed(device, operation);
        }
    }
}
