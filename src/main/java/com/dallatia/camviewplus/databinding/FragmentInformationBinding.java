/*
 * Looks up the back and refresh views and the information list through PageBinding's find, and
 * holds an InformationViewModel. Setting the model stores it and then calls rebind. bindLiveData
 * is empty, so this binding observes none of the model's data.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.viewmodel.InformationViewModel;

/**
 * The binding of layout fragment_information: back and refresh, and the list of information rows.
 */
public class FragmentInformationBinding extends PageBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final View refreshButton;
    @NonNull
    public final RecyclerView informationRecycler;
    @Nullable
    protected InformationViewModel mViewModel;

    public FragmentInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        backButton = find(root, R.id.back_button);
        refreshButton = find(root, R.id.refresh_button);
        informationRecycler = find(root, R.id.information_recycler);
    }

    public void setViewModel(@Nullable InformationViewModel viewModel) {
        // The new model is stored before rebind runs.
        mViewModel = viewModel;
        rebind();
    }

    @Nullable
    public InformationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
    }
}
