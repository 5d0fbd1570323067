/*
 * Maps AlarmInfoModel objects to rows of ALARM_INFO_MODEL for greenDAO. Properties describes the
 * 17 columns, createTable and dropTable manage the table, values flattens an entity into column
 * order for writes, and read fills an entity back from a cursor row. The column order is fixed by
 * the property ordinals 0 to 16, and createTable, values and read all follow it, so a new column
 * has to be added at the same position in all four places.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.AlarmInfoModel;

/** DAO for table "ALARM_INFO_MODEL" (as the greenDAO generator writes it). */
public class AlarmInfoModelDao extends EntityDao<AlarmInfoModel> {
    public static final String TABLENAME = "ALARM_INFO_MODEL";

    /**
     * Each Property carries its ordinal, Java type, field name, primary-key flag and SQL column
     * name; the ordinal is the column's position in values and read. The boxed Long on PrimaryKey
     * allows a null key, while the primitive int, long and boolean fields can never be null on the
     * entity.
     */
    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property PushID = new Property(1, String.class, "pushID", false, "PUSH_ID");
        public final static Property ChannelID = new Property(2, String.class, "channelID", false, "CHANNEL_ID");
        public final static Property ChannelIndex = new Property(3, String.class, "channelIndex", false, "CHANNEL_INDEX");
        public final static Property AlarmTypeContent = new Property(4, String.class, "alarmTypeContent", false, "ALARM_TYPE_CONTENT");
        public final static Property AlarmType = new Property(5, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property AlarmTimeFormat = new Property(6, String.class, "alarmTimeFormat", false, "ALARM_TIME_FORMAT");
        public final static Property DeviceName = new Property(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property ChannelName = new Property(8, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property Hddsn = new Property(9, String.class, "hddsn", false, "HDDSN");
        public final static Property Hddmodel = new Property(10, String.class, "hddmodel", false, "HDDMODEL");
        public final static Property HddSubType = new Property(11, String.class, "hddSubType", false, "HDD_SUB_TYPE");
        public final static Property PushType = new Property(12, int.class, "pushType", false, "PUSH_TYPE");
        public final static Property AlarmTime = new Property(13, long.class, "alarmTime", false, "ALARM_TIME");
        public final static Property NowTime = new Property(14, long.class, "nowTime", false, "NOW_TIME");
        public final static Property Selected = new Property(15, boolean.class, "selected", false, "SELECTED");
        public final static Property Read = new Property(16, boolean.class, "read", false, "READ");
    }

    public AlarmInfoModelDao(DaoConfig config) {
        super(config, null);
    }

    public AlarmInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Passes every property in ordinal order, the same order that values and read use.
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.PushID, Properties.ChannelID, Properties.ChannelIndex, Properties.AlarmTypeContent, Properties.AlarmType, Properties.AlarmTimeFormat, Properties.DeviceName, Properties.ChannelName, Properties.Hddsn, Properties.Hddmodel, Properties.HddSubType, Properties.PushType, Properties.AlarmTime, Properties.NowTime, Properties.Selected, Properties.Read});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected AlarmInfoModel newEntity() {
        return new AlarmInfoModel();
    }

    @Override
    protected void setKey(AlarmInfoModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(AlarmInfoModel entity) {
        // Primitive getters are autoboxed into the array, and position i holds the column with
        // ordinal i; for example getAlarmType() sits at 5 and isRead() at 16.
        return new Object[]{entity.getPrimaryKey(), entity.getPushID(), entity.getChannelID(), entity.getChannelIndex(), entity.getAlarmTypeContent(), entity.getAlarmType(), entity.getAlarmTimeFormat(), entity.getDeviceName(), entity.getChannelName(), entity.getHddsn(), entity.getHddmodel(), entity.getHddSubType(), entity.getPushType(), entity.getAlarmTime(), entity.getNowTime(), entity.isSelected(), entity.isRead()};
    }

    @Override
    protected void read(Cursor cursor, int offset, AlarmInfoModel entity) {
        // Reading starts at offset + 1: the slot at offset is the PRIMARY_KEY column, which this
        // method leaves untouched.
        entity.setPushID(str(cursor, offset + 1));
        entity.setChannelID(str(cursor, offset + 2));
        entity.setChannelIndex(str(cursor, offset + 3));
        entity.setAlarmTypeContent(str(cursor, offset + 4));
        entity.setAlarmType(cursor.getInt(offset + 5));
        entity.setAlarmTimeFormat(str(cursor, offset + 6));
        entity.setDeviceName(str(cursor, offset + 7));
        entity.setChannelName(str(cursor, offset + 8));
        entity.setHddsn(str(cursor, offset + 9));
        entity.setHddmodel(str(cursor, offset + 10));
        entity.setHddSubType(str(cursor, offset + 11));
        entity.setPushType(cursor.getInt(offset + 12));
        // ALARM_TIME and NOW_TIME are read with getLong to match their 64-bit long properties.
        entity.setAlarmTime(cursor.getLong(offset + 13));
        entity.setNowTime(cursor.getLong(offset + 14));
        // Booleans are stored as integers and read back as non-zero tests, so a stored 1 gives
        // true and 0 gives false, and any other non-zero value also gives true.
        entity.setSelected(cursor.getShort(offset + 15) != 0);
        entity.setRead(cursor.getShort(offset + 16) != 0);
    }
}
