package com.dallatia.camviewplus.notification;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.live.LiveDeviceEvent;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.PushRegisterIntentService;

import org.greenrobot.eventbus.EventBus;

/**
 * The push notification switch of a device row: turning it asks the push service to switch the
 * device's push on its push server, which saves the setting once the server took it; the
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
        DeviceModel model = rsDevice.getModel();
        button.getContext().startService(new Intent(button.getContext(), PushRegisterIntentService.class)
                .setAction(RSDefine.ActionEventType.ProcessDevicePush.getValue())
                .putExtra("PrimaryKey", (long) model.getPrimaryKey()).putExtra("pushID", model.getPushID())
                .putExtra("PushType", model.getPushType()).putExtra("open", checked ? 1 : 0));
        // The switch shows the saved state: it goes back until the service's success sets it.
        rsDevice.pushOnObservable.notifyChange();
    }

    public void alarmTypeSetting(View view) {
        EventBus.getDefault().post(new LiveDeviceEvent(LiveDeviceEvent.ALARM_TYPE_SETTING, rsDevice));
    }
}
