package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The binding of a sub-menu group's header row: see LayoutSubSettingItemBinding. */
public class LayoutSubSettingItemHeaderBinding extends LayoutSubSettingItemBinding {
    public LayoutSubSettingItemHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
