/*
 * Links a stored group-channel row to its runtime group and channel, copying their primary keys
 * into the row as each one is attached. Only setRsGroup writes back to the database, and only when
 * the group's key differs from the stored one and the row already has a primary key. setRsChannel
 * changes the key in memory only.
 */
package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.db.GreenDaoHelper;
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
        // rsGroup must be non-null because its model is read here. A group that has not been saved
        // has a null key and leaves the row untouched.
        Long groupKey = rsGroup.getModel().getPrimaryKey();
        if (groupKey != null && groupKey != model.getGroupKey()) {
            model.setGroupKey(groupKey);
            // A row written before it joined its group takes the group's key now.
            if (model.getPrimaryKey() != null) {
                GreenDaoHelper.getDaoSession().update(model);
            }
        }
    }

    public RSChannel getRsChannel() {
        return rsChannel;
    }

    public void setRsChannel(RSChannel rsChannel) {
        this.rsChannel = rsChannel;
        // An unsaved channel has no key, so the row keeps its previous channel key.
        if (rsChannel.getModel().getPrimaryKey() != null) {
            model.setChannelKey(rsChannel.getModel().getPrimaryKey());
        }
    }
}
