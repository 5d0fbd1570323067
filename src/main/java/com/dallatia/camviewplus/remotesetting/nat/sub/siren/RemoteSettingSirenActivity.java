package com.dallatia.camviewplus.remotesetting.nat.sub.siren;

import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

/**
 * The siren page, or with the "is_cloud_page" extra the voice alarm page:
 * RemoteSettingSirenViewModel loads, edits and saves it. Its updates are keyed by the row's label.
 */
public class RemoteSettingSirenActivity extends SettingsListActivity {
    private static final int[] LABELS = {R.string.IDS_CHANNEL, R.string.IDS_SIREN, R.string.IDS_SIREN_VOLUME,
            R.string.IDS_SIREN_DURATION, R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL};
    public RemoteSettingSirenViewModel viewModel;

    @Override
    protected void onStartPage() {
        viewModel = new ViewModelProvider(this).get(RemoteSettingSirenViewModel.class);
        viewModel.setDevice(device);
        viewModel.setCloudPage(getIntent().getBooleanExtra("is_cloud_page", false));
        viewModel.getSirenParamData().observe(this, this::show);
        viewModel.initData();
    }

    @Override
    protected void onRefresh() {
        viewModel.queryPageData(true);
    }

    @Override
    protected void onSave() {
        viewModel.saveSirenData(false);
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        for (int label : LABELS) {
            if (!getString(label).equals(item.getLabelText())) {
                continue;
            }
            if (value instanceof Boolean) {
                viewModel.updateSwitchItemValue(label, (Boolean) value);
            } else if (value instanceof Integer && label == R.string.IDS_CHANNEL) {
                viewModel.updateSpinnerItem(label, (Integer) value);
            } else if (value instanceof Integer) {
                viewModel.updateSeekBarItemValue(label, (Integer) value);
            }
        }
    }
}
