/*
 * Maps OldDevice objects to OLD_DEVICE rows: an _id key, then five nullable TEXT columns and three
 * INTEGER NOT NULL ones. values() and read() both follow the Property ordinals, and read() fills
 * offsets 1 to 8 after the base class sets the key. DBOpenHelper creates this table with IF NOT
 * EXISTS each time it opens a writable database.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entity.OldDevice;

/** DAO for table "OLD_DEVICE" (as the greenDAO generator writes it). */
public class OldDeviceModelDao extends EntityDao<OldDevice> {
    public static final String TABLENAME = "OLD_DEVICE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceIP = new Property(2, String.class, "deviceIP", false, "DEVICE_IP");
        /**
         * DevicePort is primitive int, so its column is NOT NULL and a row always holds a number
         * for it.
         */
        public final static Property DevicePort = new Property(3, int.class, "devicePort", false, "DEVICE_PORT");
        public final static Property UsrName = new Property(4, String.class, "usrName", false, "USR_NAME");
        public final static Property UsrPwd = new Property(5, String.class, "usrPwd", false, "USR_PWD");
        public final static Property PushID = new Property(6, String.class, "pushID", false, "PUSH_ID");
        public final static Property Useddnsid = new Property(7, int.class, "useddnsid", false, "USEDDNSID");
        public final static Property UsedPush = new Property(8, int.class, "usedPush", false, "USED_PUSH");
    }

    public OldDeviceModelDao(DaoConfig config) {
        super(config, null);
    }

    public OldDeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.Id, Properties.DeviceName, Properties.DeviceIP, Properties.DevicePort, Properties.UsrName, Properties.UsrPwd, Properties.PushID, Properties.Useddnsid, Properties.UsedPush});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected OldDevice newEntity() {
        return new OldDevice();
    }

    @Override
    protected void setKey(OldDevice entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected Object[] values(OldDevice entity) {
        // Nine elements; a devicePort of 80 binds to parameter 4 as 80L.
        return new Object[]{entity.getId(), entity.getDeviceName(), entity.getDeviceIP(), entity.getDevicePort(), entity.getUsrName(), entity.getUsrPwd(), entity.getPushID(), entity.getUseddnsid(), entity.getUsedPush()};
    }

    @Override
    protected void read(Cursor cursor, int offset, OldDevice entity) {
        entity.setDeviceName(str(cursor, offset + 1));
        entity.setDeviceIP(str(cursor, offset + 2));
        entity.setDevicePort(cursor.getInt(offset + 3));
        entity.setUsrName(str(cursor, offset + 4));
        entity.setUsrPwd(str(cursor, offset + 5));
        entity.setPushID(str(cursor, offset + 6));
        // The two int fields are read at offsets 7 and 8, their Property ordinals.
        entity.setUseddnsid(cursor.getInt(offset + 7));
        entity.setUsedPush(cursor.getInt(offset + 8));
    }
}
