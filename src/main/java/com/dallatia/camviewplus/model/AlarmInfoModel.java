/*
 * Holds one alarm record as a greenDAO entity, with one field per column. Two derived getters
 * parse the stored strings without adding columns. It is Serializable, so an RSAlarmInfo wrapping
 * it can be serialized along with it.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table ALARM_INFO_MODEL. */
public class AlarmInfoModel implements java.io.Serializable {
    /**
     * Boxed, so a record not yet inserted has a null key; readRSAlarmInfo skips such records.
     */
    private Long primaryKey;
    private String pushID;
    private String channelID;
    /**
     * Comma-separated channel numbers as text; getAlarmChannelNO turns them into integers.
     */
    private String channelIndex;
    private String alarmTypeContent;
    private int alarmType;
    /**
     * getAlarmTimeFormatDate returns the part of this text before the first space.
     */
    private String alarmTimeFormat;
    private String deviceName;
    private String channelName;
    private String hddsn;
    private String hddmodel;
    private String hddSubType;
    private int pushType;
    private long alarmTime;
    private long nowTime;
    private boolean selected;
    /**
     * AlarmInfoRepostiory counts the rows where this is false as unread.
     */
    private boolean read;

    public AlarmInfoModel() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getAlarmTypeContent() {
        return alarmTypeContent;
    }

    public void setAlarmTypeContent(String alarmTypeContent) {
        this.alarmTypeContent = alarmTypeContent;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTimeFormat() {
        return alarmTimeFormat;
    }

    public void setAlarmTimeFormat(String alarmTimeFormat) {
        this.alarmTimeFormat = alarmTimeFormat;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getHddsn() {
        return hddsn;
    }

    public void setHddsn(String hddsn) {
        this.hddsn = hddsn;
    }

    public String getHddmodel() {
        return hddmodel;
    }

    public void setHddmodel(String hddmodel) {
        this.hddmodel = hddmodel;
    }

    public String getHddSubType() {
        return hddSubType;
    }

    public void setHddSubType(String hddSubType) {
        this.hddSubType = hddSubType;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** The alarm's channel numbers, from channelIndex ("1" or "1,3"); not a column. */
    public java.util.List<Integer> getAlarmChannelNO() {
        // A null channelIndex gives an empty list instead of a NullPointerException.
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (String part : channelIndex == null ? new String[0] : channelIndex.split(",")) {
            try {
                // Each part is trimmed before parsing, and parts that are not integers are
                // dropped, so " 1, x ,3" yields [1, 3].
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /** The day of the alarm, "yyyy-MM-dd" (the date part of alarmTimeFormat); not a column. */
    public String getAlarmTimeFormatDate() {
        // A null value yields an empty string rather than throwing.
        if (alarmTimeFormat == null) {
            return "";
        }
        int space = alarmTimeFormat.indexOf(' ');
        // Text without a space is returned whole.
        return space < 0 ? alarmTimeFormat : alarmTimeFormat.substring(0, space);
    }
}
