package v1;

import androidx.databinding.ObservableBoolean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.remotesetting.nat.menu.adapter.BaseSettingSubContentsAdapter;

/**
 * A group of a settings sub-menu: its title, the device's name of the group ("sub title"), and
 * its entries, shown below it while it is expanded. {@link #expandedState} drives the header's
 * arrow.
 */
public class ExpandableSettingItem extends AbstractExpandableItem<SettingItem> implements MultiItemEntity {
    public final ObservableBoolean expandedState = new ObservableBoolean(false);
    private final String labelText;
    private final String subTitle;

    public ExpandableSettingItem(String labelText, String subTitle) {
        this.labelText = labelText;
        this.subTitle = subTitle;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return BaseSettingSubContentsAdapter.TYPE_HEADER;
    }
}
