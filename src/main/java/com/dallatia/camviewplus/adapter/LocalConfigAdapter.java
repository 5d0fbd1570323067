/*
 * Fills each row of a settings list from its model and treats parent rows and child rows
 * differently.
 */
package com.dallatia.camviewplus.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.LocalConfigItemModel;

import java.util.List;

/** The rows of a local settings page: title, the chosen child's title, and a selected mark. */
public class LocalConfigAdapter extends BaseQuickAdapter<LocalConfigItemModel, BaseViewHolder> {
    public LocalConfigAdapter(int layoutResId, List<LocalConfigItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalConfigItemModel item) {
        helper.setText(R.id.local_config_title, item.getTitle().get());
        // Only a parent row shows a value, the title of its chosen child; child rows show an empty
        // value.
        helper.setText(R.id.local_config_value, item.isParent.get() ? item.titleValue.get() : "");
        // The mark shows only on a selected child row, never on a parent.
        helper.setVisible(R.id.local_config_selected, item.getIsSelect() && !item.isParent.get());
        // Registers the whole row with the base adapter's child click listener.
        helper.addOnClickListener(R.id.local_config_item);
    }
}
