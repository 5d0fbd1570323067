/*
 * Maps DallaTiaPushQueryResultModel objects to the three-column DALLA_TIA_PUSH_QUERY_RESULT_MODEL
 * table, which holds a primary key, a device key and a result string. Properties fixes the column
 * order, and createTable, values and read all follow it.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.DallaTiaPushQueryResultModel;

/** DAO for table "DALLA_TIA_PUSH_QUERY_RESULT_MODEL" (as the greenDAO generator writes it). */
public class DallaTiaPushQueryResultModelDao extends EntityDao<DallaTiaPushQueryResultModel> {
    public static final String TABLENAME = "DALLA_TIA_PUSH_QUERY_RESULT_MODEL";

    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * DeviceKey is a primitive long, unlike the boxed device key in ChannelModelDao, so the
         * entity always carries a number for it.
         */
        public final static Property DeviceKey = new Property(1, long.class, "deviceKey", false, "DEVICE_KEY");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
    }

    public DallaTiaPushQueryResultModelDao(DaoConfig config) {
        super(config, null);
    }

    public DallaTiaPushQueryResultModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.DeviceKey, Properties.Result});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DallaTiaPushQueryResultModel newEntity() {
        return new DallaTiaPushQueryResultModel();
    }

    @Override
    protected void setKey(DallaTiaPushQueryResultModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(DallaTiaPushQueryResultModel entity) {
        // Slot 0 is the key, slot 1 the autoboxed device key and slot 2 the result text, matching
        // the ordinals.
        return new Object[]{entity.getPrimaryKey(), entity.getDeviceKey(), entity.getResult()};
    }

    @Override
    protected void read(Cursor cursor, int offset, DallaTiaPushQueryResultModel entity) {
        // Column offset holds the primary key and is skipped; getLong keeps device keys beyond the
        // int range intact, for example 5000000000.
        entity.setDeviceKey(cursor.getLong(offset + 1));
        entity.setResult(str(cursor, offset + 2));
    }
}
