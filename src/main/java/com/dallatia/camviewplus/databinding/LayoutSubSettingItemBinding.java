/*
 * Shows one sub-menu row for whatever item setVariable receives. Storing the item and invalidating
 * every bit leads to executeBindings, which sets the label. For a group it also turns the arrow
 * and keeps the group's expanded flag registered in the single observable slot.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * The binding of a sub-menu row (variable {@link BR#item}, 31), as the data-binding compiler
 * would generate it: the label shows the entry's or the group's title; a group's arrow turns
 * while the group is expanded (its expandedState).
 */
public class LayoutSubSettingItemBinding extends DirtyFlagBinding {
    @NonNull
    public final TextView tvSettingItemLabel;
    @Nullable
    public final ImageView ivItemExpandImage;
    @Nullable
    private Object mItem;

    public LayoutSubSettingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is asked for: slot 0, used only for a group's expandedState.
        super(bindingComponent, root, 1);
        tvSettingItemLabel = root.findViewById(R.id.tv_setting_item_label);
        // May be null when the layout has no arrow image, and executeBindings checks before using
        // it.
        ivItemExpandImage = root.findViewById(R.id.iv_item_expand_image);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        mItem = variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mItem instanceof ExpandableSettingItem) {
            ExpandableSettingItem group = (ExpandableSettingItem) mItem;
            // Registering on every pass keeps slot 0 on the current group's flag.
            updateRegistration(0, group.expandedState);
            tvSettingItemLabel.setText(group.getLabelText());
            if (ivItemExpandImage != null) {
                // Expanded turns the arrow 180 degrees; collapsed sets it back to 0.
                ivItemExpandImage.setRotation(group.expandedState.get() ? 180f : 0f);
            }
        } else {
            // Clears slot 0, so a group bound earlier no longer drives this row; a null or unknown
            // item also leaves the label as it was.
            updateRegistration(0, (androidx.databinding.Observable) null);
            if (mItem instanceof SettingItem) {
                tvSettingItemLabel.setText(((SettingItem) mItem).getLabelText());
            }
        }
    }
}
