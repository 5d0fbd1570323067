/*
 * Passes the titleViewModel and the lifecycle owner on to a LayoutSettingTitleBarBinding built
 * over the root view. setTitleViewModel asks for a rebind and runs pending bindings at once, and
 * setLifecycleOwner asks for a rebind so the next pass hands the new owner on. The title bar is
 * bound only inside executeBindings.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;

/**
 * The binding of a settings page layout with a title bar (variable titleViewModel), as the
 * data-binding compiler would generate it.
 */
public class SettingPageBinding extends DirtyFlagBinding {
    @NonNull
    public final LayoutSettingTitleBarBinding titleBar;
    @Nullable
    protected TitleActions mTitleViewModel;

    public SettingPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No local field slots: this binding observes no LiveData of its own.
        super(bindingComponent, root, 0);
        titleBar = new LayoutSettingTitleBarBinding(root);
    }

    public void setTitleViewModel(@Nullable TitleActions titleViewModel) {
        mTitleViewModel = titleViewModel;
        invalidateAll();
        // Runs the pending bindings now, so the title bar shows the new view model without waiting
        // for the next frame.
        executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // titleViewModel can only be set through its setter; setting it by variable id returns
        // false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        titleBar.bind(mTitleViewModel, getLifecycleOwner());
    }
}
