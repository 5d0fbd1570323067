package com.dallatia.camviewplus.model.data;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.model.ChannelModel;

/** A channel of a device, with its live switch states. */
public class RSChannel {
    private final ChannelModel model;
    private RSDevice mDevice;

    public final ObservableBoolean isFloodLightOn = new ObservableBoolean(false);
    public final ObservableBoolean isFloodAlertOn = new ObservableBoolean(false);
    public final ObservableBoolean isZeroChannel = new ObservableBoolean(false);

    public RSChannel(ChannelModel model) {
        this.model = model;
    }

    public ChannelModel getModel() {
        return model;
    }

    public RSDevice getmDevice() {
        return mDevice;
    }

    public void setDevice(RSDevice device) {
        this.mDevice = device;
    }

    /** The channel's abilities; the device's HTTP API names channel number n "CHn". */
    public ChannelAbility getChannelAbility() {
        return () -> "CH" + model.getChannelNO();
    }
}
