/*
 * A drop-down row: it holds the choice list, the chosen entry as text and as a position, a
 * visibility flag and an optional tip whose shown state follows its text.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.unpeeklivedata.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class SpinnerSettingItem extends BaseSettingItem<String> {
    private List<String> items = new ArrayList<>();

    private int visible = View.VISIBLE;

    /**
     * The chosen text and position are kept in two separate holders, and nothing in this class
     * keeps them in step.
     */
    private final MutableLiveData<String> checkedItem = new MutableLiveData<>();

    private final UnPeekLiveData<Integer> checkedPosition = new UnPeekLiveData<>();

    private final MutableLiveData<String> tipText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showTipText = new MutableLiveData<>(false);

    public SpinnerSettingItem(int id) {
        super(id);
    }

    public SpinnerSettingItem(int id, String labelText) {
        super(id, labelText);
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * Keeps the given list itself rather than copying it.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public MutableLiveData<String> getCheckedItem() {
        return checkedItem;
    }

    public UnPeekLiveData<Integer> getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_spinner_item;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Sets the text, then shows the tip only when it has a non-whitespace character: "  " hides it
     * and "Retry" shows it. A null argument throws at isBlank after the text is already set.
     */
    public void setTipText(String tipText) {
        this.tipText.setValue(tipText);
        this.showTipText.setValue(!tipText.isBlank());
    }

    public LiveData<String> getTipText() {
        return tipText;
    }

    public MutableLiveData<Boolean> getShowTipText() {
        return showTipText;
    }
}
