/*
 * Unregisters camera devices from remote push notifications. closeBaiduPush narrows a device list
 * to those whose model has the BaiDuPush type with pushOn equal to 1, then hands each one to a
 * single shared helper. tryClosePush handles one device and picks the helper class from its push
 * type. In both paths the callbacks given to the helpers only write log lines, so no result is
 * reported back to the caller.
 */
package com.dallatia.camviewplus.task;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.pushutil.BaiduPushHelper;
import com.dallatia.camviewplus.notification.pushutil.GcmPushUtil;
import com.dallatia.camviewplus.notification.pushutil.DallaTiaPushHelper;
import com.dallatia.camviewplus.notification.pushutil.TuTkPushManager;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ClosePushTask {

    private static final String TAG = "ClosePushTask";

    /**
     * Works in two passes: it collects the matching devices, then builds the helper once and
     * removes each match. An empty input, or one with no matches, still constructs the helper but
     * makes no remove calls.
     */
    public void closeBaiduPush(List<RSDevice> devices) {
        List<RSDevice> baiDuList = new ArrayList<>();
        for (RSDevice device : devices) {

            DeviceModel model = device.getModel();

            // pushOn is compared to 1, so any other value, including 0, counts as off and the
            // device is skipped.
            if (RSDefine.RSPushType.BaiDuPush.getValue() == model.getPushType() && model.getPushOn() == 1) {
                baiDuList.add(device);
            }

        }
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationFailed(RSDevice device, int operation) {
                LogUtils.d(TAG,"[%s] baidu push operationFailed", device.getModel().getAddress());
            }

            @Override
            public void operationSucceed(RSDevice device, int operation) {
                LogUtils.d(TAG,"[%s] baidu push operationSucceed", device.getModel().getAddress());
            }

        };
        // The application instance is passed to the helper, so this method needs no context from
        // its caller.
        BaiduPushHelper baiduPushHelper = new BaiduPushHelper(DallaTiaApplication.getInstance(), callback);
        for (RSDevice device : baiDuList) {
            baiduPushHelper.removePushDevice(device);
        }

    }

    public void tryClosePush(RSDevice mRSDevice) {
        DeviceModel model = mRSDevice.getModel();
        // A device whose pushOn is not 1 returns without any call. A push type that matches none
        // of the four branches also leaves the device untouched.
        if (model.getPushOn() == 1) {
            OperationCallback callback = new OperationCallback() {
                @Override
                public void operationFailed(RSDevice device, int operation) {
                    LogUtils.d(TAG,"[%s] baidu push operationFailed", device.getModel().getAddress());
                }

                @Override
                public void operationSucceed(RSDevice device, int operation) {
                    LogUtils.d(TAG,"[%s] baidu push operationSucceed", device.getModel().getAddress());
                }

            };
            if (model.getPushType() == RSDefine.RSPushType.DallaTiaPush.getValue()) {
                DallaTiaPushHelper dallaTiaPushHelper = new DallaTiaPushHelper(DallaTiaApplication.getInstance(), callback);
                dallaTiaPushHelper.removePushDevice(mRSDevice);
            } else if (model.getPushType() == RSDefine.RSPushType.TutkPush.getValue()) {
                TuTkPushManager tutkPushHelper = new TuTkPushManager(callback);
                tutkPushHelper.removePushDevice(mRSDevice);
            } else if (model.getPushType() == RSDefine.RSPushType.GCMPush.getValue()) {
                // Unlike the other helpers, this one receives the context in removePushDevice
                // rather than in its constructor.
                GcmPushUtil vvPushHelper = new GcmPushUtil(callback);
                vvPushHelper.removePushDevice(DallaTiaApplication.getInstance(), mRSDevice);
            } else if (model.getPushType() == RSDefine.RSPushType.BaiDuPush.getValue()) {
                BaiduPushHelper baiduPushHelper = new BaiduPushHelper(DallaTiaApplication.getInstance(), callback);
                baiduPushHelper.removePushDevice(mRSDevice);
            }
        }
    }

}
