package v1;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An entry of the top remote-settings menu: its title (string id and text) and its icon.
 */
public class SettingItemEntity implements MultiItemEntity {
    private final int labelRes;
    private final int icon;
    private final String labelText;

    public SettingItemEntity(@StringRes int labelRes, @DrawableRes int icon, String labelText) {
        this.labelRes = labelRes;
        this.icon = icon;
        this.labelText = labelText;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabelText() {
        return labelText;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
