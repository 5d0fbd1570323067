/*
 * Sub-row holding one radio choice under a SelectionItem; selectedId is a radio button view id,
 * written by the adapter's listener and read when reset toggles are built.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RadioGroupItem implements MultiItemEntity {

    private String key;
    private int selectedId;
    private String[] options;

    public RadioGroupItem(String key, int selectedId, String... options) {
        this.key = key;
        this.selectedId = selectedId;
        this.options = options;
    }

    @Override
    public int getItemType() {
        return LoadDefaultAdapter.RADIO_GROUP_ITEM_TYPE;
    }

    public String getKey() {
        return key;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
