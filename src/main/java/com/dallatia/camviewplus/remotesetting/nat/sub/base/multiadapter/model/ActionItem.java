package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import com.dallatia.camviewplus.R;

/**
 * A row holding a set of choices (its value), opened as a page to pick them.
 */
public class ActionItem<T> extends ActionItem2<T> {
    public ActionItem(int id, String labelText) {
        super(id, labelText);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_skip_item;
    }
}
