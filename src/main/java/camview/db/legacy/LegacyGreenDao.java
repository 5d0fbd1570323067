/*
 * Holds a static greenDAO session over the legacy equipment.db for the migration in
 * LegacyDataTransfer. initOldGreenDao must run before any getter: until then daoSession is null
 * and each DAO getter throws. The caller closes the connection through getDb once the migration is
 * done. Calling init again replaces the fields without closing the earlier connection.
 */
package camview.db.legacy;

import android.database.sqlite.SQLiteDatabase;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.dao.DaoMaster;
import com.dallatia.camviewplus.db.dao.DaoSession;
import com.dallatia.camviewplus.db.dao.OldAlarmInfoModelDao;
import com.dallatia.camviewplus.db.dao.OldDeviceModelDao;
import com.dallatia.camviewplus.db.dao.OldImageModelDao;
import com.dallatia.camviewplus.db.dao.OldVideoModelDao;

/**
 * 旧数据库升级，调用代码 @see LegacyDataTransfer transferData
 */
public class LegacyGreenDao
{
  private static DaoMaster.DevOpenHelper devOpenHelper;

  private static SQLiteDatabase db;

  private static DaoMaster    daoMaster;
  private static DaoSession   daoSession;

  /**
   * 返回会话
   * @return {@link DaoSession}
   */
  public static DaoSession getDaoSession()
  {
    return daoSession;
  }

  /**
   * 返回db
   * @return
   */
  public static SQLiteDatabase getDb()
  {
    return db;
  }

  /**
   * 警告
   * @return
   */
  public static OldAlarmInfoModelDao getOldAlarmInfoModelDao()
  {
    return daoSession.getOldAlarmInfoModelDao();
  }

  /**
   * 旧设备实体
   * @return
   */
  public static OldDeviceModelDao getOldDeviceModelDao()
  {
    return daoSession.getOldDeviceModelDao();
  }

  /**
   * 旧的图片
   * @return
   */
  public static OldImageModelDao getOldImageModelDao()
  {
    return daoSession.getOldImageModelDao();
  }

  /**
   * 旧的视频
   * @return
   */
  public static OldVideoModelDao getOldVideoModelDao()
  {
    return daoSession.getOldVideoModelDao();
  }

  /**
   * 初始化
   */
  public static void initOldGreenDao()
  {
    devOpenHelper = new DaoMaster.DevOpenHelper(DallaTiaApplication.getInstance(), "equipment.db", null);
    db = devOpenHelper.getWritableDatabase();
    // Turns on write-ahead logging for this connection before the DaoMaster is built on it.
    db.enableWriteAheadLogging();
    daoMaster = new DaoMaster(db);
    daoSession = daoMaster.newSession();
  }
}
