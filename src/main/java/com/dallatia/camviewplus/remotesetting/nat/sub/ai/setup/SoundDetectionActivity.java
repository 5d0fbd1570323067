/*
 * Shows the sound detection rows of SoundDetectionViewModel in a list and sends each edit back to
 * it. The device comes from the Intent's key, and the page ends if it is missing or the view model
 * reports that no channel supports the setting. Each new set of rows replaces the list's data, and
 * every row gets a change observer. A switch, spinner or seek bar row is matched to a string id by
 * its label text, a channel row is matched by its id, and the copy row opens a channel picker.
 * Save sends the channel data, failed loads offer a retry, and the load runs on first creation
 * only.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Sound detection of the device's channels (as a channel page, or an alarm page when the Intent's
 * "SubType" says so). The rows of {@link SoundDetectionViewModel} are shown, and each edit is sent
 * back to it by the row's title; the copy row copies the channel's settings to the channels picked.
 */
public class SoundDetectionActivity extends DialogBaseActivity {
    /**
     * The string ids whose text equals the row labels; titleOf maps a row's label back to one of
     * these ids, which the view model's update calls take as the row key.
     */
    private static final int[] SWITCHES = {R.string.IDS_ENABLE, R.string.IDS_RISE, R.string.IDS_DECLINE,
            R.string.IDS_SEND_EMAIL, R.string.IDS_EVENT_PUSH_PLATFORM, R.string.IDS_FTP_PICTURE_UPLOAD,
            R.string.IDS_FTP_VIDEO_UPLOAD, R.string.IDS_CLOUD_PICTURE, R.string.IDS_CLOUD_VIDEO,
            R.string.IDS_ENABLE_RECORD, R.string.IDS_ALARM_OUT};
    private static final int[] SPINNERS = {R.string.IDS_CHANNEL, R.string.IDS_LATCH_TIME, R.string.IDS_POST_RECORD};
    private static final int[] SEEK_BARS = {R.string.IDS_RISE_SENSITIVITY, R.string.IDS_DECLINE_SENSITIVITY, R.string.IDS_SOUND_INTENSITY};
    private SoundDetectionViewModel viewModel;
    private RemoteSettingMultiAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_rows;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null) {
            finish();
            return;
        }
        RecyclerView list = findViewById(R.id.page_rows_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemoteSettingMultiAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        // ViewModelProvider hands back the same view model after the activity is re-created, so
        // its data survives and initData runs only when there is no saved state.
        viewModel = new ViewModelProvider(this).get(SoundDetectionViewModel.class);
        viewModel.setDevice(device);
        if (getIntent().hasExtra("SubType")) {
            viewModel.setSubType(getIntent().getStringExtra("SubType"));
        }
        viewModel.getChannelParamData().observe(this, this::showRows);
        viewModel.getNoChannelSupportAiSet().observe(this, none -> {
            if (Boolean.TRUE.equals(none)) {
                ToastUtils.showShort(R.string.IDS_NODEVICE_SUPPORT);
                finish();
            }
        });
        // Any emission, whatever its value, shows the save-failed toast.
        viewModel.getResult().observe(this, failed -> ToastUtils.showShort(R.string.IDS_SAVE_FAILED));
        // A failed load (the first: loadResult true; a retry: refreshResult false) offers a retry
        // or leaving, as the other settings pages do.
        viewModel.getLoadResult().observe(this, failed -> showLoadFailed(Boolean.TRUE.equals(failed)));
        viewModel.refreshResult.observe(this, loaded -> showLoadFailed(Boolean.FALSE.equals(loaded)));
        viewModel.getLoading().observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        });
        findViewById(R.id.page_rows_save).setOnClickListener(v -> viewModel.saveChannelData(false));
        if (savedInstanceState == null) {
            viewModel.initData();
        }
    }

    private void showLoadFailed(boolean failed) {
        if (!failed) {
            return;
        }
        // The retry reloads through queryDataRange(true); when the load has not failed, no dialog
        // is shown.
        QueryExceptionDialog.showQueryExceptionTipsDialog(this, () -> viewModel.queryDataRange(true));
    }

    private void showRows(List<MultiItemEntity> rows) {
        // All rows are replaced on each emission, and observers are attached to the new rows'
        // values.
        adapter.setNewData(rows);
        for (MultiItemEntity row : rows) {
            if (row instanceof SwitchItem) {
                int title = titleOf((SwitchItem) row, SWITCHES);
                // onChange skips the value the row holds now, so binding a row does not send its
                // current value back as an edit. For example, a switch bound while true stays
                // quiet until it turns false, and then updateSwitchItemValue(title, false) runs.
                onChange(((SwitchItem) row).getLabelValue(), value -> viewModel.updateSwitchItemValue(title, Boolean.TRUE.equals(value)));
            } else if (row instanceof SpinnerSettingItem) {
                int title = titleOf((SpinnerSettingItem) row, SPINNERS);
                onChange(((SpinnerSettingItem) row).getCheckedPosition(), position -> viewModel.updateSpinnerItem(title, position));
            } else if (row instanceof SeekBarItem) {
                int title = titleOf((SeekBarItem<?>) row, SEEK_BARS);
                onChange(((SeekBarItem<?>) row).getProgress(), value -> viewModel.updateSeekBarItem(title, value));
            } else if (row instanceof ChannelItem) {
                ChannelItem item = (ChannelItem) row;
                onChange(item.getSelectChannelKeyEvent(), keys -> viewModel.updateRecChannelItemItem(item.getId(), keys));
            } else if (row instanceof ActionItem2
                    && getString(R.string.IDS_SETTINGS_PARAMETER_COPY).equals(((ActionItem2<?>) row).getLabelText())) {
                ((ActionItem2<?>) row).getClickListener().observe(this, item -> showCopy());
            }
        }
    }

    private void showCopy() {
        String source = viewModel.getCurrentChannel();
        List<String> targets = new ArrayList<>(viewModel.getSupportCopyChannels());
        // remove(Object) drops the current channel by value. For example, with copyable channels
        // ["1","2","3"] and the current channel "2", the picker lists ["1","3"], all unticked at
        // first.
        targets.remove(source);
        boolean[] checked = new boolean[targets.size()];
        new AlertDialog.Builder(this)
                .setTitle(R.string.IDS_SETTINGS_PARAMETER_COPY)
                .setMultiChoiceItems(targets.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.IDS_OK, (dialog, which) -> {
                    // Ticks are read in list order; if none is ticked, an empty list is still
                    // sent.
                    List<String> picked = new ArrayList<>();
                    for (int i = 0; i < targets.size(); i++) {
                        if (checked[i]) {
                            picked.add(targets.get(i));
                        }
                    }
                    viewModel.copyChannelAiParams(source, picked);
                })
                .show();
    }

    /**
     * Compares the resolved text of each id with the label and returns the first match, or 0 when
     * none matches.
     */
    private int titleOf(BaseSettingItem<?> row, int[] titles) {
        for (int title : titles) {
            if (getString(title).equals(row.getLabelText())) {
                return title;
            }
        }
        return 0;
    }

    /** Calls the consumer on each new value after the one it holds now. */
    private <T> void onChange(LiveData<T> data, Consumer<T> consumer) {
        // The last value sits in a one-slot array so the observer lambda can change it. It starts
        // as the value held when the observer is added, and Objects.equals lets null compare too.
        final Object[] last = {data.getValue()};
        data.observe(this, value -> {
            if (!Objects.equals(value, last[0])) {
                last[0] = value;
                consumer.accept(value);
            }
        });
    }
}
