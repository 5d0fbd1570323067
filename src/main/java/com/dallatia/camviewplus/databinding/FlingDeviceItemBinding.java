/*
 * Fills one picker row from a FlingItem. Setting the item marks the binding dirty and requests a
 * rebind, and executeBindings then writes the name and shows or hides the selected mark. It also
 * registers the item's selected field in slot 0, so a later change to that field marks the row
 * dirty again through DirtyFlagBinding.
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
import com.dallatia.camviewplus.live.fling.FlingItem;

/**
 * The binding of a Fire TV picker row (variable {@link BR#item}, a FlingItem): the player's name,
 * and the selected mark while the row's item is selected.
 */
public class FlingDeviceItemBinding extends DirtyFlagBinding {
    @NonNull
    public final TextView tvFlingName;
    @NonNull
    public final ImageView ivFlingSelected;
    @Nullable
    private FlingItem mItem;

    public FlingDeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The one local field is the slot that updateRegistration(0, ...) uses.
        super(bindingComponent, root, 1);
        tvFlingName = root.findViewById(R.id.tv_fling_name);
        ivFlingSelected = root.findViewById(R.id.iv_fling_selected);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        // A value of any other type under BR.item fails this cast with ClassCastException.
        mItem = (FlingItem) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag first means a change during the rest of this method leaves the row
        // dirty.
        super.executeBindings();
        FlingItem item = mItem;
        updateRegistration(0, item == null ? null : item.selected);
        tvFlingName.setText(item == null ? null : item.getName());
        // INVISIBLE rather than GONE keeps the mark's space in the row. A null item shows no mark.
        ivFlingSelected.setVisibility(item != null && item.selected.get() ? View.VISIBLE : View.INVISIBLE);
    }
}
