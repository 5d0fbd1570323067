package com.dallatia.camviewplus.notification;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.pushutil.AlarmPushSettings;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's alarm push settings, opened from its row's alarm-settings icon: for a device that
 * pushes disk alarms, a switch for each disk alarm type; Save sends them to the device.
 */
public class AlarmPushSettingsActivity extends SettingsListActivity {
    /** The labels of RSHDDSubAlarmType's values, in their order. */
    private static final int[] LABELS = {R.string.NOTIFICATIONS_PUSH_HDD_NULL, R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT,
            R.string.NOTIFICATIONS_PUSH_HDD_ERROR, R.string.NOTIFICATIONS_PUSH_HDD_BAD, R.string.NOTIFICATIONS_PUSH_HDD_READONLY,
            R.string.NOTIFICATIONS_PUSH_HDD_FULL};
    private AlarmPushSettings settings;

    @Override
    protected void onStartPage() {
        onRefresh();
    }

    /** The device's settings are read off the main thread (a call to the device). */
    @Override
    protected void onRefresh() {
        Single.fromCallable(() -> new AlarmPushSettings(device)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    settings = loaded;
                    showTypes();
                });
    }

    private void showTypes() {
        List<SwitchItem> rows = new ArrayList<>();
        if (settings.isSupportHDDAlarm()) {
            for (RSDefine.RSHDDSubAlarmType type : RSDefine.RSHDDSubAlarmType.values()) {
                rows.add(new SwitchItem(type.getValue(), getString(LABELS[type.getValue()]),
                        new MutableLiveData<>(settings.isUsedHDDsubAlarm(type.getValue()))));
            }
        }
        show(rows);
    }

    /** A type may switch others with it: the rows are shown again from the settings. */
    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        settings.updateAlarmEnable(item.getId(), (Boolean) value);
        showTypes();
    }

    @Override
    protected void onSave() {
        if (settings == null) {
            return;
        }
        Single.fromCallable(settings::subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> ToastUtils.showShort(result == RSDefine.RSErrorCode.rs_success ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED));
    }
}
