package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * A settings page drawn from a {@link BaseSettingRepository}: the device comes from the Intent's
 * "DevicePrimaryKey", the repository loads the rows into a {@link RemoteSettingMultiAdapter}, each
 * row's edit goes back to {@link BaseSettingRepository#setItemData}, and Save saves.
 */
public abstract class RepositorySettingActivity<P extends BaseSettingRepository<?, ?>> extends DialogBaseActivity {
    protected P repository;
    protected RSDevice device;
    protected RemoteSettingMultiAdapter adapter;
    /** The rows as loaded or rebuilt by an edit; a failed load carries its message. */
    protected final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> rows = new MutableLiveData<>();
    protected final MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> changed = new MutableLiveData<>();

    protected abstract P createRepository(Context context, RSDevice device);

    /** A tap on a row that opens something (copy, schedule, choices). */
    protected void onAction(ActionItem2<?> item) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_rows;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null) {
            finish();
            return;
        }
        RecyclerView list = findViewById(R.id.page_rows_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemoteSettingMultiAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        View save = findViewById(R.id.page_rows_save);
        save.setOnClickListener(v -> repository.saveData(saveResult));
        repository = createRepository(getApplicationContext(), device);
        rows.observe(this, this::showRows);
        saveResult.observe(this, result -> {
            if (result.isFinished()) {
                ToastUtils.showShort(result.isSucceeded() ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
            }
        });
        repository.loadData(rows, false);
    }

    private void showRows(OperationResult<List<BaseSettingItem<?>>> result) {
        if (!result.isSucceeded() || result.getData() == null) {
            ToastUtils.showShort(R.string.IDS_REFRESH_FAILED);
            return;
        }
        List<MultiItemEntity> items = new ArrayList<>(result.getData());
        adapter.setNewData(items);
        for (BaseSettingItem<?> item : result.getData()) {
            if (item instanceof SpinnerSettingItem) {
                onChange(((SpinnerSettingItem) item).getCheckedPosition(), false, position -> setItem(item, position));
            } else if (item instanceof ActionItem2) {
                ((ActionItem2<?>) item).getClickListener().observe(this, this::onAction);
            } else {
                onChange(item.getLabelValue(), item instanceof ChannelItem, value -> setItem(item, value));
            }
        }
    }

    private void setItem(BaseSettingItem<?> item, Object value) {
        repository.setItemData(item.getId(), value, rows, changed);
    }

    /**
     * Calls the consumer on each new value after the one it holds now; with {@code sameToo}, also
     * on a value set again (a list changed in place).
     */
    protected <T> void onChange(LiveData<T> data, boolean sameToo, Consumer<T> consumer) {
        final Object[] last = {data.getValue()};
        final boolean[] first = {data.getValue() != null};
        data.observe(this, value -> {
            boolean initial = first[0];
            first[0] = false;
            if (Objects.equals(value, last[0]) && (initial || !sameToo)) {
                return;
            }
            last[0] = value;
            consumer.accept(value);
        });
    }
}
