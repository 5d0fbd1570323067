/*
 * Binds the switch rows of a settings list and wires each switch to its row model.
 */
package com.dallatia.camviewplus.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.LocalItemModel;

import java.util.List;

/** The local settings' switch rows: a touched switch saves its row through LocalItemModel. */
public class LocalItemAdapter extends BaseMultiItemQuickAdapter<LocalItemModel, BaseViewHolder> {
    /**
     * Items whose type is 1 get the switch row layout.
     */
    public static final int TYPE_SWITCH = 1;

    public LocalItemAdapter(List<LocalItemModel> data) {
        super(data);
        addItemType(TYPE_SWITCH, R.layout.layout_remote_item_switch);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalItemModel item) {
        helper.setText(R.id.item_label, item.getTitle().get());
        CompoundButton toggle = helper.getView(R.id.item_switch);
        // Cleared before setChecked because a recycled row still holds the previous item's
        // listener, and the programmatic change would otherwise be handled as a change to that
        // item.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(item.isOpenSwitch.get());
        toggle.setOnTouchListener(item::onSwitchTouch);
        toggle.setOnCheckedChangeListener(item::onSwitchChange);
    }
}
