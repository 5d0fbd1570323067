/*
 * System sub-menu. Item and child taps both toggle groups; an item tap then maps the entry's id to
 * a settings page and starts it with the device key, choosing the cloud reset page for a cloud
 * device. The Upgrade entry runs checkFtpUpgrade instead: it wires a DeviceFtpUpgrade listener and
 * starts the version check; the status answer either toasts or offers an upgrade dialog, whose
 * Upgrade action shows the progress dialog and starts the upgrade, and progress answers update
 * that dialog until a final toast.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.HddProgressDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.functions.DeviceFtpUpgrade;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.SystemSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.InformationActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.LoadDefaultActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot.RemoteSettingAutoRebootActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault.LoadDefaultCloudActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserListActivity;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * The System sub-menu: a tap on a group expands or collapses it; an entry opens its page with the
 * device's key (restore defaults opens the cloud reset page for a cloud device); Upgrade checks the
 * device's FTP for a new firmware and offers to upgrade to it, showing the progress and the result.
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
        // A child view's tap only expands or collapses; it opens no page.
        toggle(adapter.getItem(position), position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Group rows toggle here; toggle ignores anything that is not an ExpandableSettingItem.
        toggle(item, position);
        // Rows that are not entries stop after the toggle.
        if (!(item instanceof SettingItem)) {
            return;
        }
        Class<?> page;
        int id = ((SettingItem) item).getId();
        if (id == R.id.setting_item_sysInfo_base) {
            page = InformationActivity.class;
        } else if (id == R.id.setting_item_sys_user) {
            page = UserListActivity.class;
        } else if (id == R.id.setting_item_ipc_upgrade) {
            page = IpcUpgradeActivity.class;
        } else if (id == R.id.setting_item_sys_load_default) {
            RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getDevicePrimaryKey());
            // An unknown device key falls back to the plain reset page.
            page = device != null && device.isCloudDevice() ? LoadDefaultCloudActivity.class : LoadDefaultActivity.class;
        } else if (id == R.id.setting_item_sys_auto_reboot) {
            page = RemoteSettingAutoRebootActivity.class;
        } else if (id == R.id.setting_item_sys_upgrade) {
            // Upgrade stays on this page and opens nothing.
            checkFtpUpgrade();
            return;
        } else {
            return;
        }
        // Every opened page gets the key as the "DevicePrimaryKey" extra.
        startActivity(new Intent(requireContext(), page).putExtra("DevicePrimaryKey", getDevicePrimaryKey()));
    }

    /**
     * The device's answers come on the SDK's threads; the dialogs and toasts are shown on the
     * page's.
     */
    private void checkFtpUpgrade() {
        // Captured once so the SDK-thread callbacks can post to it.
        Activity activity = requireActivity();
        // One dialog shared by the Upgrade action, which shows it, and the progress callback,
        // which fills and dismisses it.
        HddProgressDialog progressDialog = new HddProgressDialog(activity);
        DeviceFtpUpgrade upgrade = new DeviceFtpUpgrade(DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getDevicePrimaryKey()), null);
        // Assigned before checkDeviceFtpNewVersion, whose answers arrive through this listener.
        upgrade.listener = new DeviceFtpUpgrade.FtpUpgradeListener() {
            @Override
            public void ftpProgressCallback(int ftpUpgradeStatus, int progress) {
                activity.runOnUiThread(() -> {
                    progressDialog.setProgress(progress);
                    // Status 0 ends the upgrade: e.g. progress 100 gives the complete toast,
                    // progress 40 the failure toast.
                    if (ftpUpgradeStatus == 0) {
                        progressDialog.dismiss();
                        ToastUtils.showShort(progress >= 100 ? R.string.FTP_UPGRADE_COMPLETE : R.string.FTP_UPGRADE_FAILURE);
                    }
                });
            }

            @Override
            public void ftpStatusCallback(int status) {
                activity.runOnUiThread(() -> {
                    // Any status but 1 means no upgrade is offered.
                    if (status != 1) {
                        ToastUtils.showShort(R.string.IDS_THE_LATEST_VERSION);
                        return;
                    }
                    new CustomDialog.MessageDialogBuilder(activity, 1).setMessage(R.string.IDS_THE_NEW_VERSION)
                            .addAction(0, R.string.IDS_UPGRADE, 0, (dialog, index) -> {
                                dialog.dismiss();
                                progressDialog.show();
                                // The dialog is shown first so the progress sent to
                                // ftpProgressCallback has somewhere to appear.
                                upgrade.upgradeFtp();
                            })
                            .setLeftAction(R.string.IDS_CANCEL, 2, (dialog, index) -> dialog.dismiss())
                            .show();
                });
            }
        };
        // Only a failure to start the check is reported here; everything later comes through the
        // listener.
        if (upgrade.checkDeviceFtpNewVersion() != RSDefine.RSErrorCode.rs_success) {
            ToastUtils.showShort(R.string.FTP_UPGRADE_FAILURE);
        }
    }

    private void toggle(Object item, int position) {
        // Position -1 is not a real row.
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
        // The group's observable field gets the state the adapter was just switched to.
        group.expandedState.set(!expanded);
    }
}
