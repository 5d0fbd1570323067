// Stand-in for SQLCipher for Android (net.sqlcipher): hands on to Android's SQLite, no encryption.
package net.sqlcipher;

public interface DatabaseErrorHandler {
    void onCorruption(net.sqlcipher.database.SQLiteDatabase dbObj);
}
