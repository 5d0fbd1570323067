/*
 * Finds the page's title, select-all, detect, upgrade and list views through PageBinding's find,
 * and holds an IpcUpgradeViewModel. setViewModel stores the model and calls rebind. For the given
 * lifecycle owner, bindLiveData ties three of the model's LiveData values to the select-all
 * button's selected state and to the detect and upgrade buttons' enabled state. titleBack,
 * titleRefresh, titleSave and selectAllLabel are only looked up here.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeViewModel;

/**
 * The binding of layout fragment_ipc_upgrade: the title's back, refresh and save; select all (its
 * mark follows the view model's select-all state); detect and upgrade, enabled as the view model
 * says; and the list of cameras.
 */
public class FragmentIpcUpgradeBinding extends PageBinding {
    @NonNull
    public final View titleBack;
    @NonNull
    public final View titleRefresh;
    @NonNull
    public final View titleSave;
    @NonNull
    public final View selectAllButton;
    @NonNull
    public final View selectAllLabel;
    @NonNull
    public final View detectionButton;
    @NonNull
    public final View upgradeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected IpcUpgradeViewModel mViewModel;

    public FragmentIpcUpgradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        titleBack = find(root, R.id.title_back);
        titleRefresh = find(root, R.id.title_refresh);
        titleSave = find(root, R.id.title_save);
        selectAllButton = find(root, R.id.select_all_button);
        selectAllLabel = find(root, R.id.select_all_label);
        detectionButton = find(root, R.id.detection_button);
        upgradeButton = find(root, R.id.upgrade_button);
        recyclerView = find(root, R.id.recycler_view);
    }

    public void setViewModel(@Nullable IpcUpgradeViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
        // With no model set there is nothing to observe, so no view state changes.
        if (mViewModel == null) {
            return;
        }
        // Boolean.TRUE.equals treats null as false. A null or false value leaves select-all
        // unselected and detect or upgrade disabled.
        observe(owner, mViewModel.getIsSelectAll(), all -> selectAllButton.setSelected(Boolean.TRUE.equals(all)));
        observe(owner, mViewModel.getIsDetectionEnable(), enable -> detectionButton.setEnabled(Boolean.TRUE.equals(enable)));
        observe(owner, mViewModel.getIsUpgradeEnable(), enable -> upgradeButton.setEnabled(Boolean.TRUE.equals(enable)));
    }
}
