/*
 * Base of the remote-settings sub-menus. onViewCreated takes the view model from the subclass's
 * getViewModel, sets the title from it, wires the back icon to the host's back handling and
 * observes the view model's sub-menu list into an adapter whose item and child taps come back to
 * this fragment's subclass. getDevicePrimaryKey feeds getFragmentViewModel, which builds view
 * models with deviceViewModelFactory; RemoteSettingMenuActivity uses the same factory for its top
 * menu.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.adapter.BaseSettingSubContentsAdapter;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.BaseSettingViewModel;

import java.util.ArrayList;

/**
 * A remote-settings sub-menu of one device (key "DevicePrimaryKey" in the arguments, else in the
 * host's Intent): its title and its groups, which expand to the entries that open each screen.
 * The subclass routes the taps.
 *
 * @param <VM> the sub-menu's view model, made with (Application, RSDevice)
 */
public abstract class BaseSettingSubContentsFragment<VM extends BaseSettingViewModel> extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set in onViewCreated; subclasses use it to expand and collapse groups.
     */
    protected BaseSettingSubContentsAdapter mSettingAdapter;
    protected VM mViewModel;

    /**
     * Called once per view, in onViewCreated; the result must give the title and the sub-menu
     * list.
     */
    protected abstract VM getViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_sub_contents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before the title and the observer below use it.
        mViewModel = getViewModel();
        ((TextView) view.findViewById(R.id.tv_sub_contents_title)).setText(mViewModel.getFragmentTitle());
        // In RemoteSettingMenuActivity this pops the sub-menu and hides its container when it was
        // the last.
        view.findViewById(R.id.iv_sub_contents_back).setOnClickListener(v -> requireActivity().onBackPressed());
        RecyclerView list = view.findViewById(R.id.rv_sub_contents);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mSettingAdapter = new BaseSettingSubContentsAdapter(new ArrayList<>());
        mSettingAdapter.setOnItemClickListener(this);
        mSettingAdapter.setOnItemChildClickListener(this);
        list.setAdapter(mSettingAdapter);
        // Bound to the view's lifecycle, so it stops when the view is destroyed while the fragment
        // waits on the back stack; a null list becomes an empty one.
        mViewModel.getSubSettingItemList().observe(getViewLifecycleOwner(),
                items -> mSettingAdapter.setNewData(items == null ? new ArrayList<>() : new ArrayList<>(items)));
    }

    /** The device's key, -1 when neither the arguments nor the host's Intent give it. */
    protected long getDevicePrimaryKey() {
        Bundle arguments = getArguments();
        // The containsKey check lets a missing argument fall through to the host's Intent instead
        // of returning getLong's default.
        if (arguments != null && arguments.containsKey("DevicePrimaryKey")) {
            return arguments.getLong("DevicePrimaryKey", -1);
        }
        FragmentActivity activity = getActivity();
        return activity == null ? -1 : activity.getIntent().getLongExtra("DevicePrimaryKey", -1);
    }

    /** Makes this fragment's view models with (Application, RSDevice of this device). */
    @Override
    protected <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> tClass) {
        // With key -1 or an unknown key the device is null and is passed on to the constructor as
        // is.
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getDevicePrimaryKey());
        // Scoped to this fragment, so repeated calls return the same instance for the fragment's
        // life.
        return new ViewModelProvider(this, deviceViewModelFactory(requireActivity().getApplication(), device)).get(tClass);
    }

    /** A factory of view models whose constructor takes (Application, RSDevice). */
    public static ViewModelProvider.Factory deviceViewModelFactory(Application application, RSDevice device) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                try {
                    // getConstructor finds only a public constructor taking exactly (Application,
                    // RSDevice), as the AI and alarm view models declare.
                    return modelClass.getConstructor(Application.class, RSDevice.class).newInstance(application, device);
                } catch (ReflectiveOperationException e) {
                    // A class without that constructor fails here, with the reflection error kept
                    // as the cause.
                    throw new IllegalArgumentException("cannot make " + modelClass, e);
                }
            }
        };
    }
}
