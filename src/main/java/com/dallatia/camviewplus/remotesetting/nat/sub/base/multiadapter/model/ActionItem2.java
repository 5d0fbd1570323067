package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;

/**
 * A row that opens another page (schedule, copy, area, ...): a tap while enabled is reported on
 * {@link #getClickListener()}.
 */
public class ActionItem2<T> extends BaseSettingItem<T> {
    /** Whether the row can be tapped. */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);
    private final MutableLiveData<ActionItem2> clickListener = new SingleLiveEvent<>();

    public ActionItem2(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<ActionItem2> getClickListener() {
        return clickListener;
    }

    public void onClick() {
        if (!Boolean.FALSE.equals(enabled.getValue()) && !Boolean.TRUE.equals(getDisable().getValue())) {
            clickListener.setValue(this);
        }
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_skip_item;
    }
}
