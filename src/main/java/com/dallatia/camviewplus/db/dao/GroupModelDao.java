/*
 * Stores named groups as rows of a key and a GROUP_NAME text column. values() writes the key first
 * and the base class reads it; read() takes only the name, at offset+1.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dallatia.camviewplus.model.GroupModel;

/** DAO for table "GROUP_MODEL" (as the greenDAO generator writes it). */
public class GroupModelDao extends EntityDao<GroupModel> {
    public static final String TABLENAME = "GROUP_MODEL";

    public static class Properties {
        public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "PRIMARY_KEY");
        /**
         * The String type makes GROUP_NAME a nullable TEXT column; a null name is left unbound on
         * insert and comes back null through str.
         */
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
    }

    public GroupModelDao(DaoConfig config) {
        super(config, null);
    }

    public GroupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, new Property[]{Properties.PrimaryKey, Properties.GroupName});
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected GroupModel newEntity() {
        return new GroupModel();
    }

    @Override
    protected void setKey(GroupModel entity, Long key) {
        entity.setPrimaryKey(key);
    }

    @Override
    protected Object[] values(GroupModel entity) {
        // Two elements in Properties order; element 0 is what getKey returns.
        return new Object[]{entity.getPrimaryKey(), entity.getGroupName()};
    }

    @Override
    protected void read(Cursor cursor, int offset, GroupModel entity) {
        entity.setGroupName(str(cursor, offset + 1));
    }
}
