/*
 * Stores one channel row, tied to its device row through devicePrimaryKey. RSChannel wraps it: the
 * name goes into the display label, channelIndex picks the channel's entry in the device's login
 * answer, and channelNO is matched against permission lists.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table CHANNEL_MODEL. */
public class ChannelModel {
    private Long primaryKey;
    /**
     * Primary key of the device row that owns this channel.
     */
    private Long devicePrimaryKey;
    /**
     * Zero-based position used as the index into the login answer's "channel info" array.
     */
    private int channelIndex;
    /**
     * Number compared with the login answer's playback, preview and PTZ channel lists.
     */
    private int channelNO;
    private String channelName;
    private int streamType;

    public ChannelModel() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Long getDevicePrimaryKey() {
        return devicePrimaryKey;
    }

    public void setDevicePrimaryKey(Long devicePrimaryKey) {
        this.devicePrimaryKey = devicePrimaryKey;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getChannelNO() {
        return channelNO;
    }

    public void setChannelNO(int channelNO) {
        this.channelNO = channelNO;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
