/*
 * Plain data holder for one row of the OLD_DEVICE table: a device's name, address, port, login
 * name and password, a push id and two int fields. Every field is read and written only through
 * its own getter and setter, and nothing checks or converts the values.
 */
package entity;

/** greenDAO entity, table OLD_DEVICE. */
public class OldDevice {
    /**
     * Boxed, so it can be null, unlike the int fields, which start at 0.
     */
    private Long id;
    private String deviceName;
    private String deviceIP;
    /**
     * Kept as a raw int. The setter takes any value, including negatives or numbers above 65535.
     */
    private int devicePort;
    private String usrName;
    private String usrPwd;
    private String pushID;
    private int useddnsid;
    private int usedPush;

    /**
     * No-argument constructor: every object field stays null and every int stays 0 until a setter
     * runs.
     */
    public OldDevice() {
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

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getUsrPwd() {
        return usrPwd;
    }

    public void setUsrPwd(String usrPwd) {
        this.usrPwd = usrPwd;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public int getUseddnsid() {
        return useddnsid;
    }

    public void setUseddnsid(int useddnsid) {
        this.useddnsid = useddnsid;
    }

    public int getUsedPush() {
        return usedPush;
    }

    public void setUsedPush(int usedPush) {
        this.usedPush = usedPush;
    }
}
