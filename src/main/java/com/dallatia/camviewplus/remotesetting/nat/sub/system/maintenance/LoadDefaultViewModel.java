/*
 * Holds the select-all flag and the LiveData for loading the option list and for the reset
 * outcome, and forwards both requests to a repository supplied by the activity. Each request does
 * nothing until setRepository has given it a non-null repository. The repository is told to clear
 * when the view model is cleared.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.LifecycleViewModel;
import com.dallatia.camviewplus.base.OperationResult;

import java.util.List;

import apimodel.CorrectionResult;

/**
 * Description : load default
 */
public class LoadDefaultViewModel extends LifecycleViewModel {

    /**
     * Public and read and written directly by the activity; it starts false.
     */
    public MutableLiveData<Boolean> allSelected = new MutableLiveData<>(false);

    private LoadDefaultRepository repository;

    private final MutableLiveData<OperationResult<List<SelectionItem>>> loadDefaultResult = new MutableLiveData<>();

    private final MutableLiveData<OperationResult<CorrectionResult>> resetResult = new MutableLiveData<>();

    public LiveData<OperationResult<List<SelectionItem>>> getLoadDefaultLiveData() {
        return loadDefaultResult;
    }

    public LiveData<OperationResult<CorrectionResult>> getResetResult() {
        return resetResult;
    }

    public void loadData() {
        if (repository != null) {
            // The LiveData is handed to the repository, and the activity observes it for both
            // progress and the final result.
            repository.getDefaultParamRange(loadDefaultResult);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (repository != null) {
            this.repository.onClear();
        }
    }

    public void reset(List<LoadDefaultRepository.SettingToggle> toggles, String password) {
        if (repository != null) {
            repository.resetSystem(toggles, password, resetResult);
        }
    }

    public void setRepository(LoadDefaultRepository repository) {
        this.repository = repository;
    }


}
