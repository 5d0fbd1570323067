/*
 * A settings row whose selectCount LiveData carries the number of lit strength bars, starting at
 * 0. Whoever rates the password writes the count there, and getItemType picks the strength-row
 * view.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

/** The row showing the new password's strength as a count of lit bars (0 to 3). */
public class PasswordStrengthItem extends BaseSettingItem<String> {
    private final MutableLiveData<Integer> selectCount = new MutableLiveData<>(0);

    public PasswordStrengthItem(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<Integer> getSelectCount() {
        return selectCount;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_user_password_strength;
    }
}
