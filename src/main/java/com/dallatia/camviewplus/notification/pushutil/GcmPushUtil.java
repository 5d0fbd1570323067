package com.dallatia.camviewplus.notification.pushutil;

import android.content.Context;
import android.text.TextUtils;

import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Push through Firebase from the app's push server: a device's push id is bound there to this
 * phone's FCM token, and the server sends the device's alarms to it. Outcomes reach the callback
 * (1 add, 0 remove). The token calls block, so these run off the main thread.
 */
public class GcmPushUtil {
    private static final String TAG = "GcmPushUtil";
    private static final int PUSH_TYPE = RSDefine.RSPushType.GCMPush.getValue();
    private final OperationCallback callback;

    public GcmPushUtil() {
        this(null);
    }

    public GcmPushUtil(OperationCallback callback) {
        this.callback = callback;
    }

    /** Binds the device to this phone's token; fails at once when no token can be had. */
    public void addPushDevice(Context context, RSDevice device) {
        String token = PushHelper.getFirebaseToken();
        if (TextUtils.isEmpty(token)) {
            report(device, 1, false);
            return;
        }
        PushServerApi.add(PUSH_TYPE, token, device.getModel().getPushID(), ok -> report(device, 1, ok));
    }

    public void removePushDevice(Context context, RSDevice device) {
        LogUtils.i(TAG, "[%s] remove GCM push", device.getModel().getAddress());
        PushServerApi.remove(PUSH_TYPE, device.getModel().getPushID(), ok -> report(device, 0, ok));
    }

    /**
     * Gives the server this phone's current token and the whole list of devices whose GCM push is
     * on, replacing what it held; returns those devices (none is sent without a token).
     */
    public List<RSDevice> syncVVPushDev(Context context) {
        List<RSDevice> synced = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            if (device.getModel().getPushType() == PUSH_TYPE && device.getModel().getPushOn() == 1) {
                synced.add(device);
                ids.add(device.getModel().getPushID());
            }
        }
        String token = PushHelper.getFirebaseToken();
        if (TextUtils.isEmpty(token)) {
            return new ArrayList<>();
        }
        PushServerApi.sync(PUSH_TYPE, token, ids, ok -> LogUtils.i(TAG, "sync %d devices: %b", ids.size(), ok));
        return synced;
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
