/*
 * A String-valued row that carries a second text next to its label, fixed at construction with no
 * setter.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import com.dallatia.camviewplus.R;

public class LeftTextItem extends BaseSettingItem<String>{
    private String leftText;
    public LeftTextItem(int id, String labelText, String leftText) {
        super(id, labelText);
        this.leftText = leftText;
    }

    public String getLeftText() {
        return leftText;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_sub_item;
    }
}
