/*
 * Maps objects with a Long key to SQLite rows for greenDAO, with each subclass supplying only a
 * blank entity, its value array, its key setter and its cursor reader. On writes, values() feeds
 * bind(), which puts each value at the statement parameter one past its array index. On reads,
 * readEntity() sets the key from the cursor column at offset, then read() fills the rest from
 * offset+1 onward. The Property array given to createTable, the order of values() and the offsets
 * in read() must agree position by position.
 */
package com.dallatia.camviewplus.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the greenDAO generator writes for every entity with a Long primary key, in one place: the
 * table is made from the DAO's Properties, and each DAO lists an entity's column values in
 * property order and reads them back.
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {

    /**
     * daoSession may be null; each subclass's one-argument constructor passes null.
     */
    protected EntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** The entity's column values in property order (the key first). */
    protected abstract Object[] values(T entity);

    /** Builds or fills an entity from the cursor columns starting at offset. */
    protected abstract void read(Cursor cursor, int offset, T entity);

    /**
     * Gives readEntity a blank object; the key and the other columns are set on it afterward.
     */
    protected abstract T newEntity();

    /**
     * Receives the cursor's key, null for a NULL column, and the SQLite row id after an insert.
     */
    protected abstract void setKey(T entity, Long key);

    /**
     * String becomes TEXT, primitive double or float becomes REAL, and anything else becomes
     * INTEGER, so Long, long and int all store as INTEGER. The key gets PRIMARY KEY AUTOINCREMENT,
     * other primitives get NOT NULL, and boxed and String columns stay nullable. Example:
     * GROUP_MODEL gives CREATE TABLE "GROUP_MODEL" ("PRIMARY_KEY" INTEGER PRIMARY KEY
     * AUTOINCREMENT,"GROUP_NAME" TEXT);.
     */
    static void createTable(Database db, boolean ifNotExists, String table, Property[] properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ");
            if (p.type == String.class) {
                sql.append("TEXT");
            } else if (p.type == double.class || p.type == float.class) {
                sql.append("REAL");
            } else {
                sql.append("INTEGER");
            }
            if (p.primaryKey) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            } else if (p.type.isPrimitive()) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /**
     * Bindings are cleared first because null values are skipped, not bound, so on a reused
     * statement those parameters are NULL instead of the previous entity's value. Parameters are
     * 1-based, so element 0, the key, goes to parameter 1.
     */
    private void bind(Object[] values, Binder binder) {
        binder.clear();
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                binder.string(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                // Booleans store as 1 or 0; any other non-String value must be a Number and binds
                // through longValue, so Integer 80 binds as 80L.
                binder.number(i + 1, ((Boolean) v) ? 1L : 0L);
            } else {
                binder.number(i + 1, ((Number) v).longValue());
            }
        }
    }

    /**
     * Lets one bind loop serve both statement types, which greenDAO passes through separate
     * overloads.
     */
    private interface Binder {
        void clear();

        void string(int index, String value);

        void number(int index, long value);
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, T entity) {
        bind(values(entity), new Binder() {
            public void clear() { stmt.clearBindings(); }
            public void string(int index, String value) { stmt.bindString(index, value); }
            public void number(int index, long value) { stmt.bindLong(index, value); }
        });
    }

    @Override
    protected final void bindValues(final SQLiteStatement stmt, T entity) {
        bind(values(entity), new Binder() {
            public void clear() { stmt.clearBindings(); }
            public void string(int index, String value) { stmt.bindString(index, value); }
            public void number(int index, long value) { stmt.bindLong(index, value); }
        });
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null instead of a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Both read paths fill fields the same way, through the three-argument readEntity.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // With offset 0 on OLD_IMAGE, _id comes from column 0 here and read() takes IMAGE_NAME
        // from column 4.
        setKey(entity, readKey(cursor, offset));
        read(cursor, offset, entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // SQLite's row id becomes the key, matching the INTEGER PRIMARY KEY column createTable
        // makes.
        setKey(entity, rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // Relies on the key being element 0 of values(), so the whole array is built just to read
        // it; a null entity gives null.
        return entity == null ? null : (Long) values(entity)[0];
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Subclasses read each String column through this, so a NULL column becomes null.
     */
    protected static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }
}
