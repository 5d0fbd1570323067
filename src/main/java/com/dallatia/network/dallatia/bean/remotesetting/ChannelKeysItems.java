/*
 * Wraps a list of channel keys under the JSON key items. equals and hashCode look only at that
 * list, so two instances match when both lists hold equal keys in the same order, or when both
 * lists are null.
 */
package com.dallatia.network.dallatia.bean.remotesetting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** The channel keys a channel setting may hold. Shared by the settings pages' range documents. */
public class ChannelKeysItems implements Serializable {
    @SerializedName("items")
    private List<String> channelKeys;

    public List<String> getChannelKeys() {
        return channelKeys;
    }

    public void setChannelKeys(List<String> channelKeys) {
        this.channelKeys = channelKeys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelKeysItems that = (ChannelKeysItems) o;
        return Objects.equals(channelKeys, that.channelKeys);
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the list in a one-element array, which gives 31 for a null list;
        // changing the list changes the hash.
        return Objects.hash(channelKeys);
    }
}
