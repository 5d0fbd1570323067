/*
 * Stores links between a group key and a channel key as rows of three INTEGER columns, with the
 * auto-assigned PRIMARY_KEY first. createTable passes the three Properties in ordinal order, and
 * values() lists the same fields in that order. read() takes the two link keys from offset+1 and
 * offset+2, while the base class handles the key.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.GroupChannelModel;

/** DAO for table "GROUP_CHANNEL_MODEL" (as the greenDAO generator writes it). */
public class GroupChannelModelDao extends EntityDao<GroupChannelModel> {
    public static final String TABLENAME = "GROUP_CHANNEL_MODEL";

    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Both link keys are primitive long, so their columns are NOT NULL and are read back with
         * getLong.
         */
        public final static Property GroupKey = new Property(1, long.class, "groupKey", false, "GROUP_KEY");
        public final static Property ChannelKey = new Property(2, long.class, "channelKey", false, "CHANNEL_KEY");
    }

    public GroupChannelModelDao(DaoConfig config) {
        super(config, null);
    }

    public GroupChannelModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Gives CREATE TABLE "GROUP_CHANNEL_MODEL" ("PRIMARY_KEY" INTEGER PRIMARY KEY
        // AUTOINCREMENT,"GROUP_KEY" INTEGER NOT NULL,"CHANNEL_KEY" INTEGER NOT NULL);, with IF NOT
        // EXISTS added when ifNotExists is true.
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.GroupKey, Properties.ChannelKey});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected GroupChannelModel newEntity() {
        return new GroupChannelModel();
    }

    @Override
    protected void setKey(GroupChannelModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(GroupChannelModel entity) {
        return new Object[]{entity.getPrimaryKey(), entity.getGroupKey(), entity.getChannelKey()};
    }

    @Override
    protected void read(Cursor cursor, int offset, GroupChannelModel entity) {
        entity.setGroupKey(cursor.getLong(offset + 1));
        entity.setChannelKey(cursor.getLong(offset + 2));
    }
}
