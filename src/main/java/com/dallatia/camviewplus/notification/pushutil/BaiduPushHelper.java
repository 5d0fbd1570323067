package com.dallatia.camviewplus.notification.pushutil;

import android.content.Context;

import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;

/**
 * Baidu push for a device. The Baidu push SDK is not part of this build, so a device can only be
 * taken off: the operation is reported through the callback.
 */
public class BaiduPushHelper {
    private static final String TAG = "BaiduPushHelper";
    private final OperationCallback callback;

    public BaiduPushHelper(Context context, OperationCallback callback) {
        this.callback = callback;
    }

    public void addPushDevice(RSDevice device) {
        LogUtils.i(TAG, "[%s] baidu push unavailable", device.getModel().getAddress());
        if (callback != null) {
            callback.operationFailed(device, 1);
        }
    }

    public void removePushDevice(RSDevice device) {
        if (callback != null) {
            callback.operationSucceed(device, 0);
        }
    }
}
