/*
 * Groups the string constants used as storage and lookup keys for settings, flags, playback state,
 * alarm data and group data. Interface fields are implicitly public static final, so each one is a
 * compile-time constant that callers can refer to by name.
 */
package com.dallatia.camviewplus.utils;

/**
 * Lookups match on the string value, not the field name, so changing a value stops it from
 * matching entries written under the old string. Renaming a field leaves stored data reachable.
 */
public interface PreferenceKeys {

    String primaryKey = "primaryKey";

    String resultCode = "resultCode";
    String requestCode = "requestCode";

    /**
     * Several values differ from their field names, such as "Device", "mTitle" and "Channel", so
     * the value alone decides what is stored or read.
     */
    String device = "Device";

    String title = "mTitle";

    String message = "message";

    String fromIntentLive = "fromIntentLive";
    String lastLanguage = "lastLanguage";
    String firstEnterLive = "firstEnterLive";
    String firstOpenMain = "firstOpenMain";
    String agreePrivacy = "agreePrivacy";
    /**
     * These values use underscores, while most of the others are camelCase.
     */
    String firebaseToken = "firebase_token";
    String firebaseTokenIsReset = "firebase_token_is_reset";
    String phoneUid = "phone_uid";
    String enableBugly = "enableBugly";
    String configNeedShowScheduleGuide = "config_need_show_schedule_guide";
    String agreePersonal = "agreePersonal";

    /**
     * Keys for local configuration options, all with the "config" prefix.
     */
    String configClearCache = "configClearCache";
    String configHardwareDecode = "configHardwareDecode";
    String configMaxSizeStreamType = "configMaxSizeStreamType";
    String configLockScreen = "configLockScreen";
    String configSyncPlay = "configSyncPlay";
    String configVideoAspectRatio = "configVideoAspectRatio";
    String configLaunch = "configLaunch";
    String configLaunchDeviceId = "configLaunchDeviceId";
    String configLaunchGroupId = "configLaunchGroupId";

    String localConfigType = "localConfigType";
    String localConfigIsChild = "localConfigIsChild";

    String importDeviceData = "importDeviceData";

    String playModel = "playModel";
    String channel = "Channel";

    String Rename = "Rename";

    String logFileName = "logFileName";

    String Modify = "Modify";
    String channelNos = "channelNos";
    String streamType = "streamType";
    String previousShowView = "previousShowView";
    String proportion = "proportion";
    String currentPage = "currentPage";
    String splitMode = "splitMode";

    String forcePreview = "force_preview";

    String fromServerListInto = "fromServerListInto";

    String firstEnterToCheckFtpVersion = "firstEnterToCheckFtpVersion";

    String imagePath = "imagePath";

    String jsonKey = "jsonKey";

    String position = "position";

    String dropboxKey = "DROPBOX_KEY";

    String currentIndex = "currentIndex";

    String scoreVersionCode = "SCORE_VERSION_CODE";  //应用评分迭代版本号
    String currentInstallVersionCode = "currentInstallVersionCode";  //当前应用的版本号
    String evaluateVersionCode = "evaluateVersionCode";  //评分弹窗的版本号
    String firstInstallApp = "firstInstallApp";  //是否第一次安装的应用
    String installDate = "installDate";  //安装时间

    /**
     * Playback counterparts of the preview keys above carry the "Playback" suffix, so the two
     * views keep separate page, split-mode and channel state.
     */
    String recordTypeEx = "recordTypeEx";
    String batteryOptimizationNeverDisplayAgain = "batteryOptimizationNeverDisplayAgain";
    String batteryOptimizationStartTime = "batteryOptimizationStartTime";
    String channelNosPlayback = "channelNosPlayback";
    String currentPagePlayback = "currentPagePlayback";
    String splitModePlayback = "splitModePlayback";
    String previousShowViewPlayback = "previousShowViewPlayback";
    String currentIndexPlayback = "currentIndexPlayback";

    /**
     * These values contain spaces, so they must be copied exactly as written.
     */
    String groupId = "Group id";
    String groupIdList = "Group id list";
    String groupBean = "GroupBean";

    String rsErrorCode = "RSErrorCode";

    String faceId = "faceId";
    String faceInfos = "faceInfos";

    String DetectPolicyType = "DetectPolicyType";

    /**
     * Keys for single-channel playback data; the existing comments mark which one holds the record
     * type and which holds the intelligent record type.
     */
    String timeBarVideoHourOfDayInfoList = "timeBarVideoHourOfDayInfoList";
    String channelKeyPlayBackInfo = "channelKeyPlayBackInfo";
    String recordTypePlaybackInfo = "recordTypePlaybackInfo";   //单路回放录像类型
    String recordTypeExPlaybackInfo = "recordTypeExPlaybackInfo";   //单路回放智能录像类型
    String indexPlaybackInfo = "indexPlaybackInfo";
    String streamTypePlaybackInfo = "streamTypePlaybackInfo";
    String ctimePlaybackInfo = "ctimePlaybackInfo";
    String timeBarPlayTime = "timeBarPlayTime";


    //智能分析识别类型
    String currentIntelligenceRecordType = "currentIntelligenceRecordType";

    String rsAlarmInfo = "RSAlarmInfo";

    String googleHome = "GoogleHome";
    String fromAlramInto = "fromAlramInto";
    String alarmTime = "AlarmTime";
    String alarmInfoModel = "AlarmInfoModel";
    String alarmType = "AlarmType";
    String goBack = "GoBack";
    String init = "Init";
    String googlePairStatus = "GooglePairStatus";
    String googleAssista = "GoogleAssista";
    String pairGoogle = "PairGoogle";
    String playChannels = "playChannels";
    String upgradeVersionFromCloudUser = "upgradeVersionFromCloudUser";
    /**
     * This value is all lowercase while its field name is camelCase, and lookups are
     * case-sensitive.
     */
    String showUserPlan = "showuserplan";
    String setAlias = "SetAlias";
    String serverListInfo = "ServerListInfo";
}
