package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.model.GroupChannelModel;

/** A channel's place in a favourite group. */
public class RSGroupChannel {
    private final GroupChannelModel model;
    private RSGroup rsGroup;
    private RSChannel rsChannel;

    public RSGroupChannel(GroupChannelModel model) {
        this.model = model;
    }

    public GroupChannelModel getModel() {
        return model;
    }

    public RSGroup getRsGroup() {
        return rsGroup;
    }

    public void setRsGroup(RSGroup rsGroup) {
        this.rsGroup = rsGroup;
        if (rsGroup.getModel().getPrimaryKey() != null) {
            model.setGroupKey(rsGroup.getModel().getPrimaryKey());
        }
    }

    public RSChannel getRsChannel() {
        return rsChannel;
    }

    public void setRsChannel(RSChannel rsChannel) {
        this.rsChannel = rsChannel;
        if (rsChannel.getModel().getPrimaryKey() != null) {
            model.setChannelKey(rsChannel.getModel().getPrimaryKey());
        }
    }
}
