/*
 * Links one group to one channel by their keys, one join row per pair, as a greenDAO entity.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table GROUP_CHANNEL_MODEL. */
public class GroupChannelModel {
    private Long primaryKey;
    /**
     * Primitive, like channelKey, so both read 0 until set.
     */
    private long groupKey;
    private long channelKey;

    public GroupChannelModel() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public long getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(long groupKey) {
        this.groupKey = groupKey;
    }

    public long getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(long channelKey) {
        this.channelKey = channelKey;
    }
}
