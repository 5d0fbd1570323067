/*
 * Data holder for one row of the OLD_IMAGE table, tying a saved image's file name to its device
 * name, channel and save time, with one getter and setter per field.
 */
package entity;

/** greenDAO entity, table OLD_IMAGE. */
public class OldImage {
    /**
     * Boxed, so null until set; channel, an int, starts at 0.
     */
    private Long id;
    private String deviceName;
    private int channel;
    /**
     * Kept as whatever text the caller writes; nothing here parses or orders it.
     */
    private String saveTime;
    private String imageName;

    public OldImage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
