package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.SystemSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.InformationActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.LoadDefaultActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot.RemoteSettingAutoRebootActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault.LoadDefaultCloudActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordActivity;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * The System sub-menu: a tap on a group expands or collapses it; an entry opens its page with the
 * device's key (restore defaults opens the cloud reset page for a cloud device).
 */
public class RemoteSystemSettingFragment extends BaseSettingSubContentsFragment<SystemSettingViewModel> {
    private static final String TAG = "RemoteSystemSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected SystemSettingViewModel getViewModel() {
        return getFragmentViewModel(SystemSettingViewModel.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        toggle(adapter.getItem(position), position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        toggle(item, position);
        if (!(item instanceof SettingItem)) {
            return;
        }
        Class<?> page;
        int id = ((SettingItem) item).getId();
        if (id == R.id.setting_item_sysInfo_base) {
            page = InformationActivity.class;
        } else if (id == R.id.setting_item_sys_user) {
            page = UserPasswordActivity.class;
        } else if (id == R.id.setting_item_ipc_upgrade) {
            page = IpcUpgradeActivity.class;
        } else if (id == R.id.setting_item_sys_load_default) {
            RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getDevicePrimaryKey());
            page = device != null && device.isCloudDevice() ? LoadDefaultCloudActivity.class : LoadDefaultActivity.class;
        } else if (id == R.id.setting_item_sys_auto_reboot) {
            page = RemoteSettingAutoRebootActivity.class;
        } else {
            return;
        }
        startActivity(new Intent(requireContext(), page).putExtra("DevicePrimaryKey", getDevicePrimaryKey()));
    }

    private void toggle(Object item, int position) {
        if (!(item instanceof ExpandableSettingItem) || position == -1) {
            return;
        }
        ExpandableSettingItem group = (ExpandableSettingItem) item;
        boolean expanded = group.isExpanded();
        if (expanded) {
            mSettingAdapter.collapse(position, false);
        } else {
            mSettingAdapter.expand(position, true);
        }
        group.expandedState.set(!expanded);
    }
}
