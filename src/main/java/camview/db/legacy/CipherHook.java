/*
 * SQLCipher database hook that does nothing before the key is applied and, once keyed, runs
 * cipher_migrate so the opened file is upgraded to the library's current format.
 */
package camview.db.legacy;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public class CipherHook implements SQLiteDatabaseHook {

    private Context context;

    private String key;

    public CipherHook() {
        this.context = context;
        this.key = key;
    }

    @Override
    public void preKey(SQLiteDatabase database) {

    }

    @Override
    public void postKey(SQLiteDatabase database) {
        database.rawExecSQL("PRAGMA cipher_migrate;");
    }
}
