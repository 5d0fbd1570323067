/*
 * Top-level checkable row with a key that goes into reset requests, a display label and a selected
 * flag. As an expandable item it can carry RadioGroupItem children, which the adapter shows while
 * the row is selected. Level 0 marks it as a parent row.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectionItem extends AbstractExpandableItem<RadioGroupItem> implements MultiItemEntity {

    private String key;
    private String label;
    private boolean selected;

    /**
     * Starts unselected.
     */
    public SelectionItem(String key, String label) {
        this(key, label, false);
    }

    public SelectionItem(String key, String label, boolean selected) {
        this.key = key;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public int getItemType() {
        return LoadDefaultAdapter.SELECTION_ITEM_TYPE;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Flips the flag rather than setting it, so each tap on the row calls it exactly once.
     */
    public void onSelected() {
        this.selected = !this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
