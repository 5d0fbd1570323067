package com.dallatia.camviewplus.remotesetting.nat.sub.io;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * The alarm inputs' page: AlarmIoRepository loads, edits and saves it. Copy picks the inputs of the
 * same group to copy to; Schedule opens the alarm schedule screen for the input.
 */
public class AlarmIoActivity extends SettingsListActivity {
    public AlarmIoRepository repository;
    public final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> rowsResult = new MutableLiveData<>();
    public final MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();

    @Override
    protected void onStartPage() {
        repository = new AlarmIoRepository(getApplicationContext(), device);
        rowsResult.observe(this, result -> {
            if (result.isFinished() && result.isSucceeded()) {
                show(result.getData());
            } else if (result.isFinished()) {
                showLoadFailed();
            }
        });
        saveResult.observe(this, result -> {
            if (result.isFinished()) {
                ToastUtils.showShort(result.isSucceeded() ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
            }
        });
        repository.loadData(rowsResult, false);
    }

    @Override
    protected void onRefresh() {
        repository.loadData(rowsResult, true);
    }

    @Override
    protected void onSave() {
        repository.saveData(saveResult);
    }

    @Override
    protected boolean isChanged() {
        return repository.getData() != null && repository.isDataChanged();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        if (!(item instanceof ActionItem2)) {
            repository.setItemData(item.getId(), value, rowsResult, refreshEvent);
        } else if (item.getId() == AlarmIoRepository.AlarmItemIds.COPY) {
            pickCopyTargets(repository.getCurChannel(), repository.getCopyEnableChannel(),
                    (source, targets) -> repository.copy(source, targets, rowsResult));
        } else if (item.getId() == AlarmIoRepository.AlarmItemIds.SCHEDULE) {
            startActivity(new Intent(this, RemoteSettingAlarmScheduleActivity.class)
                    .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey())
                    .putExtra("select_channel", repository.getCurChannel()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.clear();
        }
    }
}
