package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * The image control screen's state, shared by its activity and fragment: the device's
 * {@link ImageControlRepository}, the rows it builds, and the save outcome.
 */
public class ImageControlViewModel extends AndroidViewModel {
    private final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> settingList = new MutableLiveData<>();
    private final MutableLiveData<OperationResult<ApiResponse<ResponseData>>> saveLiveData = new MutableLiveData<>();
    /** Edits that change no other row land here, so the shown list is not rebuilt. */
    private final MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> unchangedList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scheduleEvent = new MutableLiveData<>();
    private ImageControlRepository repository;

    public ImageControlViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDevice(RSDevice device) {
        if (repository == null) {
            repository = new ImageControlRepository(getApplication(), device);
        }
    }

    public BaseSettingRepository<?, ?> getRepository() {
        return repository;
    }

    public MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> getSettingList() {
        return settingList;
    }

    public MutableLiveData<OperationResult<ApiResponse<ResponseData>>> getSaveLiveData() {
        return saveLiveData;
    }

    public void loadData(boolean fromRefresh) {
        settingList.setValue(OperationResult.newIdleDoing());
        repository.loadData(settingList, fromRefresh);
    }

    /** Stores a row's value; the rows stay as they are. */
    public void setItemData(int id, Object value) {
        repository.setItemData(id, value, unchangedList, scheduleEvent);
    }

    /**
     * Stores a row's value and shows the rows again, as the value may change which rows there are.
     */
    public void setItemDataAndReload(int id, Object value) {
        repository.setItemData(id, value, settingList, scheduleEvent);
    }

    public void saveData() {
        repository.saveData(saveLiveData);
    }
}
