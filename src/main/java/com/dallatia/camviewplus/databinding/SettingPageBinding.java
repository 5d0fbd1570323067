package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;

/**
 * The binding of a settings page layout with a title bar (variable titleViewModel), as the
 * data-binding compiler would generate it.
 */
public class SettingPageBinding extends ViewDataBinding {
    @NonNull
    public final LayoutSettingTitleBarBinding titleBar;
    @Nullable
    protected TitleActions mTitleViewModel;
    private boolean dirty = true;

    public SettingPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleBar = new LayoutSettingTitleBarBinding(root);
        root.setTag(null);
        setRootTag(root);
    }

    public void setTitleViewModel(@Nullable TitleActions titleViewModel) {
        mTitleViewModel = titleViewModel;
        invalidateAll();
        executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        titleBar.bind(mTitleViewModel, getLifecycleOwner());
    }
}
