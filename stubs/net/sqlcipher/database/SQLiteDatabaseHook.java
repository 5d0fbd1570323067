// Stand-in for SQLCipher for Android (net.sqlcipher): hands on to Android's SQLite, no encryption.
package net.sqlcipher.database;

/** Called around keying a database; the stand-in calls both right after opening. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
