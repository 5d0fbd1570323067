package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

/**
 * A checkable entry of a check list; its value is whether it is checked.
 */
public class CheckItem extends BaseSettingItem<Boolean> {
    public CheckItem(int id, String labelText) {
        super(id, labelText, new MutableLiveData<>(false));
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_check_item;
    }
}
