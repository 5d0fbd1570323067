package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * A native remote-setting page: it inflates the page's data-binding layout, finds the device from
 * the key "DevicePrimaryKey" (the fragment's arguments, else the host's Intent), gives it to the
 * page's view model, binds them, shows the host's progress dialog while the view model loads, and
 * starts the first load.
 *
 * @param <B>  the page layout's binding
 * @param <VM> the page's view model
 */
public abstract class BaseRemoteSettingFragment<B extends ViewDataBinding, VM extends BaseRemoteSettingViewModel> extends BaseFragment {
    protected B mDataBinding;
    protected VM mViewModel;
    protected RSDevice mRsDevice;

    public abstract int getLayoutResId();

    /** The page's view model (usually {@code getFragmentViewModel(...)}). */
    public abstract VM getViewModel();

    /** Sets the layout's variables. */
    public abstract void bindViewModel();

    /** Sets up views and listeners once the view exists. */
    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        mViewModel = getViewModel();
        mRsDevice = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getDevicePrimaryKey());
        if (mViewModel.getDevice() == null) {
            mViewModel.setDevice(mRsDevice);
        }
        bindViewModel();
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        registerUIChangeLiveDataCallBack();
        initListener();
        mViewModel.initOnce();
    }

    /** The device key from the arguments, else from the host's Intent; -1 when neither has it. */
    protected long getDevicePrimaryKey() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("DevicePrimaryKey")) {
            return arguments.getLong("DevicePrimaryKey", -1);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getLongExtra("DevicePrimaryKey", -1);
        }
        return -1;
    }

    /** Shows the host's progress dialog while the view model is loading. */
    @SuppressWarnings("unchecked")
    public void registerUIChangeLiveDataCallBack() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (!(getActivity() instanceof DialogBaseActivity)) {
                return;
            }
            DialogBaseActivity activity = (DialogBaseActivity) getActivity();
            if (Boolean.TRUE.equals(loading)) {
                activity.showProgressDialog();
            } else {
                activity.dismissProgressDialog();
            }
        });
    }
}
