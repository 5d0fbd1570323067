/*
 * Exercises the shared GroupRepository singleton against freshly reset storage, reloading the
 * group list before each test. The first test takes a group through insert, rename, adding a
 * channel, reload and delete, and checks both the in-memory list and the stored rows. The second
 * writes group-channel rows straight into the DAO and checks that a reload keeps only the row
 * whose channel key matches a channel on a known device. Between steps, loadAllGroups rebuilds the
 * list from the database, so the asserts read what was stored and not only the cached objects.
 */
package com.dallatia.camviewplus.data;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.GroupChannelModel;
import com.dallatia.camviewplus.model.GroupModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.GroupRepository;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.RSGroup;
import com.dallatia.camviewplus.model.data.RSGroupChannel;
import com.dallatia.camviewplus.testing.Devices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Favourite groups of channels, mirrored to the app database. */
@RunWith(RobolectricTestRunner.class)
public class GroupRepositoryTest {
    /**
     * Singleton, so its list carries over between tests; setUp rebuilds it from storage before
     * each one.
     */
    private final GroupRepository groups = GroupRepository.INSTANCE;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        groups.loadAllGroups();
    }

    @Test
    public void defaultGroupAddRenameChannelsAndDelete() {
        // Needs a Context; with the list just rebuilt, the asserts expect exactly one group
        // afterwards.
        groups.setDefaultGroup(RuntimeEnvironment.getApplication());
        assertEquals(1, groups.getList().size());
        assertEquals("Default group", groups.getList().get(0).getModel().getGroupName());

        GroupModel model = new GroupModel();
        model.setGroupName("Outside");
        RSGroup outside = new RSGroup(model);
        groups.insertGroup(outside);
        // Renames the same model object the RSGroup wraps, then persists it; only the reload below
        // proves the new name reached the database.
        model.setGroupName("Garden");
        groups.updateGroup(outside);

        RSDevice device = Devices.record("Cam", "127.0.0.5", 1, "x");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        ChannelModel channelModel = new ChannelModel();
        channelModel.setDevicePrimaryKey(device.getModel().getPrimaryKey());
        channelModel.setChannelNO(1);
        // The channel row is inserted so it has a primary key, and the channel and device are
        // linked both ways, because assertSame below requires the reloaded group to point at this
        // exact RSChannel object.
        GreenDaoHelper.getChannelModelDao().insert(channelModel);
        RSChannel channel = new RSChannel(channelModel);
        channel.setDevice(device);
        device.setChannelList(Collections.singletonList(channel));

        // The group-channel model starts empty; after insertChannel the reload finds it under this
        // group and bound to this channel.
        RSGroupChannel groupChannel = new RSGroupChannel(new GroupChannelModel());
        groupChannel.setRsChannel(channel);
        groups.insertChannel(outside, groupChannel);

        // Reloading from the database gives back the renamed group with its channel.
        groups.loadAllGroups();
        RSGroup reloaded = groups.getGroupById(outside.getModel().getPrimaryKey());
        assertEquals("Garden", reloaded.getModel().getGroupName());
        assertEquals(1, reloaded.getChannelList().size());
        assertSame(channel, reloaded.getChannelList().get(0).getRsChannel());

        // Deleting clears the group from the cache and its channel rows, while the default group's
        // row stays: of the two group rows, one remains.
        groups.deleteGroup(reloaded);
        assertNull(groups.getGroupById(outside.getModel().getPrimaryKey()));
        assertEquals(0, GreenDaoHelper.getDaoSession().getGroupChannelModelDao().loadAll().size());
        assertEquals(1, GreenDaoHelper.getDaoSession().getGroupModelDao().loadAll().size());
    }

    @Test
    public void channelOfADeletedDeviceLeavesItsGroupsOnReload() {
        GroupModel model = new GroupModel();
        model.setGroupName("Front");
        RSGroup group = new RSGroup(model);
        groups.insertGroup(group);
        // Row keys chosen so that a group-channel's own key equals another row's channel key.
        for (long channelKey : new long[]{2, 1}) {
            GroupChannelModel row = new GroupChannelModel();
            row.setGroupKey(model.getPrimaryKey());
            row.setChannelKey(channelKey);
            GreenDaoHelper.getDaoSession().getGroupChannelModelDao().insert(row);
        }
        RSDevice device = Devices.record("Cam", "127.0.0.6", 1, "x");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        ChannelModel live = new ChannelModel();
        live.setPrimaryKey(1L);
        live.setDevicePrimaryKey(device.getModel().getPrimaryKey());
        // Key 1 is set by hand so this channel matches the row with channel key 1, not the row
        // with channel key 2.
        GreenDaoHelper.getChannelModelDao().insert(live);
        device.setChannelList(Collections.singletonList(new RSChannel(live)));

        // The reload removes the row that points at channel key 2 from both the table and the
        // group. If rows were matched on their own key instead of their channel key, the wrong row
        // would survive.
        groups.loadAllGroups();
        List<GroupChannelModel> left = GreenDaoHelper.getDaoSession().getGroupChannelModelDao().loadAll();
        assertEquals(1, left.size());
        assertEquals(1L, left.get(0).getChannelKey());
        assertEquals(1, groups.getGroupById(model.getPrimaryKey()).getChannelList().size());
    }
}
