// Stand-in for SQLCipher for Android (net.sqlcipher): hands on to Android's SQLite, no encryption.
package net.sqlcipher;

/** Closes a corrupt database; like SQLCipher's default it does not delete it here. */
public class DefaultDatabaseErrorHandler implements DatabaseErrorHandler {
    @Override
    public void onCorruption(net.sqlcipher.database.SQLiteDatabase dbObj) {
        if (dbObj != null && dbObj.isOpen()) {
            dbObj.close();
        }
    }
}
