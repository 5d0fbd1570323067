package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base of the hand-written bindings that keep one dirty flag: the root is tagged with its
 * binding, any change marks the whole layout for a rebind, and executeBindings (which subclasses
 * start with super) clears the flag.
 */
public abstract class DirtyFlagBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected DirtyFlagBinding(@Nullable DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        root.setTag(null);
        setRootTag(root);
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
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
