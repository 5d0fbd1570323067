package v1;

/**
 * A top-menu entry as the menu's adapter reads it.
 */
public class SettingMainItemEntity extends SettingItemEntity {
    public SettingMainItemEntity(int labelRes, int icon, String labelText) {
        super(labelRes, icon, labelText);
    }
}
