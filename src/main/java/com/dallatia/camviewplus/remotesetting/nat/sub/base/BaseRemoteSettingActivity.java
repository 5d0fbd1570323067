package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.base.DialogBaseActivity;

/**
 * A native remote-setting page that is an activity: the content set from getLayoutResId is bound
 * as {@link #mDataBinding}, the view model of {@link #getModelClass()} is made, and
 * {@link #bindViewModel()} joins them.
 *
 * @param <B>  the layout's binding
 * @param <VM> the view model
 */
public abstract class BaseRemoteSettingActivity<B extends ViewDataBinding, VM extends ViewModel> extends DialogBaseActivity {
    protected B mDataBinding;
    protected VM mViewModel;

    protected abstract Class<VM> getModelClass();

    protected abstract void bindViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mDataBinding = DataBindingUtil.bind(root);
        mViewModel = new ViewModelProvider(this).get(getModelClass());
        bindViewModel();
    }
}
