/*
 * Holds the state of a row with three spinners. For each spinner it keeps an option list, a chosen
 * text and a chosen position, the last two in MutableLiveData. The adapter's setUpDateTimeSpinner
 * fills a spinner from its list and position and writes a pick back into both. Positions start at
 * 0 and texts start null, so until a pick, or until a caller sets it, the text does not match the
 * first option shown.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of three spinners (for example a date as year, month and day) and a button; each spinner
 * has its options, its chosen text and its chosen position.
 */
public class TextThreeSpinnerItem extends BaseSettingItem<String> {
    /**
     * The lists start empty rather than null. The setters accept null, and the adapter then shows
     * an empty spinner.
     */
    private List<String> firstItems = new ArrayList<>();
    private List<String> secondItems = new ArrayList<>();
    private List<String> thirdItems = new ArrayList<>();
    private final MutableLiveData<String> checkedFirstItem = new MutableLiveData<>();
    private final MutableLiveData<String> checkedSecondItem = new MutableLiveData<>();
    private final MutableLiveData<String> checkedThirdItem = new MutableLiveData<>();
    /**
     * A position past the end of the list is clamped by the adapter: 7 with 5 options shows index
     * 4.
     */
    private final MutableLiveData<Integer> checkedFirstPosition = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> checkedSecondPosition = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> checkedThirdPosition = new MutableLiveData<>(0);

    public TextThreeSpinnerItem(int id, String labelText) {
        super(id, labelText);
    }

    public List<String> getFirstItems() {
        return firstItems;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list alter what a
     * later bind shows.
     */
    public void setFirstItems(List<String> firstItems) {
        this.firstItems = firstItems;
    }

    public List<String> getSecondItems() {
        return secondItems;
    }

    public void setSecondItems(List<String> secondItems) {
        this.secondItems = secondItems;
    }

    public List<String> getThirdItems() {
        return thirdItems;
    }

    public void setThirdItems(List<String> thirdItems) {
        this.thirdItems = thirdItems;
    }

    public MutableLiveData<String> getCheckedFirstItem() {
        return checkedFirstItem;
    }

    public MutableLiveData<String> getCheckedSecondItem() {
        return checkedSecondItem;
    }

    public MutableLiveData<String> getCheckedThirdItem() {
        return checkedThirdItem;
    }

    public MutableLiveData<Integer> getCheckedFirstPosition() {
        return checkedFirstPosition;
    }

    public MutableLiveData<Integer> getCheckedSecondPosition() {
        return checkedSecondPosition;
    }

    public MutableLiveData<Integer> getCheckedThirdPosition() {
        return checkedThirdPosition;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_text_three_spinner_item;
    }
}
