/*
 * Maps ChannelModel objects to rows of CHANNEL_MODEL, with six columns in ordinal order 0 to 5
 * that createTable, values and read all follow. Each row carries the device key of its channel in
 * a nullable column, while the index, number and stream type are plain ints.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.ChannelModel;

/** DAO for table "CHANNEL_MODEL" (as the greenDAO generator writes it). */
public class ChannelModelDao extends EntityDao<ChannelModel> {
    public static final String TABLENAME = "CHANNEL_MODEL";

    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * The field devicePrimaryKey is stored in a column named DEVICE_KEY, not
         * DEVICE_PRIMARY_KEY, so raw SQL must use that name; its boxed Long type lets it be null.
         */
        public final static Property DevicePrimaryKey = new Property(1, Long.class, "devicePrimaryKey", false, "DEVICE_KEY");
        public final static Property ChannelIndex = new Property(2, int.class, "channelIndex", false, "CHANNEL_INDEX");
        public final static Property ChannelNO = new Property(3, int.class, "channelNO", false, "CHANNEL_NO");
        public final static Property ChannelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property StreamType = new Property(5, int.class, "streamType", false, "STREAM_TYPE");
    }

    public ChannelModelDao(DaoConfig config) {
        super(config, null);
    }

    public ChannelModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.DevicePrimaryKey, Properties.ChannelIndex, Properties.ChannelNO, Properties.ChannelName, Properties.StreamType});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected ChannelModel newEntity() {
        return new ChannelModel();
    }

    @Override
    protected void setKey(ChannelModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(ChannelModel entity) {
        // Array position i matches ordinal i, and getDevicePrimaryKey() may put null into slot 1.
        return new Object[]{entity.getPrimaryKey(), entity.getDevicePrimaryKey(), entity.getChannelIndex(), entity.getChannelNO(), entity.getChannelName(), entity.getStreamType()};
    }

    @Override
    protected void read(Cursor cursor, int offset, ChannelModel entity) {
        // Because the field is a boxed Long, a SQL NULL stays null instead of becoming 0;
        // cursor.getLong on its own could not express a missing value.
        entity.setDevicePrimaryKey(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChannelIndex(cursor.getInt(offset + 2));
        entity.setChannelNO(cursor.getInt(offset + 3));
        // Like every read here, this one starts past offset, so the PRIMARY_KEY slot at offset
        // stays unread.
        entity.setChannelName(str(cursor, offset + 4));
        entity.setStreamType(cursor.getInt(offset + 5));
    }
}
