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
