package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission that applies to chosen channels: whether it is granted ({@link #getSelected()}),
 * the channels it may apply to, and those it applies to.
 */
public class ChannelPolicyItem extends CheckItem {
    private final MutableLiveData<Boolean> selected = new MutableLiveData<>(false);
    private List<String> channelsRange = new ArrayList<>();
    private List<String> selectedChannel = new ArrayList<>();

    public ChannelPolicyItem(int id, String labelText) {
        super(id, labelText);
    }

    public MutableLiveData<Boolean> getSelected() {
        return selected;
    }

    public List<String> getChannelsRange() {
        return channelsRange;
    }

    public void setChannelsRange(List<String> channelsRange) {
        this.channelsRange = channelsRange == null ? new ArrayList<>() : channelsRange;
    }

    public List<String> getSelectedChannel() {
        return selectedChannel;
    }

    public void setSelectedChannel(List<String> selectedChannel) {
        this.selectedChannel = selectedChannel == null ? new ArrayList<>() : selectedChannel;
    }
}
