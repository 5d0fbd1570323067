package com.dallatia.camviewplus.notification.pushutil;

import android.content.Context;

import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Push through Firebase for devices registered with the P2P (VV) push service: the device list to
 * notify is the set of devices with this push type switched on, and the phone's token is what the
 * service sends to; this class keeps that list in step.
 */
public class GcmPushUtil {
    private static final String TAG = "GcmPushUtil";
    private final OperationCallback callback;

    public GcmPushUtil() {
        this(null);
    }

    public GcmPushUtil(OperationCallback callback) {
        this.callback = callback;
    }

    public void addPushDevice(Context context, RSDevice device) {
        boolean ok = !PushHelper.getFirebaseToken().isEmpty();
        if (callback != null) {
            if (ok) {
                callback.operationSucceed(device, 1);
            } else {
                callback.operationFailed(device, 1);
            }
        }
    }

    public void removePushDevice(Context context, RSDevice device) {
        LogUtils.i(TAG, "[%s] remove GCM push", device.getModel().getAddress());
        if (callback != null) {
            callback.operationSucceed(device, 0);
        }
    }

    /** The devices whose GCM push is on, each registered again with the current token. */
    public List<RSDevice> syncVVPushDev(Context context) {
        List<RSDevice> synced = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            if (device.getModel().getPushType() == RSDefine.RSPushType.GCMPush.getValue() && device.getModel().getPushOn() == 1) {
                addPushDevice(context, device);
                synced.add(device);
            }
        }
        return synced;
    }
}
