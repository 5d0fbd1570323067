/*
 * Models one row of a remote-setting list for a multi-type adapter. Each subclass reports its row
 * kind through getItemType, and this base holds what every row shares: an id, label text, input
 * limits, a disabled flag and a value of type T. The value can live in a LiveData or in an
 * ObservableField. The two holders are separate, and nothing here copies one into the other.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import android.text.InputType;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.base.SingleLiveEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class BaseSettingItem<T> implements MultiItemEntity {

    private int id;

    private int labelId;

    /**
     * Defaults to the no-suggestions text flag and a 32-character limit; callers change them
     * through the setters.
     */
    private int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

    private int inputLength = 32;

    private String labelText = "";

    private String unitText = null;

    /**
     * Default value holder; the constructor taking a MutableLiveData replaces it, so the caller
     * and the item then share one object.
     */
    private MutableLiveData<T> labelValue = new SingleLiveEvent<>();

    private MutableLiveData<Boolean> disable = new MutableLiveData<>(false);

    private ObservableField<T> observableLabelValue = new ObservableField<>();

    public BaseSettingItem(int id) {
        this.id = id;
    }

    /**
     * The resource is resolved to text once, here; labelText is never re-read from labelId
     * afterwards, and the constructors without a labelId leave it at 0.
     */
    public BaseSettingItem(int id, @StringRes int labelId) {
        this.id = id;
        this.labelId = labelId;
        this.labelText = StringUtils.getString(labelId);
    }

    public BaseSettingItem(int id, String labelText) {
        this.id = id;
        this.labelText = labelText;
    }

    public BaseSettingItem(int id, int labelId, String labelText) {
        this.id = id;
        this.labelId = labelId;
        this.labelText = labelText;
    }

    public BaseSettingItem(int id, String labelText, MutableLiveData<T> labelValue) {
        this.id = id;
        this.labelText = labelText;
        this.labelValue = labelValue;
    }

    public BaseSettingItem(int id, String labelText, ObservableField<T> observableLabelValue) {
        this.id = id;
        this.labelText = labelText;
        this.observableLabelValue = observableLabelValue;
    }


    public int getId() {
        return id;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelText() {
        return labelText;
    }

    public MutableLiveData<Boolean> getDisable() {
        return disable;
    }

    public MutableLiveData<T> getLabelValue() {
        return labelValue;
    }

    public ObservableField<T> getObservableLabelValue() {
        return observableLabelValue;
    }

    public void setObservableLabelValue(ObservableField<T> observableLabelValue) {
        this.observableLabelValue = observableLabelValue;
    }

    /**
     * Stores only the id; labelText keeps its old value, so setLabelText is also needed when the
     * label text must change.
     */
    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public int getInputLength() {
        return inputLength;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    /**
     * Marker with source retention: the compiler discards it, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface BindTarget{}
}
