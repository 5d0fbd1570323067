package com.dallatia.camviewplus.remotesetting.nat.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The screen of a native settings page of the device named by the "DevicePrimaryKey" extra: a
 * refresh and a save button over the page's rows (RemoteSettingMultiAdapter). Each edit made in a
 * row (switch, text, spinner position, slider, channel grid, action) is handed to
 * {@link #onEdit(BaseSettingItem, Object)}; the page's own classes do the rest. An action row
 * opens its editor through {@link #openForResult}; Back asks before it drops unsaved edits. Save
 * is refused while a row shows an error.
 */
public abstract class SettingsListActivity extends AppCompatActivity {
    protected RSDevice device;
    protected RemoteSettingMultiAdapter adapter;
    /** What the editor opened last hands its result to. */
    private Consumer<Intent> pendingResult;
    private final ActivityResultLauncher<Intent> editor = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null && pendingResult != null) {
                    pendingResult.accept(result.getData());
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        setContentView(R.layout.activity_remote_setting_page_rows);
        Button refreshButton = new Button(this);
        refreshButton.setText(R.string.remote_pages_refresh);
        refreshButton.setOnClickListener(v -> onRefresh());
        ((ViewGroup) findViewById(R.id.page_rows_list).getParent()).addView(refreshButton, 0);
        findViewById(R.id.page_rows_save).setOnClickListener(v -> save());
        RecyclerView list = findViewById(R.id.page_rows_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemoteSettingMultiAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        if (device == null) {
            ToastUtils.showShort(R.string.IDS_PARAM_ERROR);
            finish();
            return;
        }
        onStartPage();
    }

    /** Creates the page's classes and starts its load. */
    protected abstract void onStartPage();

    protected abstract void onRefresh();

    protected abstract void onSave();

    /**
     * One row's edit: a switch's Boolean, a text, a spinner's position, a slider's value, channel
     * keys (the grid's cells when it names no keys), or the row itself for an action.
     */
    protected abstract void onEdit(BaseSettingItem<?> item, Object value);

    /** True when the page holds edits not saved yet (asked only once rows are shown). */
    protected boolean isChanged() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (rows().isEmpty() || !isChanged()) {
            super.onBackPressed();
            return;
        }
        QueryExceptionDialog.showSaveTipsDialog(this, new QueryExceptionDialog.SaveTipsListener() {
            @Override
            public void onSave() {
                save();
            }

            @Override
            public void onUnSave() {
                finish();
            }
        });
    }

    /** Saves, unless a row shows an error: then that error is told and nothing is sent. */
    private void save() {
        for (MultiItemEntity row : rows()) {
            if (row instanceof RemoteSettingEditTipsItem) {
                RemoteSettingEditTipsItem edit = (RemoteSettingEditTipsItem) row;
                String error = Boolean.TRUE.equals(edit.getIsPortError().getValue()) ? edit.getMin() + "~" + edit.getMax()
                        : edit.getErrorText().getValue();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showShort(edit.getLabelText() + ": " + error);
                    return;
                }
            }
        }
        onSave();
    }

    /** Tells that the page could not be loaded, offering a retry or leaving. */
    protected void showLoadFailed() {
        QueryExceptionDialog.showQueryExceptionTipsDialog(this, this::onRefresh);
    }

    /** Starts an editor; the Intent it returns with RESULT_OK goes to onResult. */
    protected void openForResult(Intent intent, Consumer<Intent> onResult) {
        pendingResult = onResult;
        editor.launch(intent);
    }

    /** Lets the user pick which of the channels the current one's settings are copied to. */
    protected void pickCopyTargets(String current, List<String> channels, BiConsumer<String, List<String>> copy) {
        openForResult(new Intent(this, ParameterCopyActivity.class).putExtra("CurrentChannel", current)
                        .putStringArrayListExtra("Channels", new ArrayList<>(channels)),
                data -> copy.accept(data.getStringExtra("CurrentChannel"), data.getStringArrayListExtra("Channels")));
    }

    /** The rows shown. */
    private List<MultiItemEntity> rows() {
        return adapter.getData();
    }

    /** Shows the rows and follows their edits. */
    protected void show(List<? extends MultiItemEntity> rows) {
        List<MultiItemEntity> shown = new ArrayList<>();
        if (rows != null) {
            for (MultiItemEntity row : rows) {
                if (row == null) {
                    continue;
                }
                shown.add(row);
                if (row instanceof BaseSettingItem) {
                    follow((BaseSettingItem<?>) row);
                }
            }
        }
        adapter.setNewData(shown);
    }

    private void follow(BaseSettingItem<?> item) {
        if (item instanceof SpinnerSettingItem) {
            edits(item, ((SpinnerSettingItem) item).getCheckedPosition());
        } else if (item instanceof ChannelItem && ((ChannelItem) item).getAllChannelKey() != null) {
            edits(item, ((ChannelItem) item).getSelectChannelKeyEvent());
        } else if (item instanceof SeekBarItem) {
            edits(item, ((SeekBarItem<?>) item).getProgress());
        } else if (item instanceof ActionItem2) {
            edits(item, ((ActionItem2<?>) item).getClickListener());
        } else {
            edits(item, item.getLabelValue());
        }
    }

    /** Hands on each new value; the value the row was built with is not an edit. */
    private <T> void edits(BaseSettingItem<?> item, LiveData<T> value) {
        final Object built = value.getValue();
        final boolean[] first = {true};
        value.observe(this, v -> {
            boolean stale = first[0] && Objects.equals(v, built);
            first[0] = false;
            if (!stale) {
                onEdit(item, v);
            }
        });
    }
}
