package com.dallatia.camviewplus.model.data;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.network.dallatia.api.ApiChannelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A channel of a device, with its live switch states. */
public class RSChannel {
    private final ChannelModel model;
    private RSDevice mDevice;
    private ChannelAbility channelAbility;
    private ApiChannelInfo.ChannelInfo channelApiInfo;

    public final ObservableBoolean isFloodLightOn = new ObservableBoolean(false);
    public final ObservableBoolean isFloodAlertOn = new ObservableBoolean(false);
    public final ObservableBoolean isZeroChannel = new ObservableBoolean(false);

    /** Live state of the channel as the live page shows it. */
    public final ObservableBoolean isRedBlueOn = new ObservableBoolean(false);
    public final ObservableBoolean isSleep = new ObservableBoolean(false);
    public final ObservableBoolean isOnline = new ObservableBoolean(true);
    public final ObservableBoolean isTalking = new ObservableBoolean(false);
    public final ObservableBoolean privacyProtection = new ObservableBoolean(false);
    public final ObservableBoolean previewPermission = new ObservableBoolean(true);
    public final ObservableBoolean isNotConfigured = new ObservableBoolean(false);
    public final ObservableBoolean isPreviewPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isPreviewRecording = new ObservableBoolean(false);
    public final ObservableField<RSDefine.StreamType> streamTypeObservable = new ObservableField<>();
    /** "<device name> - <channel name>". */
    public final ObservableField<String> devchnNameObservable = new ObservableField<>("");

    public RSChannel(ChannelModel model) {
        this.model = model;
        refreshName();
    }

    /** Renews the shown name from the device's and the channel's names. */
    public void refreshName() {
        String channelName = model.getChannelName() == null ? "" : model.getChannelName();
        devchnNameObservable.set(mDevice == null ? channelName : mDevice.getModel().getDevName() + " - " + channelName);
    }

    public ChannelModel getModel() {
        return model;
    }

    /** What the channel can do; null until its device has logged in. */
    public ChannelAbility getChannelAbility() {
        return channelAbility;
    }

    /** The channel's abilities from the device's HTTP API information. */
    public void setChannelApiInfo(ApiChannelInfo.ChannelInfo channelApiInfo) {
        this.channelApiInfo = channelApiInfo;
        this.channelAbility = new ApiChannel(channelApiInfo);
        // A channel the device gives no connect status for counts as online, and so does a sleeping
        // one: it is paired and wakes when its preview starts.
        isOnline.set(channelApiInfo.getConnectStatus() == null || channelAbility.isOnline() || channelAbility.isSleep());
        isSleep.set(channelAbility.isSleep());
        previewPermission.set(listedOrAll("preview channels"));
    }

    public ApiChannelInfo.ChannelInfo getChannelApiInfo() {
        return channelApiInfo;
    }

    /** The channel's abilities from the SDK channel status. */
    public void setChannelStatus(JsonChannelStatus status) {
        NormalChannel normalChannel = new NormalChannel();
        normalChannel.setChannelStatus(status);
        isOnline.set(status.getVLossState() == 0);
        this.channelAbility = normalChannel;
    }

    public boolean isSupportAlert() {
        return channelAbility != null && channelAbility.isAlert();
    }

    public boolean isSupportFloodLight() {
        return channelAbility != null && channelAbility.isFloodLight();
    }

    public boolean isSupportRedBlueLight() {
        return channelAbility != null && channelAbility.isRedBlueLight();
    }

    public RSDevice getmDevice() {
        return mDevice;
    }

    public void setDevice(RSDevice device) {
        this.mDevice = device;
        refreshName();
    }

    /**
     * This channel's entry in the device's login answer ("channel info", one object per channel in
     * channel order), or an empty object when the device lists none.
     */
    private JSONObject channelInfo() {
        JSONObject loginRsp = mDevice == null ? null : mDevice.getmLoginRsp();
        JSONArray infos = loginRsp == null ? null : loginRsp.optJSONArray("channel info");
        JSONObject info = infos == null ? null : infos.optJSONObject(model.getChannelIndex());
        return info == null ? new JSONObject() : info;
    }

    public boolean isAnalogueAudioTalk() {
        return channelInfo().optBoolean("analogue audio talk");
    }

    public boolean isSupportFullDuplexTalk() {
        return channelInfo().optBoolean("full duplex talk");
    }

    public boolean isChannelWireless() {
        return channelInfo().optBoolean("wireless");
    }

    public boolean isSupportSamplingFrequency8K() {
        return channelInfo().optBoolean("sampling frequency 8k");
    }

    /** The talk audio format the channel asks for, or null. */
    public String getChannelTalkAudioMode() {
        return channelInfo().optString("talk audio mode", null);
    }

    public boolean isShowAi() {
        return channelInfo().optBoolean("ai");
    }

    /**
     * Whether the logged-in user may play back this channel's records: the device's login answer
     * lists the allowed channel numbers under "remote playback channels"; no list means all.
     */
    public boolean isHaveRemotePlaybackPermission() {
        if (mDevice == null || mDevice.getmLoginRsp() == null) {
            return false;
        }
        org.json.JSONArray allowed = mDevice.getmLoginRsp().optJSONArray("remote playback channels");
        if (allowed == null) {
            return true;
        }
        for (int i = 0; i < allowed.length(); i++) {
            if (allowed.optInt(i) == model.getChannelNO()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the login answer's list under the key holds this channel's number; no list means all.
     */
    private boolean listedOrAll(String key) {
        JSONObject rsp = mDevice == null ? null : mDevice.getmLoginRsp();
        JSONArray allowed = rsp == null ? null : rsp.optJSONArray(key);
        if (allowed == null) {
            return true;
        }
        for (int i = 0; i < allowed.length(); i++) {
            if (allowed.optInt(i) == model.getChannelNO()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHavePreviewPermission() {
        return previewPermission.get();
    }

    public boolean isHavePTZPermission() {
        return listedOrAll("ptz channels");
    }

    public boolean isPtz() {
        return channelAbility != null && channelAbility.isPtz();
    }

    public boolean isFishEye() {
        return channelAbility != null && channelAbility.isFisheye();
    }

    public boolean isSupportChannelTalk() {
        return channelAbility != null && (channelAbility.isHalfDuplex() || channelAbility.isFullDuplex());
    }

    public boolean isSupportLongPowerSupply() {
        return channelAbility != null && channelAbility.isLongPowerSupply();
    }

    /** 1 when the channel's camera is connected, 0 when not. */
    public int getChannelStatus() {
        return channelAbility != null && channelAbility.isOnline() ? 1 : 0;
    }

    /** The streams the channel offers: main and sub, and mobile when the login answer lists it. */
    public List<RSDefine.StreamType> getSupportStreams() {
        List<RSDefine.StreamType> streams = new ArrayList<>();
        streams.add(RSDefine.StreamType.MainStream);
        streams.add(RSDefine.StreamType.SubStream);
        if (channelInfo().optBoolean("mobile stream")) {
            streams.add(RSDefine.StreamType.MobileStream);
        }
        return streams;
    }
}
