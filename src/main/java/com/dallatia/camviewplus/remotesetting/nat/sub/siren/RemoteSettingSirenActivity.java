/*
 * Shows the siren rows that the ViewModel publishes through getSirenParamData, and hands it load,
 * refresh and save. onEdit routes each edit by matching the row's label text to one of LABELS,
 * then by the value's type: a Boolean goes to the switch update, an Integer on the channel label
 * to the spinner update, and any other Integer to the seek bar update. The schedule row either
 * opens the alarm schedule screen, or sends the current channel's schedules and range to the
 * schedule editor and feeds the returned list back to the ViewModel.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.siren;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The siren page, or with the "is_cloud_page" extra the voice alarm page:
 * RemoteSettingSirenViewModel loads, edits and saves it. Its updates are keyed by the row's label;
 * the schedule row opens the channel's siren schedule.
 */
public class RemoteSettingSirenActivity extends SettingsListActivity {
    /**
     * onEdit compares a row's label text with these strings; a row whose label is not listed is
     * ignored.
     */
    private static final int[] LABELS = {R.string.IDS_CHANNEL, R.string.IDS_SIREN, R.string.IDS_SIREN_VOLUME,
            R.string.IDS_SIREN_DURATION, R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL};
    private RemoteSettingSirenViewModel viewModel;

    @Override
    protected void onStartPage() {
        // The device and the cloud flag are given to the ViewModel before initData, so the first
        // load uses them.
        viewModel = new ViewModelProvider(this).get(RemoteSettingSirenViewModel.class);
        viewModel.setDevice(device);
        viewModel.setCloudPage(getIntent().getBooleanExtra("is_cloud_page", false));
        viewModel.getSirenParamData().observe(this, this::show);
        viewModel.initData();
    }

    /**
     * A hub's siren schedule is the alarm schedule screen's; else the channel's schedule is edited
     * in the schedule screen and comes back to the page.
     */
    private void openSchedule() {
        // A non-null supportSirenScheduleHub picks the alarm schedule screen; the channel is
        // passed by name.
        if (viewModel.getCurrentChannelRange().getItems().getSupportSirenScheduleHub() != null) {
            startActivity(new Intent(this, RemoteSettingAlarmScheduleActivity.class)
                    .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey())
                    .putExtra("FragmentKey", "Siren")
                    .putExtra("select_channel", viewModel.getChannelName()));
            return;
        }
        SchedTimeChannelData schedules = new SchedTimeChannelData();
        // A new list is built, so the list sent to the editor is not the ViewModel's own.
        schedules.scheduleList = new ArrayList<>(viewModel.getCurrentChannelData().getScheduleList());
        Gson gson = new Gson();
        // The Gson tree round trip turns the range's schedule-list object into a SchedTimeRange by
        // matching JSON field names.
        SchedTimeRange range = gson.fromJson(gson.toJsonTree(viewModel.getCurrentChannelRange().getItems().getScheduleList()), SchedTimeRange.class);
        // The editor's result is read from the same NAME_EX_DATA key, and its scheduleList
        // replaces the channel's schedules in the ViewModel.
        openForResult(new Intent(this, SchedTimeActivity.class).putExtra(SchedTimeActivity.NAME_EX_DATA, schedules)
                        .putExtra(SchedTimeActivity.NAME_EX_RANGE, range),
                data -> viewModel.updateSchedTimeData(((SchedTimeChannelData) data.getSerializableExtra(SchedTimeActivity.NAME_EX_DATA)).scheduleList));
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
    protected boolean isChanged() {
        // Null channel data means nothing is loaded yet, so no change is reported.
        return viewModel.getCurrentChannelData() != null && viewModel.checkSirenDataChanged();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        // The schedule row is recognised by its id, not its label.
        if (item.getId() == R.id.remote_setting_skip_item) {
            openSchedule();
            return;
        }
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
