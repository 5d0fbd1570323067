/*
 * Finds the toolbar's back, refresh and save views and the list, and keeps the view model. Setting
 * the view model calls rebind, but bindLiveData observes nothing, so the model is only stored and
 * the toolbar views get no listeners here.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.deterrence.RemoteSettingDeterrenceViewModel;

/**
 * The binding of layout remote_setting_fragment_deterrence: the title's back, refresh and save,
 * and the list of rows.
 */
public class RemoteSettingFragmentDeterrenceBinding extends PageBinding {
    @NonNull
    public final View toolbarBack;
    @NonNull
    public final View toolbarRefresh;
    @NonNull
    public final View toolbarSave;
    @NonNull
    public final RecyclerView deterrenceRecycler;
    @Nullable
    protected RemoteSettingDeterrenceViewModel mViewModel;

    public RemoteSettingFragmentDeterrenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbarBack = find(root, R.id.toolbar_back);
        toolbarRefresh = find(root, R.id.toolbar_refresh);
        toolbarSave = find(root, R.id.toolbar_save);
        deterrenceRecycler = find(root, R.id.deterrence_recycler);
    }

    /**
     * rebind runs bindLiveData only once a lifecycle owner is set, and here it binds nothing.
     */
    public void setViewModel(@Nullable RemoteSettingDeterrenceViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    /**
     * No LiveData is bound on this page; any clicks on the toolbar views are set elsewhere through
     * the public fields.
     */
    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
    }
}
