package com.dallatia.camviewplus.model.data;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.functions.DeviceConnection;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.ForcedUpgradeUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.FtpUpgradeAlarmCallback;
import com.dallatia.network.dallatia.api.ApiChannelInfo;
import com.dallatia.network.dallatia.api.ApiDeviceInfo;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.sdkwrapper.callback.LoginCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved device with its live state: its connection through the device SDK, its channels and
 * its login answer. The SDK reports the login result through login_callback.
 */
public class RSDevice extends BaseObservable implements LoginCallback, FtpUpgradeAlarmCallback {
    private static final String TAG = "RSDevice";

    private final DeviceModel model;
    private DeviceConnection mConnection;
    private List<RSChannel> channelList = new ArrayList<>();
    private volatile JSONObject mLoginRsp;
    private DeviceAbility deviceAbility;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ObservableBoolean isConnected = new ObservableBoolean(false);
    public final ObservableBoolean pushOnObservable = new ObservableBoolean(false);
    public final MutableLiveData<Boolean> isConnectedLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<ForceUpgradeState> forceUpgradeState = new MutableLiveData<>(ForceUpgradeState.NOT_CHECKED);
    public final MutableLiveData<List<String>> forceUpgradeChs = new MutableLiveData<>();

    /** The device row's state: name, alarm switch and the row's tools the device offers. */
    public final ObservableField<String> deviceNameObservable = new ObservableField<>();
    public final ObservableBoolean mAlarmSwitch = new ObservableBoolean(false);
    public final ObservableBoolean disarmingObservable = new ObservableBoolean(false);
    public final ObservableBoolean manualAlarmObservable = new ObservableBoolean(false);
    public final ObservableBoolean manualAlarmTestObservable = new ObservableBoolean(false);
    public final ObservableBoolean supportIpSpeaker = new ObservableBoolean(false);
    public final ObservableBoolean lightSirenObservable = new ObservableBoolean(false);
    /** How the device is reached: CONNECTION_DIRECT or CONNECTION_RELAY (a P2P relay). */
    public final ObservableInt mConnectionType = new ObservableInt(CONNECTION_DIRECT);
    public static final int CONNECTION_DIRECT = 0;
    public static final int CONNECTION_RELAY = 1;
    /** The device's last all-status message (JSON) as the SDK reported it. */
    public final ObservableField<String> mMsgDevAllStatusReq = new ObservableField<>();
    /** The USB backup's progress text. */
    public final ObservableField<String> backupProcess = new ObservableField<>();
    /** The device's FTP upgrade alarm ({"status":…,"pos":…}) as the SDK last reported it. */
    public final ObservableField<String> mMsgFtpUpgradeAlarm = new ObservableField<>();

    public RSDevice(DeviceModel model) {
        this.model = model;
        pushOnObservable.set(model.getPushOn() == 1);
        deviceNameObservable.set(model.getDevName());
    }

    public DeviceModel getModel() {
        return model;
    }

    public DeviceConnection getmConnection() {
        return mConnection;
    }

    /** The plain password: the stored encrypted one decrypted, else the legacy plain field. */
    public String getPassword() {
        return AppDirectories.getDecryptedPassword(model);
    }

    public List<RSChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<RSChannel> channelList) {
        this.channelList = channelList;
    }

    public RSChannel getChannelByPrimaryKey(long channelKey) {
        for (RSChannel channel : channelList) {
            Long key = channel.getModel().getPrimaryKey();
            if (key != null && key == channelKey) {
                return channel;
            }
        }
        return null;
    }

    public RSChannel getChannelByNo(int channelNO) {
        for (RSChannel channel : channelList) {
            if (channel.getModel().getChannelNO() == channelNO) {
                return channel;
            }
        }
        return null;
    }

    public JSONObject getmLoginRsp() {
        return mLoginRsp;
    }

    /**
     * The channels' status documents of the login answer ("MsgRemoteCHStatusReq"); empty when none.
     */
    public org.json.JSONArray getMsgRemoteChannelStatusReq() {
        JSONObject rsp = mLoginRsp;
        org.json.JSONArray status = rsp == null ? null : rsp.optJSONArray("MsgRemoteCHStatusReq");
        return status == null ? new org.json.JSONArray() : status;
    }

    /**
     * The device's status document of the login answer ("MsgDevAllStatusReq") as text; "" when
     * none.
     */
    public String getMsgDevAllStatusReq() {
        JSONObject rsp = mLoginRsp;
        JSONObject status = rsp == null ? null : rsp.optJSONObject("MsgDevAllStatusReq");
        return status == null ? "" : status.toString();
    }

    /** A device that answers on its HTTP API (the login answer says so). */
    public boolean isNewApi() {
        JSONObject rsp = mLoginRsp;
        return rsp != null && rsp.optBoolean("http api", false);
    }

    /** The device's HTTP API, at the record's address and port with its account. */
    public ApiLoginInfo getApiLoginInfo() {
        return new ApiLoginInfo(model.getAddress(), model.getPort(), model.getUserName(), getPassword())
                .setPasswordEnc(loginFlag("password enc"));
    }

    /** What the device can do, from its login answer; null before a login. */
    public DeviceAbility getDeviceAbility() {
        return deviceAbility;
    }

    public RSDefine.RSDeviceType getmDeviceType() {
        JSONObject rsp = mLoginRsp;
        return RSDefine.RSDeviceType.valueOf(rsp == null ? 0 : rsp.optInt("device type", 0));
    }

    /** Starts the login through the SDK; the result arrives in login_callback. */
    public RSDefine.RSErrorCode login() {
        if (mConnection == null) {
            mConnection = new DeviceConnection();
        }
        try {
            return mConnection.startLogin(this);
        } catch (JSONException e) {
            LogUtils.e(TAG, e, "login json");
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

    public RSDefine.RSErrorCode logout() {
        RSDefine.RSErrorCode ret = RSDefine.RSErrorCode.rs_success;
        if (mConnection != null && mConnection.getDeviceId() != 0) {
            ret = mConnection.startLogout();
        }
        mLoginRsp = null;
        setConnected(false);
        return ret;
    }

    private void setConnected(boolean connected) {
        isConnected.set(connected);
        isConnectedLiveData.postValue(connected);
    }

    /**
     * SDK login status: "login success" with the device's answer, or a failure status. The SDK
     * calls it on its own thread; the state it sets reaches the views, so it is handled on the main
     * looper.
     */
    @Override
    public void login_callback(String status, String loginRsp) {
        mainHandler.post(() -> onLogin(status, loginRsp));
    }

    /**
     * On success the device's channels are created once (stored when a database is open) and its
     * firmware is checked for a forced upgrade.
     */
    private void onLogin(String status, String loginRsp) {
        LogUtils.i(TAG, "[%s] login status: %s", model.getAddress(), status);
        if (!"login success".equals(status)) {
            mLoginRsp = null;
            setConnected(false);
            return;
        }
        JSONObject rsp;
        try {
            rsp = new JSONObject(loginRsp);
        } catch (JSONException e) {
            rsp = new JSONObject();
        }
        mLoginRsp = rsp;
        int channelNum = rsp.optInt("channel num", 0);
        if (channelList.isEmpty() && channelNum > 0) {
            List<RSChannel> list = new ArrayList<>();
            for (int i = 0; i < channelNum; i++) {
                ChannelModel channelModel = new ChannelModel();
                channelModel.setDevicePrimaryKey(model.getPrimaryKey());
                channelModel.setChannelIndex(i);
                // Channels are numbered from 0, as the SDK and the screens read them.
                channelModel.setChannelNO(i);
                channelModel.setChannelName(String.format("CH%02d", i + 1));
                if (GreenDaoHelper.getChannelModelDao() != null && model.getPrimaryKey() != null) {
                    GreenDaoHelper.getChannelModelDao().insert(channelModel);
                }
                RSChannel channel = new RSChannel(channelModel);
                channel.setDevice(this);
                list.add(channel);
            }
            channelList = list;
        }
        readAbilities(rsp);
        readRowState(rsp);
        readPush(rsp);
        setConnected(true);
        ForcedUpgradeUtils.checkNeedForcedUpgrade(this);
    }

    /**
     * The login answer's "push id" (the id the device's alarms carry) and "push type" (the push
     * server it sends them through, RSDefine.RSPushType) are kept with the device, so that its push
     * can be switched and its alarms matched to it.
     */
    private void readPush(JSONObject rsp) {
        String pushId = rsp.optString("push id");
        if (pushId.isEmpty() || (pushId.equals(model.getPushID()) && rsp.optInt("push type", -1) == model.getPushType())) {
            return;
        }
        model.setPushID(pushId);
        model.setPushType(rsp.optInt("push type", -1));
        if (GreenDaoHelper.getDeviceModelDao() != null && model.getPrimaryKey() != null) {
            GreenDaoHelper.getDeviceModelDao().update(model);
        }
    }

    @Override
    public void ftp_upgrade_alarm_callback(String alarm) {
        mMsgFtpUpgradeAlarm.set(alarm);
    }

    private boolean loginFlag(String name) {
        return mLoginRsp != null && mLoginRsp.optBoolean(name, false);
    }

    /**
     * Whether the account logged in with is the device's administrator (its login answer says so).
     */
    public boolean isAdmin() {
        return mLoginRsp != null && mLoginRsp.optBoolean("admin", "admin".equals(model.getUserName()));
    }

    public boolean isWirelessDevice() {
        return loginFlag("wireless");
    }

    /** A low-power (LiteOS) wireless device. */
    public boolean isLiteosWirelessDevice() {
        return loginFlag("liteos wireless");
    }

    public boolean isSupportG726() {
        return loginFlag("g726");
    }

    public boolean isCloudDevice() {
        return loginFlag("cloud");
    }

    /** Whether the device's AI alarm outputs follow the normal layout. */
    public boolean checkIsAIAlarmoutNormal() {
        return loginFlag("ai alarmout normal");
    }

    /**
     * The login answer's "device info" and "channel info" (the HTTP API's documents) give the
     * device's and each channel's abilities, matched to the channels by index.
     */
    private void readAbilities(JSONObject rsp) {
        Gson gson = new Gson();
        JSONObject deviceInfo = rsp.optJSONObject("device info");
        if (deviceInfo != null) {
            ApiDeviceInfo info = gson.fromJson("{\"data\":" + deviceInfo + "}", ApiDeviceInfo.class);
            deviceAbility = new ApiDevice(info);
        }
        org.json.JSONArray channelInfo = rsp.optJSONArray("channel info");
        for (int i = 0; channelInfo != null && i < channelInfo.length(); i++) {
            ApiChannelInfo.ChannelInfo info = gson.fromJson(channelInfo.optJSONObject(i).toString(), ApiChannelInfo.ChannelInfo.class);
            for (RSChannel channel : channelList) {
                if (channel.getModel().getChannelIndex() == i) {
                    channel.setChannelApiInfo(info);
                }
            }
        }
    }

    /**
     * Whether the device plays its records in both main and sub stream (its login answer says so).
     */
    public boolean isSupportDoubleStreamPlayback() {
        return mLoginRsp != null && mLoginRsp.optBoolean("double stream playback", false);
    }

    /** The row's switches and tools from the login answer and the device's abilities. */
    private void readRowState(JSONObject rsp) {
        DeviceAbility ability = deviceAbility;
        mAlarmSwitch.set(rsp.optBoolean("alarm switch", false));
        disarmingObservable.set(ability != null && ability.isDisarming());
        manualAlarmObservable.set(ability != null && ability.isAlarmManual());
        manualAlarmTestObservable.set(ability != null && ability.supportManualPushTest());
        supportIpSpeaker.set(rsp.optBoolean("ip speaker", false));
        lightSirenObservable.set(rsp.optBoolean("light siren", false));
        mConnectionType.set("relay".equals(rsp.optString("connection type")) ? CONNECTION_RELAY : CONNECTION_DIRECT);
        for (RSChannel channel : channelList) {
            channel.refreshName();
        }
    }

    public boolean checkIsSupportAlarmSwitch() {
        // A device that reports its alarm switch state at login has the switch.
        return (mLoginRsp != null && mLoginRsp.has("alarm switch")) || (deviceAbility != null && deviceAbility.isAlarmSwitch());
    }

    public boolean isSupportCast() {
        return loginFlag("cast");
    }

    /** A device reached through a P2P relay, whose live view is limited in time. */
    public boolean isNeedRelayLimited() {
        return mConnectionType.get() == CONNECTION_RELAY;
    }

    public boolean checkSupportAI() {
        return deviceAbility != null && deviceAbility.isIntelligent();
    }

    public boolean isOnline() {
        return isConnected.get();
    }
}
