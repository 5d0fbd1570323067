/*
 * Gives a labelled settings row the divider item type, R.id.remote_setting_divider, which is all
 * that sets it apart from other rows.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import com.dallatia.camviewplus.R;

/**
 * A divider row with a group title.
 */
public class TitleItem<T> extends BaseSettingItem<T> {
    public TitleItem(int id, String labelText) {
        super(id, labelText);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_divider;
    }
}
