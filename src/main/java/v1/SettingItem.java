package v1;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.remotesetting.nat.menu.adapter.BaseSettingSubContentsAdapter;

/**
 * An entry of a settings sub-menu that opens one settings screen: its id (an R.id.setting_item_*
 * value the menu fragments route on), its title, and the title of the group it was opened from
 * ("sup title").
 */
public class SettingItem implements MultiItemEntity {
    private final int id;
    private final String labelText;
    private final String key;
    private String supTitle;

    public SettingItem(int id, String labelText, String key) {
        this.id = id;
        this.labelText = labelText;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getLabelText() {
        return labelText;
    }

    /** The device's name of the page. */
    public String getKey() {
        return key;
    }

    public String getSupTitle() {
        return supTitle;
    }

    public void setSupTitle(String supTitle) {
        this.supTitle = supTitle;
    }

    @Override
    public int getItemType() {
        return BaseSettingSubContentsAdapter.TYPE_ITEM;
    }
}
