package com.dallatia.camviewplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallatia.camviewplus.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the app database: it keeps the rows on a schema upgrade and only adds the tables
 * that are missing.
 */
public class OpenDbHelper extends DaoMaster.OpenHelper {

    public OpenDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
