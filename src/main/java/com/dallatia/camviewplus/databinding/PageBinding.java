package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * The base of the settings pages' bindings, in place of what the data-binding compiler generates:
 * a page binding finds its views, keeps its variables, and once it has both its variables and a
 * lifecycle owner it binds their LiveData to the views ({@link #bindLiveData(LifecycleOwner)}).
 */
public abstract class PageBinding extends ViewDataBinding {

    protected PageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Observes the variables' LiveData with the owner; called when a variable or the owner is set.
     */
    protected abstract void bindLiveData(@NonNull LifecycleOwner owner);

    protected <T> void observe(LifecycleOwner owner, LiveData<T> data, Observer<T> observer) {
        data.removeObservers(owner);
        data.observe(owner, observer);
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, int id) {
        return (V) root.findViewById(id);
    }

    /** Binds again after a variable changed. */
    protected void rebind() {
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            bindLiveData(owner);
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rebind();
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
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
