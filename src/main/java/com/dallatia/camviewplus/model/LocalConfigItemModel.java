package com.dallatia.camviewplus.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a local settings page: its index (the value saved), its title, whether it is
 * selected, and either children (a parent row) or its parent's index (a child row) with a value.
 */
public class LocalConfigItemModel {
    private final int index;
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> titleValue = new ObservableField<>("");
    public final ObservableBoolean isSelect = new ObservableBoolean(false);
    public final ObservableBoolean isParent = new ObservableBoolean(false);
    private final List<LocalConfigItemModel> mChildItemModel = new ArrayList<>();
    private boolean isChild;
    private int parentIndex = -1;
    private Object value;

    public LocalConfigItemModel(int index, String title) {
        this.index = index;
        this.title.set(title);
    }

    /** Adds a child row under this one, which becomes a parent row. */
    public LocalConfigItemModel addChild(LocalConfigItemModel child) {
        child.isChild = true;
        child.parentIndex = index;
        mChildItemModel.add(child);
        isParent.set(true);
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public void setTitleValue(String value) {
        titleValue.set(value);
    }

    public boolean getIsSelect() {
        return isSelect.get();
    }

    public void setIsSelect(boolean select) {
        isSelect.set(select);
    }

    public List<LocalConfigItemModel> getmChildItemModel() {
        return mChildItemModel;
    }

    public boolean getIsChild() {
        return isChild;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public Object getValue() {
        return value;
    }

    public LocalConfigItemModel setValue(Object value) {
        this.value = value;
        return this;
    }
}
