package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * A settings page drawn from a {@link BaseSettingRepository}: the repository loads the rows (a
 * failed load offers a retry), each row's edit goes back to
 * {@link BaseSettingRepository#setItemData}, an action row goes to {@link #onAction}, and Save
 * saves and tells the result.
 */
public abstract class RepositorySettingActivity<P extends BaseSettingRepository<?, ?>> extends SettingsListActivity {
    protected P repository;
    /** The rows as loaded or rebuilt by an edit; a failed load carries its message. */
    protected final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> rows = new MutableLiveData<>();
    protected final MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveResult = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> changed = new MutableLiveData<>();

    protected abstract P createRepository(Context context, RSDevice device);

    /** A tap on a row that opens something (copy, area, schedule, choices). */
    protected void onAction(ActionItem2<?> item) {
    }

    @Override
    protected void onStartPage() {
        repository = createRepository(getApplicationContext(), device);
        rows.observe(this, result -> {
            if (result.isFinished() && result.isSucceeded() && result.getData() != null) {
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
        repository.loadData(rows, false);
    }

    @Override
    protected void onRefresh() {
        repository.loadData(rows, true);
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
        if (item instanceof ActionItem2) {
            onAction((ActionItem2<?>) item);
        } else {
            repository.setItemData(item.getId(), value, rows, changed);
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
