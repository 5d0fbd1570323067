/*
 * Checks a connected device for a new firmware version over FTP and drives the FTP upgrade,
 * reporting back through FtpUpgradeListener. The version check sends remote test 0x272 with this
 * object as callback, and remoteTestCallback forwards the status for code 626, which is 0x272 in
 * decimal, to ftpStatusCallback. upgradeFtp registers ftpUpgradeAlarmCallback on the device's FTP
 * upgrade message before sending command 0x140, so each JSON progress update goes through
 * processFTPProgressCallback to ftpProgressCallback until a status of 0 unregisters it.
 */
package com.dallatia.camviewplus.functions;

import androidx.databinding.Observable;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.sdkwrapper.callback.RemoteTestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   ftp 升级
 */
public class DeviceFtpUpgrade implements RemoteTestCallback {

    private static final String TAG = "r";
    private RSDevice device;

    /**
     * Only this constructor watches isConnected, so a version check runs each time the device
     * becomes connected; connectedCallback is a field initializer and is already set when this
     * body runs, although it is declared below.
     */
    public DeviceFtpUpgrade(RSDevice device) {
        this.device = device;
        device.isConnected.addOnPropertyChangedCallback(connectedCallback);
    }

    /**
     * This constructor registers no connection callback, so the caller must call
     * checkDeviceFtpNewVersion itself.
     */
    public DeviceFtpUpgrade(RSDevice device, FtpUpgradeListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public RSDefine.RSErrorCode checkDeviceFtpNewVersion() {
        if (device == null || !device.isConnected.get() || device.getmLoginRsp() == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        long pageControl2 = device.getmLoginRsp().optLong("PageControl2");
        // Bit 24 of PageControl2 gates the upgrade: 0x01000000 keeps it visible, while 0 or a
        // missing key (optLong gives 0) hides it.
        boolean hide_upgrade = ((pageControl2 >> 24) & 0x0001) == 0;
        // with the upgrade bit cleared, only the HomeSafeView app still checks
        if (hide_upgrade && !AppConfig.isHomeSafeViewApp()) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        // This object is passed as the callback, so replies reach remoteTestCallback; the method
        // itself returns only rs_success or rs_fail.
        int amode = RemoteTest.remoteTest(device.getmConnection().getDeviceId(), 0x272, "{}", this);
        LogUtils.e(TAG, "native return ret==>>>" + amode);
        if (RSDefine.RSErrorCode.rs_success == RSDefine.RSErrorCode.valueOf(amode)) {
            return RSDefine.RSErrorCode.rs_success;
        } else {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }
    Observable.OnPropertyChangedCallback ftpUpgradeAlarmCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (device.mMsgFtpUpgradeAlarm == sender) {
                String json = device.mMsgFtpUpgradeAlarm.get();
                processFTPProgressCallback(json);
            }
        }
    };

    public void processFTPProgressCallback(String callbackJson) {
        try {
            JSONObject jsonObject = new JSONObject(callbackJson);
            int process = jsonObject.optInt("pos");
            int status = jsonObject.optInt("status");
            LogUtils.e(TAG, "ftp grade status==>>>" + status + "progress==>>>" + process);
            // optInt yields 0 for a missing key, so a message without "status" also counts as 0
            // and unregisters this callback; the listener still receives that final update.
            if (status == 0) {
                device.mMsgFtpUpgradeAlarm.removeOnPropertyChangedCallback(ftpUpgradeAlarmCallback);
            }
            if (listener != null) {
                listener.ftpProgressCallback(status, process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remoteTestCallback(int i, String s) {
        // Other codes are ignored; a reply lacking "status" makes getInt throw, which is caught,
        // and the listener is not called.
        if (i == 626) {
            try {
                JSONObject json = new JSONObject(s);
                int pos = json.getInt("status");
                if (listener != null) {
                    listener.ftpStatusCallback(pos);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void upgradeFtp() {
        if (device == null || !device.isConnected.get()) {
            return;
        }
        // Registered before the command goes out so progress messages raised in response are seen;
        // processFTPProgressCallback removes it again on status 0.
        device.mMsgFtpUpgradeAlarm.addOnPropertyChangedCallback(ftpUpgradeAlarmCallback);
        CommandSender.sendSimpleCommand(device.getmConnection().getDeviceId(), 0x140, 0, "");
    }

    Observable.OnPropertyChangedCallback connectedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Only the change to connected triggers a check, and its result is discarded.
            if (device.isConnected == sender && device.isConnected.get()) {
                checkDeviceFtpNewVersion();
                return;
            }
        }
    };

    /**
     * Public so users of the first constructor can attach a listener afterwards; while it is null,
     * status and progress updates are dropped.
     */
    public FtpUpgradeListener listener;

    public interface FtpUpgradeListener {
        void ftpProgressCallback(int ftpUpgradeStatus, int progress);

        void ftpStatusCallback(int status);
    }
}
