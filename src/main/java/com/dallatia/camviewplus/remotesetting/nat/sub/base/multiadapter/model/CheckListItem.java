package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import com.dallatia.camviewplus.R;

import java.util.List;

/**
 * A row listing check entries (its value) of which one is chosen at a time.
 */
public class CheckListItem extends BaseSettingItem<List<CheckItem>> {
    public CheckListItem(int id, String labelText) {
        super(id, labelText);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_rv_check_text_item;
    }
}
