/*
 * Keeps one open SQLCipher-encrypted greenDAO database per process in static fields and hands out
 * its DAOs. Each initGreenDao overload gets a password and then calls createDb with a file name. A
 * stored password is decrypted with CipherProvider. If none is stored, a new 32-character random
 * key is generated, and its encrypted form is saved in shared preferences or in the secondary
 * ConfigStore. createDb reuses an open database when the name matches and otherwise closes the old
 * one and opens the new file, with fallback paths for files it cannot open directly. DAO getters
 * return null until a session exists, and closeDb resets every static back to that state.
 */
package com.dallatia.camviewplus.db;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.module.config.ConfigStore;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.dao.AlarmInfoModelDao;
import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.DaoMaster;
import com.dallatia.camviewplus.db.dao.DaoSession;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.db.dao.DallaTiaPushQueryResultModelDao;
import com.dallatia.camviewplus.db.dao.DallaTiaPushTokenModelDao;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.usermanager.worker.LoginManager;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.common.security.CipherProvider;

import camview.db.legacy.CipherHook;
import camview.db.legacy.LegacyDbEncryptor;
import account.AccountHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class GreenDaoHelper {

    private static final String TAG = "GreenDaoHelper";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static OpenDbHelper devOpenHelper;
    private static org.greenrobot.greendao.database.Database database;
    private static String sDatabaseName;

    /**
     * Does nothing if a session already exists; otherwise it either restores the logged-in account
     * session or opens the shared database and reloads all devices from it.
     */
    public static void checkDbAndInit() {
        if (getDaoSession() == null) {
            LogUtils.d(TAG, "checkDbAndInit db is not init");
            // When login is required but the app reports not logged in, the stored uid, phone
            // number and area code are handed to AccountSessionHelper instead of opening a
            // database here.
            if (LoginManager.needLogin() && !DallaTiaApplication.getInstance().getLogined()) {
                String uuid = ConfigStore.Companion.getInstance().getUid();
                String phoneNumber = ConfigStore.Companion.getInstance().getPhoneNumber();
                String areaCode = ConfigStore.Companion.getInstance().getAreaCode();
                String accountUuid = AccountHelper.getAccountUuid(phoneNumber, areaCode);
                // All three stored values must be non-null; otherwise nothing is initialised and
                // only an error is logged.
                if (uuid != null && areaCode != null && phoneNumber != null) {
                    AccountSessionHelper.INSTANCE.initUserData(uuid, areaCode);
                    AccountSessionHelper.INSTANCE.onLoginSuccess(uuid, phoneNumber, areaCode, accountUuid);
                } else {
                    LogUtils.e(TAG, "checkDbAndInit uid: " + uuid + "  regionCode: " + areaCode);
                }
            } else {
                initGreenDao();
                DeviceRepostiory.INSTANCE.reloadAllDevice();
            }
        } else {
            LogUtils.d(TAG, "checkDbAndInit db has init");
        }

    }

    public static void clearDb() {
        // Drops every greenDAO table, and passes true to the ifExists argument so missing tables
        // cause no error; it depends on daoMaster having been created by a successful createDb.
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
    }

    public static void closeDb() {
        if (devOpenHelper != null) {
            devOpenHelper.close();
        }
        devOpenHelper = null;
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        daoSession = null;
        daoMaster = null;
        // Resetting the name means the next createDb never takes the reuse branch for a previously
        // open file.
        sDatabaseName = "";
    }

    /**
     * The uid argument is used as the database file name, for example "appdata.db" or
     * "app_86_abc.db" for area code "86" and uid "abc".
     */
    private static void createDb(Context context, String uid, String password) {
        // Reopening is skipped only when the same name is already open with a live database
        // handle.
        if (uid.equals(sDatabaseName) && database != null) {
            LogUtils.e(TAG, "no need change db: " + uid);
        } else {
            // Any previously open database is closed first, so at most one file is open through
            // this class.
            closeDb();
            LogUtils.e(TAG, "createDb " + uid);

            try {
                devOpenHelper = new OpenDbHelper(context, uid, null);
                database = devOpenHelper.getEncryptedWritableDb(password);
                // Write-ahead logging is enabled only on this direct-open path, not on the
                // recovery reopens below.
                devOpenHelper.setWriteAheadLoggingEnabled(true);
                daoMaster = new DaoMaster(database);
                daoSession = daoMaster.newSession();

                if (!TextUtils.isEmpty(password))
                    LogUtils.i(TAG, "Great! DataBase file appears to be encrypted.");

            } catch (SQLiteException e) {
                // An SQLiteException leads to one of two recoveries, chosen by whether the file at
                // the app's internal database path for this name already appears encrypted.
                if (DbUtils.isDbEncrypted(PathUtils.getInternalAppDbPath(uid))) {
                    //we can reach this point while upgrading the sqlcipher-android version from 3 to 4
                    //if the earlier sqlcipher databases was opened or initialized prior to updating
                    String exceptionMessage = e.getMessage();
                    // Only this specific message on an encrypted file leads to a retry; any other
                    // failure logs and returns with no session, so the DAO getters keep returning
                    // null.
                    if (exceptionMessage != null && exceptionMessage.contains("file is not a database")) {
                        LogUtils.i(TAG, "upgrade SQLCipher Version 3 -> 4");
                        // Opens the file once through SQLCipher with a CipherHook, closes it at
                        // once, and then reopens it through OpenDbHelper as usual.
                        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(uid), password, null, new CipherHook()).close();
                        // re-create db
                        {
                            devOpenHelper = new OpenDbHelper(context, uid, null);
                            database = devOpenHelper.getEncryptedWritableDb(password);
                            daoMaster = new DaoMaster(database);
                            daoSession = daoMaster.newSession();
                            LogUtils.i(TAG, "upgrade SQLCipher success, re-open it.");
                        }
                    } else {
                        LogUtils.e(TAG, e, "createDb failed: " + exceptionMessage);
                        return;
                    }
                } else {
                    //Warning! This is not a sqlccipher file
                    LogUtils.e(TAG, "DataBase file seems not encrypted, try to encrypt it.");
                    // Converts the existing unencrypted file to an encrypted one with the same
                    // password before reopening it; its return value is not checked here.
                    LegacyDbEncryptor.encryptOldDataBase(context, uid, password);
                    // re-create db
                    {
                        devOpenHelper = new OpenDbHelper(context, uid, null);
                        database = devOpenHelper.getEncryptedWritableDb(password);
                        daoMaster = new DaoMaster(database);
                        daoSession = daoMaster.newSession();
                        LogUtils.i(TAG, "upgradeDataBase success, re-open it.");
                    }
                }
            }
            // The name is recorded only after one of the open paths completes, so a failed open
            // never counts as a match for reuse.
            sDatabaseName = uid;
            LogUtils.e(TAG, "createDb success!!!");
        }
    }

    public static AlarmInfoModelDao getAlarmInfoModelDao() {
        if (daoSession == null) {
            return null;
        }
        // Every DAO getter goes through the one current session, so they all address the same open
        // file.
        return daoSession.getAlarmInfoModelDao();
    }

    public static ChannelModelDao getChannelModelDao() {
        if (daoSession == null) {
            return null;
        }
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
        if (daoSession == null) {
            return null;
        }
        return daoSession.getDallaTiaPushQueryResultModelDao();
    }

    public static DallaTiaPushTokenModelDao getDallaTiaPushTokenModelDao() {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getDallaTiaPushTokenModelDao();
    }

    public static void initGreenDao() {
        DallaTiaApplication application = DallaTiaApplication.getInstance();
        // The password is kept only in encrypted form under the "db_password" preference key;
        // GreenDaoLocalHelper reads and writes the same key and opens the same file name.
        String dbPassword = SharedPrefsUtils.getString(application, "db_password", "");
        String password = "";
        if (!TextUtils.isEmpty(dbPassword)) {
            try {
                password = CipherProvider.getCipher(application).decrypt(dbPassword);
            } catch (Exception e) {
                LogUtils.e(TAG, "decrypt db_password failed");
                LogUtils.e(TAG, e, e.getMessage());
                // If a stored password cannot be decrypted, no database is opened, so a wrong key
                // never gets a chance to overwrite the stored value.
                return;
            }
        } else {
            String dbPasswordKey = CipherProvider.generateRandomKey(32);
            try {
                String dbPasswordEncrypted = CipherProvider.getCipher(application).encrypt(dbPasswordKey);
                SharedPrefsUtils.setString(application, "db_password", dbPasswordEncrypted);
                // The generated key is used only after its encrypted form has been saved; if
                // encryption fails, password keeps its initial value and createDb still runs.
                password = dbPasswordKey;
            } catch (Exception e) {
                LogUtils.e(TAG, e, e.getMessage());
            }
        }

        createDb(application, "appdata.db", password);
    }

    public static void initGreenDao(String uid, String areaCode) {
        DallaTiaApplication application = DallaTiaApplication.getInstance();
        // The per-account variant stores its password in the secondary ConfigStore instead of
        // shared preferences.
        String dbPasswordEncrypted = ConfigStore.Companion.getSecondary().getDbPassword();
        String dbPasswordKey = "";
        if (TextUtils.isEmpty(dbPasswordEncrypted)) {
            dbPasswordKey = CipherProvider.generateRandomKey(32);
            try {
                dbPasswordEncrypted = CipherProvider.getCipher(application).encrypt(dbPasswordKey);
                ConfigStore.Companion.getSecondary().setDbPassword(dbPasswordEncrypted);
            } catch (Exception e) {
                LogUtils.e(TAG, e, e.getMessage());
                // Resets the key after a failed encrypt so an unsaved generated key is not used.
                dbPasswordKey = "";
            }
        } else {
            try {
                dbPasswordKey = CipherProvider.getCipher(application).decrypt(dbPasswordEncrypted);
            } catch (Exception e) {
                LogUtils.e(TAG, "decrypt db_password failed");
                LogUtils.e(TAG, e, e.getMessage());
                return;
            }
        }
        // The file name combines area code and uid, so each account in each region gets its own
        // database file.
        createDb(application, "app_" + areaCode + "_" + uid + ".db", dbPasswordKey);

    }

    public static void updateDeviceIndex(DeviceModel deviceModel) {
        if (daoSession == null) {
            return;
        }
        // No-op when no database is open; otherwise it writes the given row inside a transaction.
        daoSession.getDeviceModelDao().updateInTx(deviceModel);
    }
}
