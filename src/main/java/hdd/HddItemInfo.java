/*
 * Mutable holder for one disk entry: an index, several text fields (state, recording time, free
 * space, model, software version, disk type), a selected flag and an overwrite position.
 * Everything is set and read through plain accessors, with no validation or derived values.
 */
package hdd;

/** One disk as the disk pages show it. */
public class HddItemInfo {
    /**
     * Starts at 0, the same as a first slot, so an index that was never set can't be told apart
     * from one set to 0.
     */
    private int index;
    private String sdInfo;
    private String sdState;
    private String recTime;
    /**
     * Free space is held as text, so its unit and formatting are whatever the setter was given; no
     * arithmetic is done on it here.
     */
    private String free;
    private String model;
    private String softwareVersion;
    private String diskType;
    /**
     * Starts false on a new instance until setSelected is called.
     */
    private boolean selected;
    /**
     * Plain int, 0 until set; setOverwritePosition stores any value, with no range check.
     */
    private int overwritePosition;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSdInfo() {
        return sdInfo;
    }

    public void setSdInfo(String sdInfo) {
        this.sdInfo = sdInfo;
    }

    public String getSdState() {
        return sdState;
    }

    public void setSdState(String sdState) {
        this.sdState = sdState;
    }

    public String getRecTime() {
        return recTime;
    }

    public void setRecTime(String recTime) {
        this.recTime = recTime;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getDiskType() {
        return diskType;
    }

    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    /** True when the disk can not be formatted. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOverwritePosition() {
        return overwritePosition;
    }

    public void setOverwritePosition(int overwritePosition) {
        this.overwritePosition = overwritePosition;
    }
}
