package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import android.text.InputFilter;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A remote-setting row of the older kind: an id, a label and a value the row's layout binds two
 * ways, with optional input filters for edit rows.
 *
 * @param <T> the value's type
 */
public abstract class BaseRemoteSettingItem<T> implements MultiItemEntity {
    private final int id;
    private String labelText;
    private final MutableLiveData<T> labelValue = new MutableLiveData<>();
    private final MutableLiveData<Boolean> disable = new MutableLiveData<>(false);
    private InputFilter[] filters;
    private int inputLength;

    public BaseRemoteSettingItem(int id, String labelText) {
        this.id = id;
        this.labelText = labelText;
    }

    public int getId() {
        return id;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public MutableLiveData<T> getLabelValue() {
        return labelValue;
    }

    public MutableLiveData<Boolean> getDisable() {
        return disable;
    }

    /** Input filters for an edit row; null keeps the field's own. */
    public InputFilter[] getFilters() {
        return filters;
    }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }

    /** The longest text an edit row takes; 0 sets no limit. */
    public int getInputLength() {
        return inputLength;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }
}
