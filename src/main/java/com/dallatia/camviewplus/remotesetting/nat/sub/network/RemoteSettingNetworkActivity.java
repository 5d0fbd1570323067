/*
 * Runs the general network settings list through RemoteSettingNetWorkViewModel. The view model's
 * item list feeds the list shown. The base screen's refresh, change check, save and edit hooks
 * each map to one view-model call.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel.RemoteSettingNetWorkViewModel;

/** The general network page: RemoteSettingNetWorkViewModel loads, edits and saves it. */
public class RemoteSettingNetworkActivity extends SettingsListActivity {
    private RemoteSettingNetWorkViewModel viewModel;

    @Override
    protected void onStartPage() {
        viewModel = new ViewModelProvider(this).get(RemoteSettingNetWorkViewModel.class);
        viewModel.setDevice(device);
        // Each new item list replaces the rows shown.
        viewModel.getNormalItemList().observe(this, this::show);
        viewModel.initData();
    }

    @Override
    protected void onRefresh() {
        // Refresh reloads the ranges and the base settings, passing true.
        viewModel.getNetworkRangeAndBase(true);
    }

    @Override
    protected boolean isChanged() {
        return viewModel.checkDataChanged();
    }

    @Override
    protected void onSave() {
        viewModel.saveNetworkBaseInfo();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        // Unlike the e-mail page, this passes the whole item, not just its id. The spinner index
        // is converted to text first.
        viewModel.setNewData(item, RemoteSettingEmailActivity.entry(item, value));
    }
}
