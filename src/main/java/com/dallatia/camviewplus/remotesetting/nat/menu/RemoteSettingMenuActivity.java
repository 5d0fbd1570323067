/*
 * Native remote-settings menu of one device. onCreate finds the device and needs an ApiDevice
 * ability, whose page list is either reused or fetched through DeviceInfoApi behind a progress
 * dialog and then stored on the ability. showMainMenu builds the top list from a
 * MainContentsViewModel made by the shared device factory; a tap goes to openSubMenu, which picks
 * a fragment by the entry's label and stacks it in the menu container with the device key.
 * onBackPressed pops those fragments and hides the container when none are left; onDestroy
 * disposes a pending page request.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.ApiDevice;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.adapter.SettingMainContentsAdapter;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.BaseSettingSubContentsFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteAiSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteAlarmSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteChannelSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteDeviceSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteEventSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteNetworkSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteRecordSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.view.RemoteSystemSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.MainContentsViewModel;
import com.dallatia.network.dallatia.function.DeviceInfoApi;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import v1.SettingItemEntity;

/**
 * The native remote settings of one device (Intent extra "DevicePrimaryKey"): the top menu built
 * from the device's page list (asked of the device when it has not told it yet); an entry opens
 * its sub-menu fragment over it, Back returns to the top menu.
 */
public class RemoteSettingMenuActivity extends DialogBaseActivity {
    private RSDevice device;
    /**
     * Null when the page list was already cached; disposed in onDestroy so a late answer doesn't
     * act on a closed page.
     */
    private Disposable pageRequest;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_menu;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon goes through onBackPressed, so it pops an open sub-menu before closing the
        // page.
        findViewById(R.id.iv_menu_back).setOnClickListener(v -> onBackPressed());
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        // The page list lives on the ApiDevice ability; a device of any other kind cannot show
        // this menu.
        if (device == null || !(device.getDeviceAbility() instanceof ApiDevice)) {
            ToastUtils.showShort(R.string.REMOTESETTING_DEVICE_LOAD_FAILED);
            finish();
            return;
        }
        ApiDevice ability = (ApiDevice) device.getDeviceAbility();
        if (ability.getDevicePageResponseBean() != null) {
            showMainMenu();
            return;
        }
        showProgressDialog();
        pageRequest = DeviceInfoApi.getDevicePage(this, device.getApiLoginInfo()).subscribe(response -> {
            dismissProgressDialog();
            // A reply without data is handled like an error: toast and close.
            if (response.getData() == null) {
                ToastUtils.showShort(R.string.REMOTESETTING_DEVICE_LOAD_FAILED);
                finish();
                return;
            }
            // Stored before showMainMenu because the view models built there read the list from
            // the ability; the next opening of the page skips the request.
            ability.setDevicePageResponseBean(response.getData());
            showMainMenu();
        }, error -> {
            dismissProgressDialog();
            ToastUtils.showShort(R.string.REMOTESETTING_DEVICE_LOAD_FAILED);
            finish();
        });
    }

    private void showMainMenu() {
        // The factory passes (Application, device) to the view model's constructor; the provider
        // is scoped to this activity.
        MainContentsViewModel viewModel = new ViewModelProvider(this,
                BaseSettingSubContentsFragment.deviceViewModelFactory(getApplication(), device)).get(MainContentsViewModel.class);
        RecyclerView list = findViewById(R.id.rv_setting_main);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each update hands the adapter a fresh copy, so it never holds the LiveData's own list.
        SettingMainContentsAdapter adapter = new SettingMainContentsAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openSubMenu((SettingItemEntity) adapter.getItem(position)));
        viewModel.getSettingItemList().observe(this, items -> adapter.setNewData(new ArrayList<>(items)));
    }

    /** Opens the entry's sub-menu. */
    private void openSubMenu(SettingItemEntity entity) {
        Fragment fragment;
        Bundle arguments = new Bundle();
        // The entry is matched by its label's string resource.
        int label = entity.getLabelRes();
        if (label == R.string.IDS_SETTINGS_CONTENT_RECORD) {
            fragment = new RemoteRecordSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_EVENT) {
            fragment = new RemoteEventSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_CHANNEL) {
            fragment = new RemoteChannelSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_NETWORK) {
            fragment = new RemoteNetworkSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_ALARM) {
            fragment = new RemoteAlarmSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_SYSTEM) {
            fragment = new RemoteSystemSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_STORAGE || label == R.string.IDS_SETTINGS_CONTENT_DEVICE) {
            fragment = new RemoteDeviceSettingFragment();
        } else if (label == R.string.IDS_SETTINGS_CONTENT_AI || label == R.string.PLAYBACK_TOOLBAR_THERMAL) {
            fragment = new RemoteAiSettingFragment();
            arguments.putBoolean("isThermal", label == R.string.PLAYBACK_TOOLBAR_THERMAL);
        } else {
            // An entry with any other label opens nothing.
            return;
        }
        // BaseSettingSubContentsFragment.getDevicePrimaryKey reads this argument before the host's
        // Intent.
        arguments.putLong("DevicePrimaryKey", device.getModel().getPrimaryKey());
        fragment.setArguments(arguments);
        // The container covers the top menu while a sub-menu is open; onBackPressed hides it when
        // the back stack empties.
        findViewById(R.id.menu_container).setVisibility(View.VISIBLE);
        // Each opening replaces the shown sub-menu and adds one back-stack entry, so Back returns
        // one step at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The immediate pop makes the count checked next already exclude the popped entry; an
            // asynchronous pop would still count it and leave the container shown.
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                findViewById(R.id.menu_container).setVisibility(View.GONE);
            }
            return;
        }
        // With no sub-menu open, Back closes the page.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        super.onDestroy();
    }
}
