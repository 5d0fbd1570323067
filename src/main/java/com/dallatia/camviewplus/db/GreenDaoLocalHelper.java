/*
 * Opens and serves the shared "appdata.db" greenDAO database through its own static session,
 * separate from the one in GreenDaoHelper. It reads or creates its password under the same
 * "db_password" preference key, so both classes open that file with one key. Any SQLiteException
 * on open is treated as an unencrypted file: the file is converted with LegacyDbEncryptor and
 * reopened only if the conversion reports success. clearAll empties the five DAO tables but keeps
 * the schema, while clearDb drops the tables.
 */
package com.dallatia.camviewplus.db;

import android.content.Context;
import android.text.TextUtils;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.dao.AlarmInfoModelDao;
import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.DaoMaster;
import com.dallatia.camviewplus.db.dao.DaoSession;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.db.dao.DallaTiaPushQueryResultModelDao;
import com.dallatia.camviewplus.db.dao.DallaTiaPushTokenModelDao;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.common.security.CipherProvider;

import camview.db.legacy.LegacyDbEncryptor;

import net.sqlcipher.database.SQLiteException;

public class GreenDaoLocalHelper {

    private static final String TAG = "GreenDaoLocalHelper";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static OpenDbHelper devOpenHelper;
    private static org.greenrobot.greendao.database.Database database;
    private static String sDatabaseName;

    public static void clearAll() {
        // Only the device DAO getter checks for a null session; the other getters used here call
        // daoSession directly.
        if (getDeviceModelDao() != null) {
            getDeviceModelDao().deleteAll();
        }
        if (getAlarmInfoModelDao() != null) {
            getAlarmInfoModelDao().deleteAll();
        }
        if (getChannelModelDao() != null) {
            getChannelModelDao().deleteAll();
        }
        if (getDallaTiaPushTokenModelDao() != null) {
            getDallaTiaPushTokenModelDao().deleteAll();
        }
        if (getDallaTiaPushQueryResultModelDao() != null) {
            getDallaTiaPushQueryResultModelDao().deleteAll();
        }
    }

    public static void clearDb() {
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
    }

    /**
     * Unlike GreenDaoHelper.closeDb, this leaves daoMaster and daoSession set, so the previous
     * session objects stay reachable after the file is closed.
     */
    public static void closeDb() {
        if (devOpenHelper != null) {
            devOpenHelper.close();
        }
        devOpenHelper = null;
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        sDatabaseName = "";
    }

    private static void createDb(Context context, String uid, String password) {
        // The file is reopened only when a different name is requested or the database handle is
        // gone.
        if (uid.equals(sDatabaseName) && database != null) {
            LogUtils.e(TAG, "no need change db: " + uid);
        } else {
            closeDb();
            LogUtils.e(TAG, "createDb " + uid);

            try {
                devOpenHelper = new OpenDbHelper(context, uid, null);
                database = devOpenHelper.getEncryptedWritableDb(password);
                devOpenHelper.setWriteAheadLoggingEnabled(true);
                daoMaster = new DaoMaster(database);
                daoSession = daoMaster.newSession();

                if (!TextUtils.isEmpty(password))
                    LogUtils.i(TAG, "Great! DataBase file appears to be encrypted.");

            } catch (SQLiteException e) {
                //Warning! This is not a sqlccipher file
                LogUtils.e(TAG, "DataBase file seems not encrypted, try to encrypt it.");
                // The reopen runs only if conversion succeeded; otherwise every static is cleared,
                // so getDeviceModelDao returns null afterwards.
                if (LegacyDbEncryptor.encryptOldDataBase(context, uid, password)) {
                    LogUtils.i(TAG, "encryptOldDataBase success, re-open it.");
                    // re-create db
                    {
                        devOpenHelper = new OpenDbHelper(context, uid, null);
                        database = devOpenHelper.getEncryptedWritableDb(password);
                        daoMaster = new DaoMaster(database);
                        daoSession = daoMaster.newSession();
                    }
                } else {
                    LogUtils.e(TAG, "encryptOldDataBase failed");
                    closeDb();
                    // closeDb here does not clear these two fields, so they are nulled explicitly
                    // to mark that no session exists.
                    daoMaster = null;
                    daoSession = null;
                    return;
                }
            }
            // Set only after one of the open paths succeeds, so the failure branch leaves the name
            // empty.
            sDatabaseName = uid;
            LogUtils.e(TAG, "createDb success!!!");
        }
    }

    public static AlarmInfoModelDao getAlarmInfoModelDao() {
        return daoSession.getAlarmInfoModelDao();
    }

    public static ChannelModelDao getChannelModelDao() {
        return daoSession.getChannelModelDao();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static DeviceModelDao getDeviceModelDao() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getDeviceModelDao();
    }

    public static DallaTiaPushQueryResultModelDao getDallaTiaPushQueryResultModelDao() {
        return daoSession.getDallaTiaPushQueryResultModelDao();
    }

    public static DallaTiaPushTokenModelDao getDallaTiaPushTokenModelDao() {
        return daoSession.getDallaTiaPushTokenModelDao();
    }

    public static void initGreenDao() {
        DallaTiaApplication application = DallaTiaApplication.getInstance();
        String dbPassword = SharedPrefsUtils.getString(application, "db_password", "");
        String password = "";
        if (!TextUtils.isEmpty(dbPassword)) {
            try {
                password = CipherProvider.getCipher(application).decrypt(dbPassword);
            } catch (Exception e) {
                LogUtils.e(TAG, "decrypt db_password failed");
                LogUtils.e(TAG, e, e.getMessage());
                // A decrypt failure returns before createDb, leaving any current state unchanged.
                return;
            }
        } else {
            String dbPasswordKey = CipherProvider.generateRandomKey(32);
            try {
                String dbPasswordEncrypted = CipherProvider.getCipher(application).encrypt(dbPasswordKey);
                SharedPrefsUtils.setString(application, "db_password", dbPasswordEncrypted);
                // The new key is adopted only after its encrypted form has been stored.
                password = dbPasswordKey;
            } catch (Exception e) {
                LogUtils.e(TAG, e, e.getMessage());
            }
        }

        // Always the same file name, so repeated calls reuse the open database through the name
        // check in createDb.
        createDb(application, "appdata.db", password);
    }

    public static void updateDeviceIndex(DeviceModel deviceModel) {
        // Writes the row inside a transaction and relies on a session already being open.
        daoSession.getDeviceModelDao().updateInTx(deviceModel);
    }
}
