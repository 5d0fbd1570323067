package com.dallatia.camviewplus.remotesetting.nat.sub.motion;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * The motion alarm page: AlarmMotionRepository loads, edits and saves it. Copy picks the channels
 * of the same group to copy to; Area edits the channel's region; Schedule opens the alarm schedule
 * screen for the channel.
 */
public class AlarmMotionActivity extends SettingsListActivity {
    public AlarmMotionRepository repository;
    public final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> rowsResult = new MutableLiveData<>();
    public final MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();

    @Override
    protected void onStartPage() {
        repository = new AlarmMotionRepository(getApplicationContext(), device);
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
        } else if (item.getId() == AlarmMotionRepository.MotionItemIds.COPY) {
            pickCopyTargets(repository.getCurChannel(), repository.getCopyEnableChannel(),
                    (source, targets) -> repository.copy(source, targets, rowsResult));
        } else if (item.getId() == AlarmMotionRepository.MotionItemIds.AREA_SETTING) {
            openForResult(new Intent(this, RegionSettingActivity.class).putExtra("data", repository.getRegionSettingBundle()),
                    data -> repository.setRegionSetting(data.getIntegerArrayListExtra("BlockRegion")));
        } else if (item.getId() == AlarmMotionRepository.MotionItemIds.SCHEDULE) {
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
