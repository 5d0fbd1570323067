/*
 * Moves data from the legacy equipment.db into the app's current database and renames saved
 * picture and video files to the new naming scheme. transferData stops early unless an old path is
 * configured and equipment.db exists. Otherwise it deletes appdata.db, opens both the new DAO
 * layer (GreenDaoHelper) and the legacy one (LegacyGreenDao), and copies devices, alarms, images
 * and videos in that order. Only after that does it close and delete the legacy file. Each record
 * is copied inside its own try block, so a bad row is logged and skipped rather than stopping the
 * rest.
 */
package camview.db.legacy;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.dao.ChannelModelDao;
import com.dallatia.camviewplus.db.dao.OldDeviceModelDao;
import com.dallatia.camviewplus.db.transfer.DBOpenHelper;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.DebugLogUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import java.util.List;

import entity.AlarmRecord;
import entity.OldDevice;
import entity.OldImage;
import entity.OldVideo;

import org.greenrobot.greendao.query.WhereCondition;

public class LegacyDataTransfer {

  /**
   * Joins the five fields of a new media file name; see getNewImageName for an example.
   */
  public static final String SEPARATOR               = "%^%";
  private static final String TAG                    = "e";

  /**
   * 进行升级
   * @param context
   */
  public static void transferData(Context context)
  {
    // A null or empty configured old path means there is nothing to migrate.
    if (!isNeedTransferData()) return;
    String databasePath = PathUtils.getInternalAppDbPath("equipment.db");
    String appDatabasePath = PathUtils.getInternalAppDbPath("appdata.db");
    String cameraPath = getOldFilePath();
    // Video thumbnails live in the same images folder as pictures, so both transfers read
    // thumbnails from this path.
    String ThumbanilPath = cameraPath + "/images";
    String videoPath = cameraPath + "/record";
    LogUtils.e(TAG, "transferData");
    try
    {
      //先判断是不是老的数据库
      boolean isNeedTransferToNew = !FileUtils.isFileExists(databasePath);
      // Without the legacy equipment.db there is nothing to read, so the new database is left
      // untouched.
      if (isNeedTransferToNew)
      {
        LogUtils.e(TAG, "=============can't get old db!==========");
        return;
      }
      // DBOpenHelper's database is opened and closed once here, before appdata.db is removed and
      // both DAO layers open their own connections.
      DBOpenHelper openHelper = new DBOpenHelper(context);
      openHelper.getWritableDatabase();
      openHelper.close();
      //删除之前的数据库，后面直接存放到新库中
      FileUtils.delete(appDatabasePath);
      // Both sessions must exist before the transfer calls; the getOld*Dao getters dereference
      // LegacyGreenDao's session, which is null until initOldGreenDao runs.
      GreenDaoHelper.initGreenDao();
      LegacyGreenDao.initOldGreenDao();
      transferDevices();
      transferAlarmInfo();
      transferImage(ThumbanilPath);
      transferVideo(ThumbanilPath, videoPath);
      // The legacy connection is closed before its file is deleted. The delete is the last step,
      // so any exception above leaves equipment.db in place.
      LegacyGreenDao.getDb().close();
      //全部升级完毕后，删除原有数据库
      FileUtils.delete(databasePath);
    }
    catch (Exception e)
    {
      LogUtils.e(TAG, "transferData error " + e);
      // On failure the old database stays, so its devices and alarms move on the next start.
      if (LegacyGreenDao.getDb() != null && LegacyGreenDao.getDb().isOpen()) {
        LegacyGreenDao.getDb().close();
      }
    }
  }

  /**
   * 获取通道主键
   * @param deviceKey
   * @param channelIndex
   * @return
   */

  private static Long getChannelPrimaryKey(Long deviceKey, int channelIndex)
  {
    // Old records number channels from 1 and ChannelModel from 0, so old channel 3 is matched
    // against ChannelIndex 2.
    WhereCondition where = GreenDaoHelper.getChannelModelDao().queryBuilder()
            .and(ChannelModelDao.Properties.DevicePrimaryKey.eq(deviceKey), ChannelModelDao.Properties.ChannelIndex.eq(channelIndex - 1));
    ChannelModel unique = GreenDaoHelper.getChannelModelDao().queryBuilder().where(where).unique();
    // With no matching channel the key falls back to 1. If greenDAO's unique() finds more than one
    // row it throws, and the caller's loop skips that record.
    if (unique == null)
    {
      return 1L;
    }
    else
    {
      return unique.getPrimaryKey();
    }
  }

  /**
   * Looks the device up in the legacy database by name. If no device matches, unique() returns
   * null and getId throws, so the caller's loop skips that file.
   */
  private static Long getDevicePrimaryKey(String deviceName)
  {
    OldDevice unique = LegacyGreenDao.getOldDeviceModelDao().queryBuilder()
                                                       .where(OldDeviceModelDao.Properties.DeviceName.eq(deviceName)).unique();

    return unique.getId();
  }

  /**
   * 获取新图片名称
   * @param old_imageModel
   * @param exName
   * @return
   */
  private static String getNewImageName(final OldImage old_imageModel, String exName)
  {
    Long deviceKey = getDevicePrimaryKey(old_imageModel.getDeviceName());
    Long channelKey = getChannelPrimaryKey(deviceKey, old_imageModel.getChannel());
    // With device key 5, name Gate, channel key 12, old channel 2, save time T and extension jpg,
    // the result is 5%^%Gate%^%12%^%Channel2%^%T.jpg.
    return deviceKey + SEPARATOR + (old_imageModel.getDeviceName()) + SEPARATOR + channelKey + SEPARATOR +
           "Channel" + old_imageModel.getChannel() + SEPARATOR + (old_imageModel.getSaveTime()) + "." + exName;
  }

  /**
   * 获取新的视频名称
   * @param old_videoModel
   * @param exName
   * @return
   */
  private static String getNewVideoName(final OldVideo old_videoModel, String exName)
  {
    // Uses the same format as image names, so a video and its thumbnail get identical names that
    // differ only in extension.
    Long deviceKey = getDevicePrimaryKey(old_videoModel.getDeviceName());
    Long channelKey = getChannelPrimaryKey(deviceKey, old_videoModel.getChannel());
    return deviceKey + SEPARATOR + (old_videoModel.getDeviceName()) + SEPARATOR + channelKey + SEPARATOR + "Channel" +
           old_videoModel.getChannel() + SEPARATOR + (old_videoModel.getSaveTime()) + "." + exName;
  }

  /**
   * 获取老文件路径
   * @return
   */
  private static String getOldFilePath()
  {
    // Joins the external storage root with the configured relative folder of the old app.
    return PathUtils.getExternalStoragePath() + "/" + AppConfig.instance.getOldDbPath();
  }

  /**
   * 判断是否需要升级
   * @return
   */
  private static boolean isNeedTransferData()
  {
    String oldDbPath = AppConfig.instance.getOldDbPath();
    if (oldDbPath == null || "".equals(oldDbPath))
    {
      LogUtils.e(TAG, "============= not need to transferData ==========");
      return false;
    }
    return true;
  }

  /**
   * 转换警告信息
   */
  private static void transferAlarmInfo() {
    List<AlarmRecord> list = LegacyGreenDao.getOldAlarmInfoModelDao().loadAll();
    for (int i = 0; i < list.size(); i++) {
      try {
        AlarmInfoModel newAlarmInfoModel = new AlarmInfoModel();
        AlarmRecord oldAlarmInfoModel = list.get(i);

        newAlarmInfoModel.setPushID(oldAlarmInfoModel.getPushID());

        newAlarmInfoModel.setChannelID(oldAlarmInfoModel.getChannel());

        // Each dash-separated part of the channel ID is parsed as a long, turned into bytes and
        // merged with the bytes collected so far. A null ID gives an empty string. A non-numeric
        // part throws, and the outer catch skips the whole alarm.
        byte[] index = new byte[0];
        if(newAlarmInfoModel.getChannelID()!=null) {
          String[] strings = newAlarmInfoModel.getChannelID().split("-");
          int len = strings.length;
          for(String str : strings)
          {
            index = AppDirectories.bytesMerger(AppDirectories.long2Bytes(Long.parseLong(str)),index);
          }
        }
        // The merged bytes are turned into a String using the platform default charset.
        newAlarmInfoModel.setChannelIndex(new String(index));

        newAlarmInfoModel.setAlarmTypeContent(oldAlarmInfoModel.getAlarmTypeMsg());

        newAlarmInfoModel.setAlarmType(oldAlarmInfoModel.getAlarmType());

        newAlarmInfoModel.setAlarmTimeFormat(oldAlarmInfoModel.getEvent_time());

        // A message such as Gate:Cam1 gives device Gate and channel Cam1; any parts after the
        // second are ignored. A message such as Gate: splits into a single part, so str[1] throws
        // and the alarm is skipped.
        if(oldAlarmInfoModel.getMsg()!=null && oldAlarmInfoModel.getMsg().contains(":")) {
          String[] str = oldAlarmInfoModel.getMsg().split(":");
          newAlarmInfoModel.setDeviceName(str[0]);
          newAlarmInfoModel.setChannelName(str[1]);
        }

        if(oldAlarmInfoModel.getHhDDNS()!=null) {
          newAlarmInfoModel.setHddsn(oldAlarmInfoModel.getHhDDNS());
        }

        if(oldAlarmInfoModel.getHhdModel()!=null) {
          newAlarmInfoModel.setHddmodel(oldAlarmInfoModel.getHhdModel());
        }

        newAlarmInfoModel.setPushType(oldAlarmInfoModel.getPushType());

        // The stored time may be plain epoch milliseconds or a formatted date. When parsing as a
        // number fails, it is parsed as a date with TimeUtils' default pattern.
        long playTime = 0;
        try {
          playTime = Long.parseLong(oldAlarmInfoModel.getPlayTime());
        }catch (NumberFormatException e) {
          playTime = TimeUtils.string2Millis(oldAlarmInfoModel.getPlayTime());
        }
        newAlarmInfoModel.setAlarmTime(playTime);

        long now = 0;
        try {
          now = Long.parseLong(oldAlarmInfoModel.getNowTime());
        }catch (NumberFormatException e) {
          now = TimeUtils.string2Millis(oldAlarmInfoModel.getNowTime());
        }
        newAlarmInfoModel.setNowTime(now);

        // Only an isSelect value of exactly 1 counts as selected; any other value becomes false.
        newAlarmInfoModel.setSelected((oldAlarmInfoModel.getIsSelect()==1)? true : false);

        GreenDaoHelper.getDaoSession().insert(newAlarmInfoModel);
      } catch (Exception e) {
        Log.e(TAG, "trans alarm info error"+e);
      }

    }
  }

  private static void transferDevices()
  {
    DebugLogUtils.e(TAG, "==========load old db start==========");
    List<OldDevice> list = LegacyGreenDao.getOldDeviceModelDao().loadAll();
    DebugLogUtils.e(TAG, "==========load old db end============");
    for (int i = 0; i < list.size(); i++)
    {
      try
      {
        DeviceModel newDeviceModel = new DeviceModel();
        OldDevice oldDeviceModel = list.get(i);
        // When useddnsid is 1 the push ID serves as the address; otherwise the device IP is used.
        newDeviceModel.setAddress(oldDeviceModel.getUseddnsid() == 1 ? oldDeviceModel.getPushID() : oldDeviceModel.getDeviceIP());
        newDeviceModel.setUserName(oldDeviceModel.getUsrName());
        newDeviceModel.setPassword(oldDeviceModel.getUsrPwd());
        newDeviceModel.setPushID(oldDeviceModel.getPushID());
        newDeviceModel.setPushOn(oldDeviceModel.getUsedPush());
        newDeviceModel.setPort(oldDeviceModel.getDevicePort());

        GreenDaoHelper.getDaoSession().insert(newDeviceModel);
      }
      catch (Exception e)
      {
        // Only a fixed text is logged, so the cause of a skipped device does not appear in the
        // log.
        Log.e(TAG, "trans device error");
      }
    }
  }

  /**
   * 转换图片
   * @param ThumbanilPath
   */
  private static void transferImage(String ThumbanilPath)
  {
    List<OldImage> list = LegacyGreenDao.getOldImageModelDao().loadAll();
    for (int i = 0; i < list.size(); i++)
    {
      try
      {
        OldImage oldImageModel = list.get(i);
        // Image names are relative to the old images folder.
        String picPath = ThumbanilPath + "/" + oldImageModel.getImageName();
        // The extension is whatever follows the last dot. With no dot, lastIndexOf returns -1 and
        // substring(0) makes the whole path the extension.
        int exIndex = picPath.lastIndexOf(".");
        String exName = picPath.substring(exIndex + 1);
        FileUtils.move(picPath, AppDirectories.IMAGE_DIR + getNewImageName(oldImageModel, exName));
      }
      catch (Exception e)
      {
        Log.e(TAG, "trans image error");
      }
    }
  }

  /**
   * 转换视频
   * @param ThumbanilPath
   * @param videoPath
   */
  private static void transferVideo(String ThumbanilPath, String videoPath)
  {
    List<OldVideo> list = LegacyGreenDao.getOldVideoModelDao().loadAll();

    for (int i = 0; i < list.size(); i++)
    {
      try
      {
        OldVideo oldVideoModel = list.get(i);
        String videoName = videoPath + "/" + oldVideoModel.getVideoName();
        // The thumbnail is looked up in the images folder, not in the record folder.
        String picPath = ThumbanilPath + "/" + oldVideoModel.getImageName();
        int videoIndex = videoName.lastIndexOf(".");
        int picIndex = picPath.lastIndexOf(".");
        String videoexName = videoName.substring(videoIndex + 1);
        String picexName = picPath.substring(picIndex + 1);

        // The video is moved first, then its thumbnail. The thumbnail name recomputes both key
        // lookups with the thumbnail's own extension.
        FileUtils.move(videoName, AppDirectories.VIDEO_DIR + getNewVideoName(oldVideoModel, videoexName));
        FileUtils.move(picPath, AppDirectories.VIDEO_THUMB_DIR + getNewVideoName(oldVideoModel, picexName));
      }
      catch (Exception e)
      {
        Log.e(TAG, "trans video error");
      }
    }
  }

}
