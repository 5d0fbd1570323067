package com.dallatia.camviewplus.model.data;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.network.dallatia.api.ApiChannelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** A channel of a device, with its live switch states. */
public class RSChannel {
    private final ChannelModel model;
    private RSDevice mDevice;
    private ChannelAbility channelAbility;
    private ApiChannelInfo.ChannelInfo channelApiInfo;

    public final ObservableBoolean isFloodLightOn = new ObservableBoolean(false);
    public final ObservableBoolean isFloodAlertOn = new ObservableBoolean(false);
    public final ObservableBoolean isZeroChannel = new ObservableBoolean(false);
    /** The channel has video (no video loss in its last SDK status). */
    public final ObservableBoolean isOnline = new ObservableBoolean(true);

    public RSChannel(ChannelModel model) {
        this.model = model;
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
}
