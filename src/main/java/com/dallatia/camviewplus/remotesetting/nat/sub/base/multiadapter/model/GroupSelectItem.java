package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

import java.util.List;

/**
 * A group of checkable entries (its value) that is on or off as a whole ({@link #getSelected()}).
 */
public class GroupSelectItem extends BaseSettingItem<List<BaseSettingItem<Boolean>>> {
    private final MutableLiveData<Boolean> selected = new MutableLiveData<>(false);

    public GroupSelectItem(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<Boolean> getSelected() {
        return selected;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_rv_check_text_item;
    }
}
