package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

/**
 * A check box with a text whose agreement link can be tapped; its value is whether it is checked.
 */
public class CheckBoxItem extends BaseSettingItem<Boolean> {
    public CheckBoxItem(int id, String labelText) {
        super(id, labelText, new MutableLiveData<>(false));
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_checkbox_text;
    }
}
