package com.dallatia.network.dallatia.bean.remotesetting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The channels a setting may name (record, FTP or cloud upload channels). Shared by the settings
 * pages' range documents.
 */
public class ChannelRange implements Serializable {
    @SerializedName("items")
    private ChannelKeysItems channelKeysItems;

    public ChannelKeysItems getChannelKeysItems() {
        return channelKeysItems;
    }

    public void setChannelKeysItems(ChannelKeysItems channelKeysItems) {
        this.channelKeysItems = channelKeysItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelRange that = (ChannelRange) o;
        return Objects.equals(channelKeysItems, that.channelKeysItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelKeysItems);
    }
}
