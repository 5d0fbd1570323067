package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

/** A favourite group and the channels in it. */
public class RSGroup {
    private final GroupModel model;
    private List<RSGroupChannel> channelList = new ArrayList<>();

    public RSGroup(GroupModel model) {
        this.model = model;
    }

    public GroupModel getModel() {
        return model;
    }

    public List<RSGroupChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<RSGroupChannel> channelList) {
        this.channelList = channelList;
    }

    /** Adds the channel to this group, setting its group key. */
    public void insertChannel(RSGroupChannel channel) {
        channel.setRsGroup(this);
        channelList.add(channel);
    }

    public void deleteChannel(RSGroupChannel channel) {
        channelList.remove(channel);
    }
}
