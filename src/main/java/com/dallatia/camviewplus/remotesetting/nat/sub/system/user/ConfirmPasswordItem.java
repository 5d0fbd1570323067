package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

/** The row where the new password is typed a second time. */
public class ConfirmPasswordItem extends BaseSettingItem<String> {

    public ConfirmPasswordItem(int id, String labelText) {
        super(id, labelText);
        getLabelValue().setValue("");
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_user_password;
    }
}
