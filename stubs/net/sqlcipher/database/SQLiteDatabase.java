// Stand-in for SQLCipher for Android (net.sqlcipher): its native library cannot load on the JVM.
// This stand-in hands every call on to Android's own SQLite and does NO encryption: keys are
// accepted and ignored. sqlcipher_export, ATTACH ... KEY and the cipher PRAGMAs are carried out
// as plain SQLite work (copy of every table, attach without key, no-op).
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.CursorWrapper;
import net.sqlcipher.DatabaseErrorHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    /** SQLCipher's cursor factory type; the stand-in never calls it. */
    public interface CursorFactory {
    }

    /**
     * An ATTACH whose key is not a single-quoted string, or whose alias is not a bare word, does
     * not match this pattern and reaches plain SQLite, which rejects the KEY clause.
     */
    private static final Pattern ATTACH_KEY = Pattern.compile(
            "(?is)^\\s*ATTACH\\s+DATABASE\\s+('(?:[^']|'')*')\\s+AS\\s+(\\w+)\\s+KEY\\s+'(?:[^']|'')*'\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile(
            "(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*$");

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The native libraries do not exist here; nothing to load. */
    public static void loadLibs(Context context) {
    }

    /**
     * The password and errorHandler are never used, so a wrong password does not fail the open as
     * it does in SQLCipher, and corruption never reaches the handler.
     */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory,
                                                      SQLiteDatabaseHook hook, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase database;
        try {
            database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
        if (hook != null) {
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory,
                                                      SQLiteDatabaseHook hook) {
        return openOrCreateDatabase(file.getPath(), password, factory, hook, null);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openOrCreateDatabase(path, password, factory, null, null);
    }

    static SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        return new SQLiteDatabase(db);
    }

    /** Runs SQL that may be SQLCipher-only: ATTACH ... KEY, sqlcipher_export, PRAGMA cipher_*. */
    public void rawExecSQL(String sql) {
        try {
            Matcher attach = ATTACH_KEY.matcher(sql);
            Matcher export = EXPORT.matcher(sql);
            if (attach.matches()) {
                db.execSQL("ATTACH DATABASE " + attach.group(1) + " AS " + attach.group(2));
            } else if (export.matches()) {
                exportTo(export.group(1));
            } else if (sql.trim().toLowerCase().matches("pragma\\s+(cipher|kdf_iter|key|rekey).*")) {
                // Cipher settings have no meaning without encryption.
            } else {
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                cursor.close();
            }
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** sqlcipher_export: copies every table, index and row of main into the attached database. */
    private void exportTo(String schema) {
        List<String[]> objects = new ArrayList<>();
        // Views and triggers are read here but never copied, unlike sqlcipher_export, which
        // exports them too; only tables and indexes reach the attached schema.
        Cursor cursor = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL"
                + " AND name NOT LIKE 'sqlite_%' ORDER BY type DESC", null);
        while (cursor.moveToNext()) {
            objects.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        for (String[] object : objects) {
            if ("table".equals(object[0])) {
                String createSql = object[2].replaceFirst("(?i)CREATE\\s+TABLE\\s+(IF\\s+NOT\\s+EXISTS\\s+)?",
                        "CREATE TABLE " + schema + ".");
                db.execSQL(createSql);
                db.execSQL("INSERT INTO " + schema + ".\"" + object[1] + "\" SELECT * FROM main.\"" + object[1] + "\"");
            }
        }
        for (String[] object : objects) {
            if ("index".equals(object[0])) {
                db.execSQL(object[2].replaceFirst("(?i)CREATE\\s+(UNIQUE\\s+)?INDEX\\s+(IF\\s+NOT\\s+EXISTS\\s+)?",
                        "CREATE $1INDEX " + schema + "."));
            }
        }
        long version = android.database.DatabaseUtils.longForQuery(db, "PRAGMA main.user_version", null);
        db.execSQL("PRAGMA " + schema + ".user_version = " + version);
    }

    public void beginTransaction() { db.beginTransaction(); }
    public void endTransaction() { db.endTransaction(); }
    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }
    public boolean inTransaction() { return db.inTransaction(); }
    public boolean isDbLockedByCurrentThread() { return db.isDbLockedByCurrentThread(); }
    public boolean isOpen() { return db.isOpen(); }
    public void close() { db.close(); }
    public int getVersion() { return db.getVersion(); }
    public void setVersion(int version) { db.setVersion(version); }
    public String getPath() { return db.getPath(); }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql, Object[] args) {
        try {
            db.execSQL(sql, args);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        return new CursorWrapper(db.rawQuery(sql, args));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }
}
