/*
 * Holds one alarm record as a plain bean: a public no-argument constructor and a getter and setter
 * for every field, with no logic of its own.
 */
package entity;

/** greenDAO entity, table ALARM_RECORD. */
public class AlarmRecord {
    /**
     * A boxed Long, so unlike the int fields it can hold null, for example before an id is
     * assigned.
     */
    private Long id;
    private String pushID;
    private String channel;
    private String alarmTypeMsg;
    /**
     * alarmType and pushType are ints, so a record whose setter was never called holds 0 rather
     * than null.
     */
    private int alarmType;
    /**
     * The times here and in playTime and nowTime are kept as strings; nothing in this class parses
     * or checks their format.
     */
    private String event_time;
    private String msg;
    private String hhDDNS;
    private String hhdModel;
    private int pushType;
    private String playTime;
    private String nowTime;
    /**
     * Stored as an int; the setter accepts any value, with no range check.
     */
    private int isSelect;

    /**
     * Leaves the id and every String null and every int 0; the fields are filled through the
     * setters.
     */
    public AlarmRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAlarmTypeMsg() {
        return alarmTypeMsg;
    }

    public void setAlarmTypeMsg(String alarmTypeMsg) {
        this.alarmTypeMsg = alarmTypeMsg;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHhDDNS() {
        return hhDDNS;
    }

    public void setHhDDNS(String hhDDNS) {
        this.hhDDNS = hhDDNS;
    }

    public String getHhdModel() {
        return hhdModel;
    }

    public void setHhdModel(String hhdModel) {
        this.hhdModel = hhdModel;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
