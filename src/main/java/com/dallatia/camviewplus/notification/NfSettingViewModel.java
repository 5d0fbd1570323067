package com.dallatia.camviewplus.notification;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.live.LiveDeviceEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * The push notification switch of a device row: turning it saves the device's push setting; the
 * settings icon (shown when the device has alarm settings) asks the page for the alarm types.
 */
public class NfSettingViewModel {
    public final RSDevice rsDevice;
    public final ObservableBoolean isSupportAlarmSetting = new ObservableBoolean(false);

    public NfSettingViewModel(RSDevice rsDevice) {
        this.rsDevice = rsDevice;
        isSupportAlarmSetting.set(rsDevice.getDeviceAbility() != null && rsDevice.getDeviceAbility().isAlarmSchedule());
    }

    /** While the device is offline the switch cannot be touched. */
    public boolean onSwitchTouch(View view, MotionEvent event) {
        return !rsDevice.isConnected.get();
    }

    public void onSwitchChange(CompoundButton button, boolean checked) {
        if (checked == rsDevice.pushOnObservable.get()) {
            return;
        }
        rsDevice.pushOnObservable.set(checked);
        rsDevice.getModel().setPushOn(checked ? 1 : 0);
        DeviceRepostiory.INSTANCE.updateDevice(rsDevice);
    }

    public void alarmTypeSetting(View view) {
        EventBus.getDefault().post(new LiveDeviceEvent(LiveDeviceEvent.ALARM_TYPE_SETTING, rsDevice));
    }
}
