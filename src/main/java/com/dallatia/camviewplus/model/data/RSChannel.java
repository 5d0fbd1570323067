package com.dallatia.camviewplus.model.data;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.network.dallatia.api.ApiChannelInfo;

/** A channel of a device, with its live switch states. */
public class RSChannel {
    private final ChannelModel model;
    private RSDevice mDevice;
    private ChannelAbility channelAbility;
    private ApiChannelInfo.ChannelInfo channelApiInfo;

    public final ObservableBoolean isFloodLightOn = new ObservableBoolean(false);
    public final ObservableBoolean isFloodAlertOn = new ObservableBoolean(false);
    public final ObservableBoolean isZeroChannel = new ObservableBoolean(false);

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
}
