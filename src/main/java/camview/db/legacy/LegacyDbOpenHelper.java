/*
 * SQLCipher open helper with empty create and upgrade callbacks, used to open an existing file at
 * a given version. The second constructor opens the database writable with the password straight
 * away, so a wrong password fails during construction.
 */
package camview.db.legacy;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class LegacyDbOpenHelper extends SQLiteOpenHelper {

  public LegacyDbOpenHelper(Context context, String name, int version) {
    super(context.getApplicationContext(), name, null, version);
  }

  public LegacyDbOpenHelper(Context context, String name, String pwd, SQLiteDatabase.CursorFactory factory, int version)
          throws SQLiteException {
    super(context.getApplicationContext(), name, factory, version);
    super.getWritableDatabase(pwd);
  }


  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {

  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }
}
