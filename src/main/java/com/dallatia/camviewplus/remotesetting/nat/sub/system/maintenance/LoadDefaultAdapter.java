/*
 * Binds one flat list as two kinds of row: checkable SelectionItem rows, and RadioGroupItem rows
 * shown beneath them as expanded children. Binding a selection row schedules an expand or collapse
 * that follows its selected flag, so its sub-items are shown while the row is on. Radio rows write
 * the user's choice straight back into their item, and the activity reads that choice when it
 * builds the reset request.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;

import java.util.List;

public class LoadDefaultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type ids returned by getItemType in the item classes; the constructor maps each one to
     * a layout.
     */
    public static int SELECTION_ITEM_TYPE = 0x1;
    public static int RADIO_GROUP_ITEM_TYPE = 0x2;

    public LoadDefaultAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(SELECTION_ITEM_TYPE, R.layout.item_setting_selection);
        addItemType(RADIO_GROUP_ITEM_TYPE, R.layout.item_setting_radio_group);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        if (helper.getItemViewType() == SELECTION_ITEM_TYPE) {
            SelectionItem selectionItem = (SelectionItem) multiItemEntity;
            helper.setText(R.id.tv_selection, selectionItem.getLabel());
            helper.getView(R.id.iv_selection).setSelected(selectionItem.isSelected());
            // Posted so that the expand or collapse, which changes the adapter's data, runs after
            // the current bind instead of during it.
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (selectionItem.hasSubItem()) {
                        if (selectionItem.isSelected()) {
                            expand(helper.getAbsoluteAdapterPosition());
                        } else {
                            collapse(helper.getAbsoluteAdapterPosition());
                        }
                    }
                }
            });
        } else {
            RadioGroupItem radioGroupItem = (RadioGroupItem) multiItemEntity;
            RadioGroup radioGroup = helper.getView(R.id.radio_group);
            // The listener is removed before check() so that restoring the stored id on a recycled
            // view does not fire the previous item's listener.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.check(radioGroupItem.getSelectedId());
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    radioGroupItem.setSelectedId(checkedId);
                }
            });
        }
    }
}
