/*
 * Shows the top-level settings list with one row layout, filling each row with the entity's icon
 * and label text and making the next arrow visible.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;

import java.util.List;

import v1.SettingItemEntity;
import v1.SettingMainItemEntity;

public class SettingMainContentsAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SettingMainContentsAdapter(@Nullable List<MultiItemEntity> data) {
        super(R.layout.layout_setting_item_text_label, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // Every item must be a SettingItemEntity even though the list is typed as MultiItemEntity;
        // any other type fails this cast with a ClassCastException.
        SettingItemEntity entity = (SettingItemEntity) item;
        baseViewHolder.setImageResource(R.id.iv_item_image, entity.getIcon());
        baseViewHolder.setText(R.id.tv_setting_item_label, entity.getLabelText());
        // The arrow is made visible on every bind, so a recycled row never keeps a hidden arrow.
        baseViewHolder.setVisible(R.id.iv_item_next, true);
    }
}
