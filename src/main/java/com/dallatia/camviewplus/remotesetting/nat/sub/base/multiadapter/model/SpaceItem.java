/*
 * A row with no label and no value, shown with the text-less divider layout.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import com.dallatia.camviewplus.R;

/**
 * An empty divider row between groups.
 */
public class SpaceItem<T> extends BaseSettingItem<T> {
    public SpaceItem(int id) {
        super(id);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_divider_no_text;
    }
}
