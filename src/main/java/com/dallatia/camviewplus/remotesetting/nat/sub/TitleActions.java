package com.dallatia.camviewplus.remotesetting.nat.sub;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The title bar of a settings page, as its layout binds it: the title, Back, Refresh and Save,
 * which buttons are shown, and whether Save can be pressed.
 */
public abstract class TitleActions {
    public final ObservableBoolean showRefresh = new ObservableBoolean(true);
    public final ObservableBoolean showSave = new ObservableBoolean(true);
    public final ObservableBoolean saveEnabled = new ObservableBoolean(true);
    private final MutableLiveData<Boolean> saveEnable = new MutableLiveData<>(true);

    /** The title's string id. */
    public abstract int getTitleName();

    public void onBack() {
    }

    public void onRefresh() {
    }

    public void onSave() {
    }

    /** Whether Save can be pressed now. */
    public LiveData<Boolean> getSaveEnable() {
        return saveEnable;
    }
}
