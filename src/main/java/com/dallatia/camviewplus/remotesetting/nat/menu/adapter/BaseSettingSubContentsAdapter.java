/*
 * Binds a sub-settings list that mixes header rows and item rows, giving each row type its own
 * layout and handing each item to that layout's data binding in convert. Clicks on the next arrow
 * and the expand image are registered as child clicks, so a child-click listener set on the
 * adapter receives them.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;

import java.util.List;

public class BaseSettingSubContentsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The type codes 0x10 (16) and 0x11 (17) must match what each entity's getItemType returns,
     * because the base adapter inflates the layout registered for that value.
     */
    public final static int TYPE_HEADER = 0x10;

    public final static int TYPE_ITEM = 0x11;

    public BaseSettingSubContentsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.layout_sub_setting_item_header);
        addItemType(TYPE_ITEM, R.layout.layout_sub_setting_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // bind attaches to the data binding of the layout already inflated, so both registered
        // layouts must be data binding layouts. executePendingBindings at the end applies the new
        // item at once rather than on the next frame, so a recycled row does not briefly show its
        // previous item.
        ViewDataBinding dataBinding = DataBindingUtil.bind(baseViewHolder.itemView);
        // 31 is the generated data binding variable id the item layouts bind to
        dataBinding.setVariable(31, item);
        baseViewHolder.addOnClickListener(R.id.iv_item_next);
        baseViewHolder.addOnClickListener(R.id.iv_item_expand_image);
        dataBinding.executePendingBindings();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

}
