package com.dallatia.camviewplus.live;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.LoadInterface;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FloodlightAlarmHelper;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import apimodel.CorrectionResult;
import io.reactivex.disposables.Disposable;

/**
 * A device row of the live page: its device, whether its channels are shown, the alarm switch
 * and the light, siren and red-blue light (sent to the device) and the row's taps, posted as
 * LiveDeviceEvents.
 */
public class LiveDeviceViewModel {
    /** The device's alarm switch on its HTTP API. */
    public static final String ALARM_SWITCH_PATH = "/API/AlarmConfig/AlarmSwitch/Set";

    /** The light requests show no loading indicator of their own. */
    public static final LoadInterface NO_LOADING = new LoadInterface() {
        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }
    };

    public final RSDevice rsDevice;
    public final ObservableBoolean mExpanded = new ObservableBoolean(false);
    private Disposable alarmSwitchRequest;

    public LiveDeviceViewModel(RSDevice rsDevice) {
        this.rsDevice = rsDevice;
    }

    public RSDevice getRsDevice() {
        return rsDevice;
    }

    /** A tap expands or collapses the row and asks the page to show the device. */
    public void onDeviceClick() {
        mExpanded.set(!mExpanded.get());
        post(LiveDeviceEvent.CLICK);
    }

    public boolean onDeviceLongClick(View view) {
        post(LiveDeviceEvent.LONG_CLICK);
        return true;
    }

    public void onMore(View view) {
        post(LiveDeviceEvent.MORE);
    }

    public void onManualAlarm() {
        post(LiveDeviceEvent.MANUAL_ALARM);
    }

    public void manualPushTest1() {
        post(LiveDeviceEvent.MANUAL_PUSH_TEST_1);
    }

    public void manualPushTest2() {
        post(LiveDeviceEvent.MANUAL_PUSH_TEST_2);
    }

    public void onDisarming() {
        post(LiveDeviceEvent.DISARMING);
    }

    public void onIpSpeaker() {
        post(LiveDeviceEvent.IP_SPEAKER);
    }

    /** While the device is offline the switch cannot be touched. */
    public boolean onSwitchTouch(View view, MotionEvent event) {
        return !rsDevice.isConnected.get();
    }

    /**
     * A change the user made is sent to the device; the switch keeps the new state on success and
     * goes back when the device refuses or cannot be reached.
     */
    public void onSwitchChange(CompoundButton button, boolean checked) {
        if (checked == rsDevice.mAlarmSwitch.get()) {
            return;
        }
        rsDevice.mAlarmSwitch.set(checked);
        JsonObject data = new JsonObject();
        data.addProperty("enable", checked);
        JsonObject body = new JsonObject();
        body.add("data", data);
        if (alarmSwitchRequest != null) {
            alarmSwitchRequest.dispose();
        }
        alarmSwitchRequest = PageDataApi.call(rsDevice.getApiLoginInfo(), ALARM_SWITCH_PATH, body, CorrectionResult.class)
                .subscribe(response -> {
                    if (!"success".equals(response.getResult())) {
                        rsDevice.mAlarmSwitch.set(!checked);
                    }
                }, error -> rsDevice.mAlarmSwitch.set(!checked));
    }

    /**
     * The light (spotLight) or the siren of each channel that has it is switched on the device;
     * each channel's state follows the device's answer.
     */
    public void switchFloodlight(Context context, boolean spotLight) {
        for (RSChannel channel : rsDevice.getChannelList()) {
            if (spotLight ? channel.isSupportFloodLight() : channel.isSupportAlert()) {
                FloodlightAlarmHelper.startNewApiFloodLight(channel, spotLight, rsDevice.getApiLoginInfo(), context, NO_LOADING);
            }
        }
    }

    /** The red-blue light of each channel that has it is switched over on the device. */
    public void switchRedBlueLight(Context context) {
        for (RSChannel channel : rsDevice.getChannelList()) {
            if (channel.isSupportRedBlueLight()) {
                switchRedBlueLight(channel, context);
            }
        }
    }

    /**
     * The channel's red-blue light is switched over on the device; its state follows the answer.
     */
    public static void switchRedBlueLight(RSChannel channel, Context context) {
        boolean on = !channel.isRedBlueOn.get();
        FloodlightAlarmHelper.startNewApiRedBlueLight(channel.getChannelApiInfo().getChannel(), on, channel.getmDevice().getApiLoginInfo(), context)
                .subscribe(response -> {
                    if ("success".equals(response.getResult())) {
                        channel.isRedBlueOn.set(on);
                    } else {
                        ToastUtils.showShort(R.string.LIVE_SAVE_FAILED);
                    }
                }, error -> ToastUtils.showShort(R.string.LIVE_SAVE_FAILED));
    }

    private void post(int action) {
        EventBus.getDefault().post(new LiveDeviceEvent(action, rsDevice));
    }
}
