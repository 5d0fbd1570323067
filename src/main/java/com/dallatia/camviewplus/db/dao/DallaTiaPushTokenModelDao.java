/*
 * Maps DallaTiaPushTokenModel objects to DALLA_TIA_PUSH_TOKEN_MODEL, a table of a primary key, a
 * device key and a token string. It has the same three-column layout as the push query result DAO.
 * Properties sets the order that createTable, values and read share.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.DallaTiaPushTokenModel;

/** DAO for table "DALLA_TIA_PUSH_TOKEN_MODEL" (as the greenDAO generator writes it). */
public class DallaTiaPushTokenModelDao extends EntityDao<DallaTiaPushTokenModel> {
    public static final String TABLENAME = "DALLA_TIA_PUSH_TOKEN_MODEL";

    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * Ordinal 1 is a primitive long, so the entity's device key can never be null.
         */
        public final static Property DeviceKey = new Property(1, long.class, "deviceKey", false, "DEVICE_KEY");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }

    public DallaTiaPushTokenModelDao(DaoConfig config) {
        super(config, null);
    }

    public DallaTiaPushTokenModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.DeviceKey, Properties.Token});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DallaTiaPushTokenModel newEntity() {
        return new DallaTiaPushTokenModel();
    }

    @Override
    protected void setKey(DallaTiaPushTokenModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(DallaTiaPushTokenModel entity) {
        // The array is positional: index 2 must stay the token because its property ordinal is 2.
        return new Object[]{entity.getPrimaryKey(), entity.getDeviceKey(), entity.getToken()};
    }

    @Override
    protected void read(Cursor cursor, int offset, DallaTiaPushTokenModel entity) {
        // Filling starts at offset + 1, past the primary key slot at offset.
        entity.setDeviceKey(cursor.getLong(offset + 1));
        entity.setToken(str(cursor, offset + 2));
    }
}
