package com.dallatia.camviewplus.remotesetting.nat.sub.io;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/** The alarm inputs' page: AlarmIoRepository loads, edits and saves it. */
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
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        repository.setItemData(item.getId(), value, rowsResult, refreshEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.clear();
        }
    }
}
