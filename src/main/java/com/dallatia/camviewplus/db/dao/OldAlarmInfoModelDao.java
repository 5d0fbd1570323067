/*
 * Reads and writes AlarmRecord objects as rows of ALARM_RECORD, whose key column is _id. The
 * thirteen Properties fix the column order that values() follows, and read() uses them as offsets
 * 1 through 12 while the base class handles offset 0. alarmType, pushType and isSelect are
 * primitive int, so their columns are INTEGER NOT NULL and are read with getInt. The other nine
 * non-key fields are nullable TEXT, read through str.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.AlarmRecord;

/** DAO for table "ALARM_RECORD" (as the greenDAO generator writes it). */
public class OldAlarmInfoModelDao extends EntityDao<AlarmRecord> {
    public static final String TABLENAME = "ALARM_RECORD";

    public static class Properties {
        /**
         * The key column is _id here, not PRIMARY_KEY as in the group tables; createTable quotes
         * it as given.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushID = new Property(1, String.class, "pushID", false, "PUSH_ID");
        /**
         * CHANNEL is TEXT in this table but an int column in OLD_IMAGE and OLD_VIDEO.
         */
        public final static Property Channel = new Property(2, String.class, "channel", false, "CHANNEL");
        public final static Property AlarmTypeMsg = new Property(3, String.class, "alarmTypeMsg", false, "ALARM_TYPE_MSG");
        public final static Property AlarmType = new Property(4, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property Event_time = new Property(5, String.class, "event_time", false, "EVENT_TIME");
        public final static Property Msg = new Property(6, String.class, "msg", false, "MSG");
        public final static Property HhDDNS = new Property(7, String.class, "hhDDNS", false, "HH_DDNS");
        public final static Property HhdModel = new Property(8, String.class, "hhdModel", false, "HHD_MODEL");
        public final static Property PushType = new Property(9, int.class, "pushType", false, "PUSH_TYPE");
        public final static Property PlayTime = new Property(10, String.class, "playTime", false, "PLAY_TIME");
        public final static Property NowTime = new Property(11, String.class, "nowTime", false, "NOW_TIME");
        public final static Property IsSelect = new Property(12, int.class, "isSelect", false, "IS_SELECT");
    }

    public OldAlarmInfoModelDao(DaoConfig config) {
        super(config, null);
    }

    public OldAlarmInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.Id, Properties.PushID, Properties.Channel, Properties.AlarmTypeMsg, Properties.AlarmType, Properties.Event_time, Properties.Msg, Properties.HhDDNS, Properties.HhdModel, Properties.PushType, Properties.PlayTime, Properties.NowTime, Properties.IsSelect});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected AlarmRecord newEntity() {
        return new AlarmRecord();
    }

    @Override
    protected void setKey(AlarmRecord entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected Object[] values(AlarmRecord entity) {
        // The int getters are boxed to Integer and bound through longValue; an alarmType of 3 goes
        // to parameter 5 as 3L.
        return new Object[]{entity.getId(), entity.getPushID(), entity.getChannel(), entity.getAlarmTypeMsg(), entity.getAlarmType(), entity.getEvent_time(), entity.getMsg(), entity.getHhDDNS(), entity.getHhdModel(), entity.getPushType(), entity.getPlayTime(), entity.getNowTime(), entity.getIsSelect()};
    }

    @Override
    protected void read(Cursor cursor, int offset, AlarmRecord entity) {
        entity.setPushID(str(cursor, offset + 1));
        entity.setChannel(str(cursor, offset + 2));
        entity.setAlarmTypeMsg(str(cursor, offset + 3));
        // offset+4 matches AlarmType's ordinal 4, so with offset 0 it reads the fifth column.
        entity.setAlarmType(cursor.getInt(offset + 4));
        entity.setEvent_time(str(cursor, offset + 5));
        entity.setMsg(str(cursor, offset + 6));
        entity.setHhDDNS(str(cursor, offset + 7));
        entity.setHhdModel(str(cursor, offset + 8));
        entity.setPushType(cursor.getInt(offset + 9));
        entity.setPlayTime(str(cursor, offset + 10));
        entity.setNowTime(str(cursor, offset + 11));
        // IS_SELECT is the last column, ordinal 12.
        entity.setIsSelect(cursor.getInt(offset + 12));
    }
}
