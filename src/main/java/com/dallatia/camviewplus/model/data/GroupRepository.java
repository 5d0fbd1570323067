/*
 * Keeps the in-memory list of favorite groups, each with its channels, mirrored in the GreenDao
 * database through a single enum instance. The constructor and loadAllGroups rebuild the list from
 * the group and group-channel tables. Each stored channel is linked to the device repository's
 * live channel, and rows whose channel no longer exists are deleted. Methods that change data
 * check the DAO session, return quietly when it is unavailable, and then write to both database
 * and list. Inserts and group deletes re-sort by primary key, and setDefaultGroup and
 * updateDefaultGroup use a Context to create or rename the first group with the localized default
 * name.
 */
package com.dallatia.camviewplus.model.data;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.GroupChannelModel;
import com.dallatia.camviewplus.model.GroupModel;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum GroupRepository implements DataSource<RSGroup> {
    INSTANCE;

    private static final String TAG = "GroupRepository";

    /**
     * Only acts on an empty list. It reloads first in case the database was not ready when the
     * instance was built, and creates the default group only if the tables are still empty. With
     * no DAO session, nothing is created.
     */
    public void setDefaultGroup(Context context) {
        if (!models.isEmpty()) {
            return;
        }

        loadAllGroups();

        if (models.isEmpty()) {
            GroupModel groupModel = new GroupModel();
            groupModel.setGroupName(context.getResources().getString(R.string.LIVE_FAVORITE_DEFAULT_GROUP));
            this.insertGroup(new RSGroup(groupModel));
        }
    }

    /**
     * Field initializers, including models and both comparators, run before this body, so
     * loadAllGroups sees an initialized list.
     */
    GroupRepository() {
        loadAllGroups();
    }

    private List<RSGroup> models = new ArrayList<>();

    private boolean checkDaoSessionNull() {
        if (GreenDaoHelper.getDaoSession() == null || GreenDaoHelper.getDaoSession().getGroupModelDao() == null) {
            LogUtils.error(TAG, "checkDaoSessionNull is null");
            return true;
        }
        return false;
    }

    @Override
    public List<RSGroup> getList() {
        return models;
    }


    public void loadAllGroups() {
        if (checkDaoSessionNull()) {
            LogUtils.error(TAG, "loadAllGroups getDaoSession is null");
            return;
        }

        List<GroupModel> rGroups = GreenDaoHelper.getDaoSession().getGroupModelDao().loadAll();
        List<RSGroup> realRGroup = new ArrayList<>();

        final DeviceRepostiory deviceRepostiory = DeviceRepostiory.INSTANCE;
        for (GroupModel groupEntity : rGroups) {
            RSGroup rGroup = new RSGroup(groupEntity);
            realRGroup.add(rGroup);
            // Group channels are found by matching GROUP_KEY to the group's primary key passed as
            // a string.
            List<GroupChannelModel> groupChannelEntities = GreenDaoHelper.getDaoSession().getGroupChannelModelDao().queryRaw("where GROUP_KEY=?", groupEntity.getPrimaryKey() + "");
            List<RSGroupChannel> realGroupChannel = new ArrayList<>();
            for (GroupChannelModel groupChannelEntity : groupChannelEntities) {
                RSGroupChannel rGroupChannel = new RSGroupChannel(groupChannelEntity);
                rGroupChannel.setRsGroup(rGroup);

                //Exist on the device
                if (null != deviceRepostiory.getChannelByChannelKey(rGroupChannel.getModel().getChannelKey())) {
                    rGroupChannel.setRsChannel(deviceRepostiory.getChannelByChannelKey(rGroupChannel.getModel().getChannelKey()));
                    realGroupChannel.add(rGroupChannel);
                } else {
                    //Does not exist on the device, delete
                    GreenDaoHelper.getDaoSession().getGroupChannelModelDao().deleteByKey(rGroupChannel.getModel().getPrimaryKey());
                }
            }
            rGroup.setChannelList(realGroupChannel);
        }
        // The list order follows the order loadAll returns; it is not re-sorted here.
        setList(realRGroup);
    }

    @Override
    public void setList(List<RSGroup> models) {
        // Clearing empties the old list object, so a caller holding the result of getList sees it
        // emptied rather than replaced. Passing in the current list itself would leave it empty.
        this.models.clear();
        this.models = models;
    }


    public void insertGroup(RSGroup group) {
        if (checkDaoSessionNull()) {
            return;
        }

        if (null != group) {
            // The row is written before the in-memory add. Sorting by primary key keeps the oldest
            // group first, which updateDefaultGroup relies on.
            GreenDaoHelper.getDaoSession().insert(group.getModel());
            models.add(group);
            Collections.sort(models, groupComparator);
        }
    }

    public void updateGroup(RSGroup group) {
        if (checkDaoSessionNull()) {
            return;
        }

        try {
            GreenDaoHelper.getDaoSession().update(group.getModel());
            // If the group is not in the list, indexOf gives -1 and set throws. The catch only
            // logs it, and the database update has already been applied.
            models.set(models.indexOf(group), group);
        } catch (Exception e) {
            LogUtils.error("updateGroup", "The error message is :%s", e.getMessage());
        }
    }

    public void deleteGroup(RSGroup group) {
        if (checkDaoSessionNull()) {
            return;
        }

        if (null != group) {
            // The group row and each of its channel rows are deleted, so no orphaned channel rows
            // remain.
            GreenDaoHelper.getDaoSession().delete(group.getModel());
            for (RSGroupChannel channel : group.getChannelList()) {
                GreenDaoHelper.getDaoSession().delete(channel.getModel());
            }
            models.remove(group);
            Collections.sort(models, groupComparator);
        }
    }

    public void insertChannel(RSGroup group, RSGroupChannel groupChannel) {
        if (checkDaoSessionNull()) {
            return;
        }

        if (null != group && null != groupChannel) {
            // Mirrors insertGroup: database first, then the group's own list, re-sorted by channel
            // primary key.
            GreenDaoHelper.getDaoSession().insert(groupChannel.getModel());
            group.insertChannel(groupChannel);
            Collections.sort(group.getChannelList(), channelComparator);
        }
    }

    public void deleteChannel(RSGroup group, RSGroupChannel groupChannel) {
        if (checkDaoSessionNull()) {
            return;
        }

        if (null != group && null != groupChannel) {
            // Unlike insertChannel, memory is updated before the database, and the channel list is
            // not re-sorted.
            group.deleteChannel(groupChannel);
            GreenDaoHelper.getDaoSession().delete(groupChannel.getModel());
        }
    }

    /**
     * Linear search over the loaded groups; returns null when no group has that key.
     */
    public RSGroup getGroupById(long id) {
        for (RSGroup group :
                models) {
            if (group.getModel().getPrimaryKey() == id) {
                return group;
            }
        }
        return null;
    }

    /**
     * update the first group's name to the current default group name
     **/
    public void updateDefaultGroup(Context context) {
        // Index 0 is treated as the default group. Its name is rewritten and saved only when it
        // differs from the current localized string, for example after a language change.
        if (models != null && !models.isEmpty()) {
            RSGroup group = models.get(0);
            String name = context.getResources().getString(R.string.LIVE_FAVORITE_DEFAULT_GROUP);
            if (!group.getModel().getGroupName().equals(name)) {
                group.getModel().setGroupName(name);
                updateGroup(group); // update database
            }
        }
    }

    ;

    /**
     * Nulls sort first, then ascending primary key. Comparing with > and < rather than subtracting
     * keeps a long difference from overflowing an int result.
     */
    Comparator<RSGroup> groupComparator = new Comparator<RSGroup>() {
        @Override
        public int compare(RSGroup o1, RSGroup o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            if (o1.getModel().getPrimaryKey() > o2.getModel().getPrimaryKey()) return 1;
            if (o1.getModel().getPrimaryKey() < o2.getModel().getPrimaryKey()) return -1;
            return 0;

        }
    };

    /**
     * Applies the same null-first, ascending primary key order to a group's channels.
     */
    Comparator<RSGroupChannel> channelComparator = new Comparator<RSGroupChannel>() {
        @Override
        public int compare(RSGroupChannel o1, RSGroupChannel o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            if (o1.getModel().getPrimaryKey() > o2.getModel().getPrimaryKey()) return 1;
            if (o1.getModel().getPrimaryKey() < o2.getModel().getPrimaryKey()) return -1;
            return 0;
        }
    };

}
