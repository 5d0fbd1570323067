/*
 * Keeps an hour and a minute as text, each in MutableLiveData and null at first, next to the row's
 * own value, and uses the time edit layout.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

/**
 * A time row edited as hour and minute fields.
 */
public class TimeItem<T> extends BaseSettingItem<T> {
    /**
     * Held as plain text: nothing here checks it as a number or a range.
     */
    private final MutableLiveData<String> editHourValue = new MutableLiveData<>();
    private final MutableLiveData<String> editMinuteValue = new MutableLiveData<>();

    public TimeItem(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<String> getEditHourValue() {
        return editHourValue;
    }

    public MutableLiveData<String> getEditMinuteValue() {
        return editMinuteValue;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_edit_time_item;
    }
}
