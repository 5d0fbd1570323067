package com.dallatia.camviewplus.model.data;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.functions.DeviceConnection;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.sdkwrapper.callback.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved device with its live state: its connection through the device SDK, its channels and
 * its login answer. The SDK reports the login result through login_callback.
 */
public class RSDevice implements LoginCallback {
    private static final String TAG = "RSDevice";

    private final DeviceModel model;
    private DeviceConnection mConnection;
    private List<RSChannel> channelList = new ArrayList<>();
    private JSONObject mLoginRsp;

    public final ObservableBoolean isConnected = new ObservableBoolean(false);
    public final ObservableBoolean pushOnObservable = new ObservableBoolean(false);
    public final MutableLiveData<Boolean> isConnectedLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<ForceUpgradeState> forceUpgradeState = new MutableLiveData<>(ForceUpgradeState.NOT_CHECKED);
    public final MutableLiveData<List<String>> forceUpgradeChs = new MutableLiveData<>();

    public RSDevice(DeviceModel model) {
        this.model = model;
        pushOnObservable.set(model.getPushOn() == 1);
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

    /** A device that answers on its HTTP API (the login answer says so). */
    public boolean isNewApi() {
        return mLoginRsp != null && mLoginRsp.optBoolean("http api", false);
    }

    public RSDefine.RSDeviceType getmDeviceType() {
        return RSDefine.RSDeviceType.valueOf(mLoginRsp == null ? 0 : mLoginRsp.optInt("device type", 0));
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
     * SDK login status: "login success" with the device's answer, or a failure status. On success
     * the device's channels are created once (stored when a database is open).
     */
    @Override
    public void login_callback(String status, String loginRsp) {
        LogUtils.i(TAG, "[%s] login status: %s", model.getAddress(), status);
        if (!"login success".equals(status)) {
            mLoginRsp = null;
            setConnected(false);
            return;
        }
        try {
            mLoginRsp = new JSONObject(loginRsp);
        } catch (JSONException e) {
            mLoginRsp = new JSONObject();
        }
        int channelNum = mLoginRsp.optInt("channel num", 0);
        if (channelList.isEmpty() && channelNum > 0) {
            List<RSChannel> list = new ArrayList<>();
            for (int i = 0; i < channelNum; i++) {
                ChannelModel channelModel = new ChannelModel();
                channelModel.setDevicePrimaryKey(model.getPrimaryKey());
                channelModel.setChannelIndex(i);
                channelModel.setChannelNO(i + 1);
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
        setConnected(true);
    }

    /** The device's HTTP API, at the record's address and port with its account. */
    public ApiLoginInfo getApiLoginInfo() {
        return new ApiLoginInfo(model.getAddress(), model.getPort(), model.getUserName(), getPassword());
    }

    /** Whether the device plays its records in both main and sub stream (its login answer says so). */
    public boolean isSupportDoubleStreamPlayback() {
        return mLoginRsp != null && mLoginRsp.optBoolean("double stream playback", false);
    }
}
