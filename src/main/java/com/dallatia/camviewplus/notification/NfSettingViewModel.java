package com.dallatia.camviewplus.notification;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.live.LiveDeviceEvent;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.pushutil.AlarmPushSettings;
import com.dallatia.camviewplus.notification.service.PushRegisterIntentService;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The push notification switch of a device row: turning it asks the push service to switch the
 * device's push on its push server, which saves the setting once the server took it; the
 * settings icon (shown when the device has alarm settings) asks the page for the alarm types.
 */
public class NfSettingViewModel {
    public final RSDevice rsDevice;
    public final ObservableBoolean isSupportAlarmSetting = new ObservableBoolean(false);

    private final Observable.OnPropertyChangedCallback connectionCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            readAlarmSetting();
        }
    };

    public NfSettingViewModel(RSDevice rsDevice) {
        this.rsDevice = rsDevice;
        readAlarmSetting();
        rsDevice.isConnected.addOnPropertyChangedCallback(connectionCallback);
    }

    /** The row's page ended: the icon no longer follows the device's connection. */
    public void clear() {
        rsDevice.isConnected.removeOnPropertyChangedCallback(connectionCallback);
    }

    /**
     * The settings icon shows while the device is connected and has the disk alarm push settings
     * that its page shows; they are read off the main thread (a call to the device).
     */
    private void readAlarmSetting() {
        Single.fromCallable(() -> rsDevice.isConnected.get() && new AlarmPushSettings(rsDevice).isSupportHDDAlarm())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isSupportAlarmSetting::set);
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
