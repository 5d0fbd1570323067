/*
 * A Boolean switch row; its constructors accept label text directly or a string resource that is
 * resolved to text at once.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.annotation.StringRes;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;

public class SwitchItem extends BaseSettingItem<Boolean>{

    /**
     * Starts false; nothing in this class changes it.
     */
    private MutableLiveData<Boolean> isNeedIncreased =  new MutableLiveData<>(false);

    /**
     * Resolves the resource here and passes only the text up, so getLabelId returns 0 for items
     * built this way.
     */
    public SwitchItem(int id, @StringRes int labelId) {
        super(id, StringUtils.getString(labelId));
    }

    public SwitchItem(int id, String labelText) {
        super(id, labelText);
    }

    public SwitchItem(int id) {
        super(id);
    }

    public SwitchItem(int id, @StringRes int labelId, MutableLiveData<Boolean> labelValue) {
        super(id, StringUtils.getString(labelId), labelValue);
    }

    public SwitchItem(int id, String labelText, MutableLiveData<Boolean> labelValue) {
        super(id, labelText, labelValue);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_switch_item;
    }

    public MutableLiveData<Boolean> getIsNeedIncreased() {
        return isNeedIncreased;
    }
}
