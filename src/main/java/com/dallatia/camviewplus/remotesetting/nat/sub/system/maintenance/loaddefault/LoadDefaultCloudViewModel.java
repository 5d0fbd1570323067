/*
 * Holds the reset page's observable state for its screen. load hands the rows holder and the
 * save-button flag to the repository, which fills them, and onCleared tells the repository to
 * clear when the view model is discarded. setRepository must be called before load, because load
 * does nothing while the repository is null.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.base.OperationResult;

import java.util.List;

import apimodel.CorrectionResult;

/**
 * The state of the reset page: its rows, whether it offers saving, and the outcomes of save and
 * reset.
 */
public class LoadDefaultCloudViewModel extends ViewModel {
    public final MutableLiveData<OperationResult<List<MultiItemEntity>>> items = new MutableLiveData<>();
    /**
     * Starts as false, so the save button stays hidden until the repository sets the flag.
     */
    public final MutableLiveData<Boolean> showSaveButton = new MutableLiveData<>(false);
    public final MutableLiveData<OperationResult<CorrectionResult>> saveResult = new MutableLiveData<>();
    public final MutableLiveData<OperationResult<CorrectionResult>> resetResult = new MutableLiveData<>();
    private LoadDefaultCloudRepository repository;

    public LoadDefaultCloudRepository getRepository() {
        return repository;
    }

    public void setRepository(LoadDefaultCloudRepository repository) {
        this.repository = repository;
    }

    /**
     * showTip is passed unchanged to getDefaultCloudParam.
     */
    public void load(boolean showTip) {
        if (repository != null) {
            repository.getDefaultCloudParam(items, showSaveButton, showTip);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (repository != null) {
            repository.onClear();
        }
    }
}
