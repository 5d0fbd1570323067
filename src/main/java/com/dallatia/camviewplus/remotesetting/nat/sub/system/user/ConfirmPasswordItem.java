package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

/** A password row: its value is the typed password. */
public class ConfirmPasswordItem extends BaseSettingItem<String> {
    public ConfirmPasswordItem(int id, String labelText) {
        super(id, labelText);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_user_password;
    }
}
