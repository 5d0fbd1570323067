package com.dallatia.camviewplus.remotesetting.nat.sub.network.builder;

import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the network pages. The key is the range entry the row shows; the id is what
 * the page's setNewData switches on.
 */
public final class RemoteSettingItemBuilder {
    private RemoteSettingItemBuilder() {
    }

    /** A switch; a missing value shows off. */
    public static BaseSettingItem buildMultiSwitchItem(String key, int id, String title, Boolean value) {
        SwitchItem item = new SwitchItem(id, title);
        item.getLabelValue().setValue(Boolean.TRUE.equals(value));
        return item;
    }

    /** An edit row checked by its regex type, limited to maxLen characters. */
    public static BaseSettingItem buildMultiTipsItem(String key, int id, String title, String value, boolean disabled,
                                                     int maxLen, int inputType, int regexType) {
        RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(id, title);
        item.getLabelValue().setValue(value);
        item.getDisable().setValue(disabled);
        item.setInputLength(maxLen);
        item.setInputType(inputType);
        item.setRegexType(regexType);
        return item;
    }

    /**
     * A spinner of the items (a list of entries), at the index (-1 when the value is not listed).
     */
    public static BaseSettingItem buildMultiSpinnerItem(String key, int id, String title, Object items, boolean disabled, int index) {
        SpinnerSettingItem item = new SpinnerSettingItem(id, title);
        List<String> entries = new ArrayList<>();
        if (items instanceof List) {
            for (Object entry : (List<?>) items) {
                entries.add(String.valueOf(entry));
            }
        }
        item.setItems(entries);
        item.getDisable().setValue(disabled);
        item.getCheckedPosition().setValue(index);
        if (index >= 0 && index < entries.size()) {
            item.getCheckedItem().setValue(entries.get(index));
        }
        return item;
    }

    /** An edit row for a number between min and max. */
    public static BaseSettingItem buildMultiNumberRangeTipsItem(String key, int id, String title, String value, boolean disabled,
                                                                int min, int max, int inputType, int regexType) {
        RemoteSettingEditTipsItem item = (RemoteSettingEditTipsItem) buildMultiTipsItem(key, id, title, value, disabled,
                String.valueOf(max).length(), inputType, regexType);
        item.setMin(min);
        item.setMax(max);
        return item;
    }
}
