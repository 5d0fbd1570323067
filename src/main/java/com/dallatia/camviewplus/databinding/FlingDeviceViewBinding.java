/*
 * Finds the picker's RecyclerView by rv_fling_device and stores it in b, tags the root with this
 * binding, and stores a FlingViewModel set under BR.viewModel. There are no local fields and
 * executeBindings is empty, so setting the model writes nothing to the views. hasPendingBindings
 * reports false even after invalidateAll requests a rebind.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.fling.FlingViewModel;

/** Binding of the fling player picker (fling_device_view): its player list in field b. */
public class FlingDeviceViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView b;
    @Nullable
    protected FlingViewModel mViewModel;

    public FlingDeviceViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        b = root.findViewById(R.id.rv_fling_device);
        // Clears any tag left from inflation before setRootTag stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable FlingViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public FlingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // A value of another type under BR.viewModel throws ClassCastException here.
            setViewModel((FlingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
