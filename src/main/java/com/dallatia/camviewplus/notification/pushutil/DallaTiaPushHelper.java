/*
 * Switches a device's own push on or off by writing a "push" parameter to the connected device
 * through the SDK. It then keeps that device's stored token row in step and reports the outcome to
 * an optional callback as operation 1 (add) or 0 (remove). registerDallaTiaPush can be called
 * alone for its boolean, and addPushDevice wraps it with the report. Nothing here moves to another
 * thread: the SDK call and the DAO run on the caller's thread.
 */
package com.dallatia.camviewplus.notification.pushutil;

import android.content.Context;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.DallaTiaPushTokenModel;
import com.dallatia.camviewplus.model.data.DallaTiaPushTokenRepository;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's own push: the app's push token is written to the connected device through the SDK
 * (param "push"), which then sends its alarms to that token. The token row is kept per device.
 */
public class DallaTiaPushHelper {
    private static final String TAG = "DallaTiaPushHelper";
    private final Context context;
    private final OperationCallback callback;

    public DallaTiaPushHelper(Context context) {
        this(context, null);
    }

    public DallaTiaPushHelper(Context context, OperationCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Fails without contacting the device when there is no connection or its device id is 0.
     * Otherwise the parameter name is {"name":"push"} and the value carries enable, the token
     * (null sent as "") and the phone's unique id. Success means rs_set_param returned exactly 0.
     */
    private boolean setPush(RSDevice device, boolean on, String token) {
        if (device.getmConnection() == null || device.getmConnection().getDeviceId() == 0) {
            return false;
        }
        try {
            JSONObject value = new JSONObject().put("enable", on).put("token", token == null ? "" : token)
                    .put("phone id", AppDirectories.getUniqueID());
            return JniHandler.rs_set_param(device.getmConnection().getDeviceId(), new JSONObject().put("name", "push").toString(),
                    value.toString()) == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Writes the token to the device and stores it; true when the device took it. */
    public boolean registerDallaTiaPush(RSDevice device) {
        String token = PushHelper.getFirebaseToken();
        // With no push token the device is never contacted and the call fails at once.
        if (token == null || token.isEmpty()) {
            return false;
        }
        boolean ok = setPush(device, true, token);
        // The row is stored only after the device took the token, and only when the DAO exists and
        // the device has a primary key. Reusing the row found for that key keeps one row per
        // device instead of adding another on each register.
        if (ok && GreenDaoHelper.getDallaTiaPushTokenModelDao() != null && device.getModel().getPrimaryKey() != null) {
            DallaTiaPushTokenModel model = DallaTiaPushTokenRepository.INSTANCE.getModelByDeviceKey(device.getModel().getPrimaryKey());
            if (model == null) {
                model = new DallaTiaPushTokenModel();
                model.setDeviceKey(device.getModel().getPrimaryKey());
            }
            model.setToken(token);
            GreenDaoHelper.getDallaTiaPushTokenModelDao().insertOrReplace(model);
        }
        LogUtils.i(TAG, "[%s] register push: %b", device.getModel().getAddress(), ok);
        return ok;
    }

    public void addPushDevice(RSDevice device) {
        report(device, 1, registerDallaTiaPush(device));
    }

    public void removePushDevice(RSDevice device) {
        // The stored row is deleted whatever the device answered. Only the device's answer decides
        // whether success or failure is reported.
        boolean ok = setPush(device, false, "");
        DallaTiaPushTokenModel model = DallaTiaPushTokenRepository.INSTANCE.getModelByDeviceKey(device.getModel().getPrimaryKey());
        if (model != null) {
            GreenDaoHelper.getDallaTiaPushTokenModelDao().delete(model);
        }
        report(device, 0, ok);
    }

    /**
     * With the one-argument constructor there is no callback, so outcomes are only returned or
     * logged.
     */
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
