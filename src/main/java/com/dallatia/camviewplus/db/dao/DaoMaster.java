/*
 * Ties the eleven table DAOs into one schema at version 1. createAllTables and dropAllTables run
 * each DAO's static table method, and the constructors register every DAO class so that newSession
 * can build a DaoSession from the resulting config map. OpenHelper creates the tables on a fresh
 * database, and DevOpenHelper answers a version change by dropping and recreating them. A DAO
 * added to the schema must appear in the create list, the drop list and the registration list.
 */
package com.dallatia.camviewplus.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app's greenDAO schema (as the greenDAO generator writes it). */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every OpenHelper and to the AbstractDaoMaster constructor; raising it makes the
     * platform open helper call onUpgrade on databases created at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, tables already present are left alone, so this can run on an existing
     * database and add only the missing ones.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceModelDao.createTable(db, ifNotExists);
        ChannelModelDao.createTable(db, ifNotExists);
        GroupModelDao.createTable(db, ifNotExists);
        GroupChannelModelDao.createTable(db, ifNotExists);
        DallaTiaPushTokenModelDao.createTable(db, ifNotExists);
        DallaTiaPushQueryResultModelDao.createTable(db, ifNotExists);
        AlarmInfoModelDao.createTable(db, ifNotExists);
        OldDeviceModelDao.createTable(db, ifNotExists);
        OldImageModelDao.createTable(db, ifNotExists);
        OldVideoModelDao.createTable(db, ifNotExists);
        OldAlarmInfoModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceModelDao.dropTable(db, ifExists);
        ChannelModelDao.dropTable(db, ifExists);
        GroupModelDao.dropTable(db, ifExists);
        GroupChannelModelDao.dropTable(db, ifExists);
        DallaTiaPushTokenModelDao.dropTable(db, ifExists);
        DallaTiaPushQueryResultModelDao.dropTable(db, ifExists);
        AlarmInfoModelDao.dropTable(db, ifExists);
        OldDeviceModelDao.dropTable(db, ifExists);
        OldImageModelDao.dropTable(db, ifExists);
        OldVideoModelDao.dropTable(db, ifExists);
        OldAlarmInfoModelDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so a schema version change on this database drops every
        // table and its rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call builds that DAO's DaoConfig into daoConfigMap, which DaoSession
     * later reads and clones. A class left out here gives DaoSession a null config when it looks
     * that class up.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceModelDao.class);
        registerDaoClass(ChannelModelDao.class);
        registerDaoClass(GroupModelDao.class);
        registerDaoClass(GroupChannelModelDao.class);
        registerDaoClass(DallaTiaPushTokenModelDao.class);
        registerDaoClass(DallaTiaPushQueryResultModelDao.class);
        registerDaoClass(AlarmInfoModelDao.class);
        registerDaoClass(OldDeviceModelDao.class);
        registerDaoClass(OldImageModelDao.class);
        registerDaoClass(OldVideoModelDao.class);
        registerDaoClass(OldAlarmInfoModelDao.class);
    }

    public DaoSession newSession() {
        // Uses session-scoped identity, so within one session a row loaded twice yields the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls createAllTables(db, false) in onCreate. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false here because onCreate only runs on a database that has no
            // schema yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: drops all tables on upgrade; use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
