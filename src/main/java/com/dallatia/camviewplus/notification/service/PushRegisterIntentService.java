/*
 * Turns push on or off for one stored device on IntentService's worker thread. For a
 * ProcessDevicePush intent it looks the device up by primary key and posts StartProcessDevicePush
 * on the event bus. It then passes the device to the helper that matches the PushType extra,
 * creating that helper on first use. An open value of 1 adds the device and any other value
 * removes it. Results come back through the OperationCallback methods, which persist a successful
 * state and post EndProcessDevicePush with an open-or-close, success-or-fail result.
 */
package com.dallatia.camviewplus.notification.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;

import com.dallatia.camviewplus.bus.EventBusHolder;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.pushutil.BaiduPushHelper;
import com.dallatia.camviewplus.notification.pushutil.GcmPushUtil;
import com.dallatia.camviewplus.notification.pushutil.DallaTiaPushHelper;
import com.dallatia.camviewplus.notification.pushutil.TuTkPushManager;
import com.dallatia.camviewplus.utils.LogUtils;

public class PushRegisterIntentService extends IntentService implements OperationCallback {

    public static final String TAG = "PushRegisterIntentService";

    /**
     * Helpers are kept for this service instance only. onHandleIntent runs one intent at a time,
     * so each helper is created at most once per instance and reused by later intents in the same
     * queue.
     */
    private DallaTiaPushHelper mDallaTiaPushUtil;
    private BaiduPushHelper mBaiduPushUtil;
    private GcmPushUtil mGcmPushUtil;
    private TuTkPushManager mTuTkPushUtil;

    public PushRegisterIntentService() {
        super("PushRegisterIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.e(TAG, "================>>onHandleIntent ");
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        // Other actions, or an intent without extras, are ignored.
        if (RSDefine.ActionEventType.ProcessDevicePush.getValue().equals(action) && extras != null) {
            // getLong returns 0 when "PrimaryKey" is absent, and that 0 is then looked up like any
            // other key. PushType defaults to -1. A missing "open" reads as 0, which means remove.
            Long primaryKey = extras.getLong("PrimaryKey");
            String pushId = extras.getString("pushID");
            int pushType = extras.getInt("PushType",-1);
            int open = extras.getInt("open");

            RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(primaryKey);
            if (device != null) {

                // Start is posted as soon as the device exists. A push type that matches no branch
                // therefore gets a Start event but no helper call, and this method posts no End
                // event for it; End is posted only from the two callbacks.
                EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.StartProcessDevicePush));

                if (pushType == RSDefine.RSPushType.DallaTiaPush.getValue()) {
                    processDallaTiaPush(device, open);
                } else if (pushType == RSDefine.RSPushType.BaiDuPush.getValue()) {
                    processBaiDuPush(device, pushId, open);
                } else if (pushType == RSDefine.RSPushType.GCMPush.getValue()) {
                    processGCMPush(device, pushId, open);
                } else if (pushType == RSDefine.RSPushType.TutkPush.getValue()) {
                    processTutkPush(device, open);
                }


            }

        }

    }

    /**
     * The TuTk helper is built with this service and called without a context.
     */
    private void processTutkPush(RSDevice device, int open) {
        if (mTuTkPushUtil == null) {
            mTuTkPushUtil = new TuTkPushManager(this);
        }

        LogUtils.e(TAG, "================>> processTutkPush: " + open);

        if (open == 1) {
            mTuTkPushUtil.addPushDevice(device);
        } else {
            mTuTkPushUtil.removePushDevice(device);
        }
    }

    /**
     * Unlike the other helpers, the GCM helper takes the base context on every add or remove call
     * instead of at construction.
     */
    private void processGCMPush(RSDevice device, String pushId, int open) {
        if (mGcmPushUtil == null) {
            mGcmPushUtil = new GcmPushUtil(this);
        }

        LogUtils.e(TAG, "================>>processGCMPush open: " + open);

        if (open == 1) {
            mGcmPushUtil.addPushDevice(getBaseContext(), device);
        } else {
            mGcmPushUtil.removePushDevice(getBaseContext(), device);
        }

    }

    private void processBaiDuPush(RSDevice device, String pushId, int open) {


        if (mBaiduPushUtil == null) {
            // The Baidu and DallaTia helpers get the application context and this service as their
            // callback.
            mBaiduPushUtil = new BaiduPushHelper(getApplicationContext(), this);
        }

        if (open == 1) {
            mBaiduPushUtil.addPushDevice(device);
        } else {
            mBaiduPushUtil.removePushDevice(device);
        }
    }

    private void processDallaTiaPush(RSDevice device, int open) {

        if (mDallaTiaPushUtil == null) {
            mDallaTiaPushUtil = new DallaTiaPushHelper(getApplicationContext(), this);
        }

        LogUtils.e(TAG, "================>> processDallaTiaPush: " + open);

        if (open == 1) {
            mDallaTiaPushUtil.addPushDevice(device);
        } else {
            mDallaTiaPushUtil.removePushDevice(device);
        }

    }

    @Override
    public void operationSucceed(RSDevice device, int operationType) {
        LogUtils.e(TAG, "==========>> operationSucceed operationType: " + operationType);
        updateDevicePushState(device, true, operationType);

        // Operation type 1 is reported as an open and any other value as a close. The boolean in
        // the event mirrors success.
        if (operationType == 1) {
            EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.EndProcessDevicePush, RSDefine.ActionEventType.OpenPushSuccess, true));
        } else {
            EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.EndProcessDevicePush, RSDefine.ActionEventType.ClosePushSuccess, true));
        }
    }

    @Override
    public void operationFailed(RSDevice device, int operationType) {
        LogUtils.e(TAG, "==========>> operationFailed operationType: " + operationType);
        updateDevicePushState(device, false, operationType);

        if (operationType == 1) {
            EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.EndProcessDevicePush, RSDefine.ActionEventType.OpenPushFail, false));
        } else {
            EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.EndProcessDevicePush, RSDefine.ActionEventType.ClosePushFail, false));
        }

    }

    /**
     * Only success changes state. pushOn stores the raw operationType, and the model is written
     * through GreenDao before the observable is set, so observers see a value that is already
     * persisted. A failure leaves the model, the database and the observable as they were.
     */
    private void updateDevicePushState(RSDevice device, boolean isProcessSuccess, int operationType) {
        if (device == null) {
            return;
        }

        DeviceModel deviceModel = device.getModel();

        if (deviceModel == null) {
            return;
        }

        if (isProcessSuccess) {
            deviceModel.setPushOn(operationType);
            boolean isOpen = operationType == 1;
            GreenDaoHelper.getDeviceModelDao().update(deviceModel);
            // The observable is true only for operation type 1, whatever number was stored in
            // pushOn.
            device.pushOnObservable.set(isOpen);
        }

    }
}
