/*
 * Runs the e-mail settings list through RemoteSettingEmailViewModel. onStartPage wires the view
 * model's LiveData to the list and to a toast, then starts the load. The base screen's refresh,
 * change check, save and edit hooks each pass straight to one view-model call. The static entry
 * turns a spinner's index into its text and is also used by the network and Wi-Fi pages.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel.RemoteSettingEmailViewModel;

import java.util.List;

/**
 * The e-mail page: RemoteSettingEmailViewModel loads, edits, tests (its result is told) and saves
 * it.
 */
public class RemoteSettingEmailActivity extends SettingsListActivity {
    private RemoteSettingEmailViewModel viewModel;

    @Override
    protected void onStartPage() {
        viewModel = new ViewModelProvider(this).get(RemoteSettingEmailViewModel.class);
        viewModel.setDevice(device);
        viewModel.getEmailItemList().observe(this, this::show);
        // Each test reason the view model posts is shown as a short toast.
        viewModel.getTestingReason().observe(this, ToastUtils::showShort);
        // Loading starts only after both observers are attached.
        viewModel.initData();
    }

    @Override
    protected void onRefresh() {
        // Refresh here passes false; the network and Wi-Fi pages pass true.
        viewModel.getEmailRangeAndParameter(false);
    }

    @Override
    protected boolean isChanged() {
        return viewModel.checkDataChanged();
    }

    @Override
    protected void onSave() {
        viewModel.saveEmailParameter();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        // The row's id and its converted value are stored in the view model.
        viewModel.setNewData(item.getId(), entry(item, value));
    }

    /** A spinner's pick as its entry text; other values as they are. */
    static Object entry(BaseSettingItem<?> item, Object value) {
        // For a spinner row, the index becomes its entry text. For example, with entries [A, B,
        // C], an index of 1 gives B, while 3, -1 or a null entry list give null. Any other row or
        // value type is returned unchanged.
        if (item instanceof SpinnerSettingItem && value instanceof Integer) {
            int position = (Integer) value;
            List<String> entries = ((SpinnerSettingItem) item).getItems();
            return entries != null && position >= 0 && position < entries.size() ? entries.get(position) : null;
        }
        return value;
    }
}
