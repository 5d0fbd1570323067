/*
 * Maps DeviceModel objects to DEVICE_MODEL, a 14-column table that stores each device's name,
 * address and port, a user name and two password columns, push settings, deviceIndex,
 * supportPersonRecord, a top flag and a protocol string. Properties sets the ordinals 0 to 13, and
 * createTable, values and read follow them, so a column must be inserted at the same position in
 * all of them.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.DeviceModel;

/** DAO for table "DEVICE_MODEL" (as the greenDAO generator writes it). */
public class DeviceModelDao extends EntityDao<DeviceModel> {
    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * PrimaryKey is the only boxed, nullable non-string column; every other numeric or boolean
     * field is primitive and so is never null on the entity.
     */
    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property DevName = new Property(1, String.class, "devName", false, "DEV_NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Port = new Property(3, int.class, "port", false, "PORT");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property EncryptedPassword = new Property(6, String.class, "encryptedPassword", false, "ENCRYPTED_PASSWORD");
        public final static Property PushID = new Property(7, String.class, "pushID", false, "PUSH_ID");
        public final static Property PushType = new Property(8, int.class, "pushType", false, "PUSH_TYPE");
        public final static Property PushOn = new Property(9, int.class, "pushOn", false, "PUSH_ON");
        public final static Property DeviceIndex = new Property(10, long.class, "deviceIndex", false, "DEVICE_INDEX");
        public final static Property SupportPersonRecord = new Property(11, int.class, "supportPersonRecord", false, "SUPPORT_PERSON_RECORD");
        public final static Property Top = new Property(12, boolean.class, "top", false, "TOP");
        public final static Property Protocol = new Property(13, String.class, "protocol", false, "PROTOCOL");
    }

    public DeviceModelDao(DaoConfig config) {
        super(config, null);
    }

    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Lists all fourteen properties in ordinal order, from PrimaryKey at 0 to Protocol at 13.
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.DevName, Properties.Address, Properties.Port, Properties.UserName, Properties.Password, Properties.EncryptedPassword, Properties.PushID, Properties.PushType, Properties.PushOn, Properties.DeviceIndex, Properties.SupportPersonRecord, Properties.Top, Properties.Protocol});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DeviceModel newEntity() {
        return new DeviceModel();
    }

    @Override
    protected void setKey(DeviceModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(DeviceModel entity) {
        // Position i in the array is the column of ordinal i; for example isTop() sits at 12 and
        // getProtocol() at 13.
        return new Object[]{entity.getPrimaryKey(), entity.getDevName(), entity.getAddress(), entity.getPort(), entity.getUserName(), entity.getPassword(), entity.getEncryptedPassword(), entity.getPushID(), entity.getPushType(), entity.getPushOn(), entity.getDeviceIndex(), entity.getSupportPersonRecord(), entity.isTop(), entity.getProtocol()};
    }

    @Override
    protected void read(Cursor cursor, int offset, DeviceModel entity) {
        // Reading begins at offset + 1, so this method does not set the PRIMARY_KEY value at
        // offset.
        entity.setDevName(str(cursor, offset + 1));
        entity.setAddress(str(cursor, offset + 2));
        entity.setPort(cursor.getInt(offset + 3));
        entity.setUserName(str(cursor, offset + 4));
        entity.setPassword(str(cursor, offset + 5));
        entity.setEncryptedPassword(str(cursor, offset + 6));
        entity.setPushID(str(cursor, offset + 7));
        entity.setPushType(cursor.getInt(offset + 8));
        entity.setPushOn(cursor.getInt(offset + 9));
        // DEVICE_INDEX is read with getLong to match its 64-bit long property.
        entity.setDeviceIndex(cursor.getLong(offset + 10));
        entity.setSupportPersonRecord(cursor.getInt(offset + 11));
        // TOP is kept as an integer, and any non-zero value reads as true; for example 1 gives
        // true and 0 gives false.
        entity.setTop(cursor.getShort(offset + 12) != 0);
        entity.setProtocol(str(cursor, offset + 13));
    }
}
