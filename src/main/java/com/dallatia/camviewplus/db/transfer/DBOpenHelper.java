package com.dallatia.camviewplus.db.transfer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallatia.camviewplus.db.dao.OldAlarmInfoModelDao;
import com.dallatia.camviewplus.db.dao.OldDeviceModelDao;
import com.dallatia.camviewplus.db.dao.OldImageModelDao;
import com.dallatia.camviewplus.db.dao.OldVideoModelDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the old app's database (equipment.db) and makes sure its tables exist, so that the old
 * DAOs can read it even when the old app never wrote one of them.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    public static final String NAME = "equipment.db";

    public DBOpenHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onOpen(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (db.isReadOnly()) {
            return;
        }
        Database database = new StandardDatabase(db);
        OldDeviceModelDao.createTable(database, true);
        OldImageModelDao.createTable(database, true);
        OldVideoModelDao.createTable(database, true);
        OldAlarmInfoModelDao.createTable(database, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onOpen(db);
    }
}
