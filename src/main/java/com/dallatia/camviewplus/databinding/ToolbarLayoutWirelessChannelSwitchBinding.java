/*
 * Finds the toolbar's back button and title text and binds no variables. Because executeBindings
 * is empty, invalidateAll's requestRebind schedules a pass that changes nothing, and
 * hasPendingBindings always reports false.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.R;

/**
 * Binding of the page toolbar (toolbar_layout_wireless_channel_switch): a back button and a title;
 * it binds no variables.
 */
public class ToolbarLayoutWirelessChannelSwitchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;

    public ToolbarLayoutWirelessChannelSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.iv_toolbar_back);
        titleText = root.findViewById(R.id.tv_toolbar_title);
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        // Schedules a bindings pass, which is empty for this toolbar.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
