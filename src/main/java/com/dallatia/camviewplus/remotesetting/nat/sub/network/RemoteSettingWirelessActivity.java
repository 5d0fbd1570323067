/*
 * Runs the Wi-Fi settings list through RemoteSettingWirelessViewModel, with the same load,
 * refresh, change check, save and edit hooks as the other network pages. A successful scan posts
 * true. The found access points are then listed in a dialog, and the SSID tapped is sent back to
 * the view model.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import android.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel.RemoteSettingWirelessViewModel;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.WirelessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi page: RemoteSettingWirelessViewModel loads, edits and saves it; a scan lists the
 * networks found, and the one picked becomes the SSID.
 */
public class RemoteSettingWirelessActivity extends SettingsListActivity {
    private RemoteSettingWirelessViewModel viewModel;

    @Override
    protected void onStartPage() {
        viewModel = new ViewModelProvider(this).get(RemoteSettingWirelessViewModel.class);
        viewModel.setDevice(device);
        viewModel.getItemList().observe(this, this::show);
        // Only true opens the dialog; false and null are ignored.
        viewModel.getScanWifiListSuccessfully().observe(this, found -> {
            if (Boolean.TRUE.equals(found)) {
                showNetworks(viewModel.getWirelessInfo());
            }
        });
        viewModel.initData();
    }

    /**
     * The dialog lists the SSIDs in the order the scan returned them. A null info or a null list
     * gives a dialog with a title and no entries.
     */
    private void showNetworks(WirelessInfo info) {
        List<String> names = new ArrayList<>();
        if (info != null && info.getWifiList() != null) {
            for (WirelessInfo.AccessPoint point : info.getWifiList()) {
                // An access point's SSID is added as is, even if it is null.
                names.add(point.getSsid());
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.IDS_SSID)
                .setItems(names.toArray(new String[0]), (dialog, which) -> viewModel.setNewSsid(names.get(which)))
                .show();
    }

    @Override
    protected void onRefresh() {
        // Refresh reloads the wireless ranges, passing true.
        viewModel.getWirelessRange(true);
    }

    @Override
    protected boolean isChanged() {
        return viewModel.checkDataChanged();
    }

    @Override
    protected void onSave() {
        viewModel.saveWirelessInfo();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        // The spinner index is converted to text before the item and value are stored.
        viewModel.setNewData(item, RemoteSettingEmailActivity.entry(item, value));
    }
}
