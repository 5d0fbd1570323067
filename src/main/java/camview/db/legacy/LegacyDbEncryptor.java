/*
 * Replaces a plain database file with a SQLCipher-encrypted copy protected by the given key.
 * encryptOldDataBase first opens the file through greenDAO's helper to read the schema version. It
 * then opens the file with an empty key, creates encrypt.db beside it and fills it through
 * exportEncryption. The version is copied onto the new file, which is then swapped in under the
 * original name. It returns true only when the swap step is reached; any SQLite or file error
 * leaves the original file and returns false.
 */
package camview.db.legacy;

import android.content.Context;

import com.dallatia.camviewplus.db.OpenDbHelper;
import com.dallatia.camviewplus.db.dao.DaoMaster;
import com.dallatia.camviewplus.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.DefaultDatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * 数据加密，通过key将原先数据库加密，生成新的.db文件
 */
public class LegacyDbEncryptor {
    private static final String TAG = "EncryptionTransfer";

    public static boolean encryptOldDataBase(Context context, String dbName, String key) {
        String dbPath;
        File dbFile;
        SQLiteDatabase database = null;
        SQLiteDatabase encryptedDb = null;
        File encryptedFile = null;
        boolean isDataBaseEncrypted = false;
        try {
            //获取旧数据版本version，无需密码，进行旧数据库的升级
            int version = upgradeOldDbFirst(context, dbName);
            LogUtils.e(TAG, "version: %d", version);
            // An empty passphrase makes SQLCipher open the existing file as unencrypted.
            database = new LegacyDbOpenHelper(context, dbName, version).getReadableDatabase("");
            dbFile = context.getDatabasePath(dbName);
            dbPath = dbFile.getAbsolutePath();
            LogUtils.d(TAG, "encryptOldDataBase, dbName: %s, path: %s, version: %d",
                    dbName, dbPath, version);
            String dbFolder = dbFile.getParent();
            encryptedFile = new File(dbFolder, "encrypt.db");
            String encryptedPath = encryptedFile.getAbsolutePath();
            // If encrypt.db already exists, createNewFile returns false and nothing is encrypted,
            // so the method returns false.
            if (encryptedFile.createNewFile()) {
                if (exportEncryption(database, encryptedPath, key)) {
                    encryptedDb = SQLiteDatabase.openOrCreateDatabase(encryptedPath, key, null, null, new DefaultDatabaseErrorHandler());
                    LogUtils.d(TAG, "to set new DB version as :%d", database.getVersion());
                    // The version is set on the new file so that, after the swap, the file reports
                    // the same version as the old one.
                    encryptedDb.setVersion(database.getVersion());
                    if (encryptedDb.isOpen()) {
                        encryptedDb.close();
                    }
                    // The original is first moved aside as tempFile.db, freeing its name for the
                    // encrypted file; the plain copy is then deleted.
                    File tempFile = new File(dbFolder, "tempFile.db");
                    dbFile.renameTo(tempFile);
                    encryptedFile.renameTo(dbFile);
                    tempFile.delete();
                    isDataBaseEncrypted = true;
                } else {
                    encryptedFile.delete();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            if (encryptedFile != null && encryptedFile.exists()) {
                encryptedFile.delete();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, e, "#IOException");
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return isDataBaseEncrypted;
    }

    private static boolean exportEncryption(final SQLiteDatabase database, final String path, final String key) {
        if (database != null && database.isOpen()) {
            try {
                LogUtils.d(TAG, "attach database");
                // ATTACH creates an encrypted database under the alias encrypted using the key.
                // sqlcipher_export copies the plain schema and data into it, and DETACH releases
                // it before the file is reopened.
                database.rawExecSQL("ATTACH DATABASE '" + escapeSqlLiteral(path) + "' AS encrypted KEY '"
                        + escapeSqlLiteral(key) + "';");
                LogUtils.d(TAG, "export");
                database.rawExecSQL("SELECT sqlcipher_export('encrypted');");
                LogUtils.d(TAG, "detach database");
                database.rawExecSQL("DETACH DATABASE encrypted;");
            } catch (SQLiteException e) {
                LogUtils.e(TAG, "#SQLiteException", e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 转义单引号，使值能安全地放入 SQL 字符串字面量
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so the value stays one SQL literal: a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Opens the file through the framework's plain SQLite via OpenDbHelper and returns the
     * generated DaoMaster's schema version. The connection is closed before the SQLCipher open
     * that follows.
     */
    private static int upgradeOldDbFirst(Context context, String dbName) {
        LogUtils.e(TAG, "upgradeOldDbFirst");
        android.database.sqlite.SQLiteDatabase oldDatabase = new OpenDbHelper(context, dbName, null)
                .getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(oldDatabase);
        int schemaVersion = daoMaster.getSchemaVersion();
        oldDatabase.close();
        return schemaVersion;
    }

}
