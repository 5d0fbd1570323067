package com.module.config

import android.content.Context
import com.module.utils.Base64Utils

/**
 * Subclass tied to one table name, which setTableName can change. The token and FCM token are
 * stored encrypted and read back as "" when absent. isLogout reads true until a value is stored.
 */
class UserConfig(private val mContext: Context, private var tableName: String?) : ConfigStore(mContext, tableName) {

    // token
    var token: String?
        get() = getDecryptedString(AppConfigKeys.UserKeys.TOKEN_KEY, "")
        set(token) = putEncryptedString(AppConfigKeys.UserKeys.TOKEN_KEY, token)

    /**
     * token过期时间
     * @return
     */
    val tokenExpireTime: Int
        get() = getInt(AppConfigKeys.UserKeys.TOKEN_EXPIRE_TIME_KEY, 0)

    /**
     * 设置token过期时间
     * @param tokenTime token过期时间
     */
    fun setTokenExpireTime(tokenTime: Int) {
        // Stored as Int, while the token time is a Long. 0 is read when nothing is stored.
        putInt(AppConfigKeys.UserKeys.TOKEN_EXPIRE_TIME_KEY, tokenTime)
    }

    /**
     * 获取token存储的时间
     * @return
     */
    val tokenTime: Long
        get() = getLong(AppConfigKeys.UserKeys.TOKEN_TIME_KEY, 0)

    /**
     * 设置token存储的当前时间
     * @param tokenTime 当前时间
     */
    fun setTokenTime(tokenTime: Long) {
        putLong(AppConfigKeys.UserKeys.TOKEN_TIME_KEY, tokenTime)
    }

    /**
     * 获取上一次登录用户的国家代码
     *
     * @return 国家代码
     */
    /**
     * 设置上一次登录用户的国家代码
     *
     * @param lastRegionCode 国家代码
     */
    var lastRegionCode: String?
        get() = getStringOrDefault(AppConfigKeys.UserKeys.LAST_REGION_CODE_KEY, "")
        set(lastRegionCode) {
            // The getter returns "" rather than null when nothing is stored, even though the type
            // is nullable.
            putGuardedString(AppConfigKeys.UserKeys.LAST_REGION_CODE_KEY, lastRegionCode)
        }

    /**
     ** 获取上一次登陆用户的邮箱
     *
     * @return 邮箱
     */
    val latestEmail: String?
        get() = getStringOrDefault(AppConfigKeys.UserKeys.LATEST_EMAIL_KEY, "")

    /**
     * 设置上一次登陆用户的邮箱
     *
     * @param latestEmail
     */
    fun setLatestEmail(latestEmail: String?) {
        putGuardedString(AppConfigKeys.UserKeys.LATEST_EMAIL_KEY, latestEmail)
    }

    /**
     * 获取上一次登陆用户的用户id
     *
     * @return 用户id
     */
    fun getLatestUserId(): String? {
        return getStringOrDefault(AppConfigKeys.UserKeys.LATEST_USER_ID_KEY, "")
    }

    /**
     * 设置上一次登陆用户的用户id
     *
     * @param latestUserId
     */
    fun setLatestUserId(latestUserId: String?) {
        putGuardedString(AppConfigKeys.UserKeys.LATEST_USER_ID_KEY, latestUserId)
    }

    fun getAccountList(): String {
        return getString(AppConfigKeys.UserKeys.ACCOUNT_LIST_KEY, "")
    }

    fun setAccountList(accountList: String) {
        putString(AppConfigKeys.UserKeys.ACCOUNT_LIST_KEY, accountList)
    }

    /**
     * 获取当前登录用户id
     *
     * @return
     */
    fun getAccountUuid(): String {
        return getStringValue(AppConfigKeys.UserKeys.ACCOUNT_UUID_KEY, "")
    }

    /**
     * 设置当前登录用户id
     *
     * @param accountUuid 用户id
     */
    fun setAccountUuid(accountUuid: String) {
        // Goes through the unguarded string setter, so the value must not be null.
        putNonNullString(AppConfigKeys.UserKeys.ACCOUNT_UUID_KEY, accountUuid)
    }

    /**
     * 获取终端uuid
     *
     * @return
     */
    fun getTerminalUuid(): String? {
        return getStringOrDefault(AppConfigKeys.UserKeys.TERMINAL_UUID_KEY, "")
    }

    /**
     * 设置终端uuid
     *
     * @param terminalUuid
     */
    fun setTerminalUuid(terminalUuid: String?) {
        putGuardedString(AppConfigKeys.UserKeys.TERMINAL_UUID_KEY, terminalUuid)
    }

    /**
     * 获取APP唯一标识符
     */
    fun getAppUuid(): String {
        // Empty until Builder.ensureAppUuid has run for this table.
        return SharePreferenceUtil.getValue(mContext, getTableName(), APP_UUID_KEY, "")
    }

    fun isFirstInstall(): Boolean {
        // Reads true until a false flag has been stored.
        return SharePreferenceUtil.getValue(mContext, getTableName(), FIRST_INSTALL_FLAG_KEY, true) as Boolean
    }

    fun setFirstInstallFlag(isFirstInstallFlag: Boolean) {
        // Writes directly to storage because the guarded setters drop this reserved key.
        SharePreferenceUtil.putValue(mContext, getTableName(), FIRST_INSTALL_FLAG_KEY, isFirstInstallFlag)
    }

    /**
     * 设置是否手动注销账户
     *
     * @param logout
     */
    var isLogout: Boolean
        get() = getBoolean(AppConfigKeys.UserKeys.LOGOUT_KEY, true)
        set(logout) = putBoolean(AppConfigKeys.UserKeys.LOGOUT_KEY, logout)

    /**
     * 获取上一次所在地区
     *
     * @return
     */
    fun getLastRegion(): String? {
        return getStringOrDefault(AppConfigKeys.UserKeys.LAST_REGION_KEY, "")
    }

    /**
     * 保存上一次所在地区
     *
     * @param lastRegion
     */
    fun setLastRegion(lastRegion: String?) {
        putGuardedString(AppConfigKeys.UserKeys.LAST_REGION_KEY, lastRegion)
    }

    /**
     * 是否开启指纹锁
     */
    var isFingerOn: Boolean
        get() = getBoolean(AppConfigKeys.UserKeys.IS_FINGER_ON_KEY, false)
        set(isFinger) = putBoolean(AppConfigKeys.UserKeys.IS_FINGER_ON_KEY, isFinger)

    /**
     * 保存Fcm Token
     *
     * @param fcmToken FCM Token
     */
    fun setFcmToken(fcmToken: String) {
        putEncryptedString(AppConfigKeys.FcmKeys.FCM_TOKEN_KEY, fcmToken)
    }

    /**
     * 获取Fcm Token
     *
     * @return FCM Token
     */
    fun getFcmToken(): String {
        return getDecryptedString(AppConfigKeys.FcmKeys.FCM_TOKEN_KEY, "")
    }

    /**
     * 标记Fcm Token过期
     *
     * @param fcmTokenExpired Fcm Token过期
     */
    fun setFcmTokenExpired(fcmTokenExpired: Boolean) {
        putBoolean(AppConfigKeys.FcmKeys.FCM_TOKEN_EXPIRED_KEY, fcmTokenExpired)
    }

    /**
     * 查看Fcm Token是否过期
     *
     * @return 是否过期
     */
    val isFcmTokenExpired: Boolean
        get() = getBoolean(AppConfigKeys.FcmKeys.FCM_TOKEN_EXPIRED_KEY, false)

    /**
     * 查看电池优化-在不再提示时,记录的时间
     *
     * @return 时间戳
     */
    /**
     * 记录电池优化-不再提示时的时间
     *
     * @param batteryOptimizationStartTime 时间戳
     */
    var batteryOptimizationStartTime: Long
        get() = SharePreferenceUtil.getValue(mContext, getTableName(), BATTERY_OPTIMIZATION_START_TIME_KEY, 0L)
        set(batteryOptimizationStartTime) = SharePreferenceUtil.putValue(mContext, getTableName(), BATTERY_OPTIMIZATION_START_TIME_KEY, batteryOptimizationStartTime)

    /**
     * 查看电池优化-不再提示
     *
     * @return true or false
     */
    /**
     * 标记电池优化-不再提示
     *
     * @param batteryOptimizationNeverDisplayAgain 不再提示
     */
    var isBatteryOptimizationNeverDisplayAgain: Boolean
        get() = getBoolean(BATTERY_OPTIMIZATION_NEVER_DISPLAY_AGAIN_KEY, false)
        set(batteryOptimizationNeverDisplayAgain) = putBoolean(BATTERY_OPTIMIZATION_NEVER_DISPLAY_AGAIN_KEY, batteryOptimizationNeverDisplayAgain)

    /**
     * 查看应用安装时间
     *
     * @return 时间戳
     */
    val appInstallTime: Long
        get() = SharePreferenceUtil.getValue(mContext, getTableName(), APP_INSTALL_TIME_KEY, 0L)

    /**
     * 记录应用安装时间
     *
     * @param appInstallTime
     */
    fun setAppInstallTime(appInstallTime: Long) {
        // The reserved install-time key is written directly. ensureInstallTime keeps any non-zero
        // value, so a time set here survives later startups.
        SharePreferenceUtil.putValue(mContext, getTableName(), APP_INSTALL_TIME_KEY, appInstallTime)
    }

    /**
     * 查看应用评价开始时间
     *
     * @return 时间戳
     */
    /**
     * 记录应用评价开始时间
     *
     * @param appEvaluationStartTime 时间戳
     */
    var appEvaluationStartTime: Long
        get() = SharePreferenceUtil.getValue(mContext, getTableName(), APP_EVALUATION_START_TIME_KEY, 0L)
        set(appEvaluationStartTime) = SharePreferenceUtil.putValue(mContext, getTableName(), APP_EVALUATION_START_TIME_KEY, appEvaluationStartTime)

    /**
     * 查看应用评价代码
     *
     * @return 评价代码
     */
    /**
     * 记录应用评价代码
     *
     * @param evaluationCode 评价代码
     */
    var evaluationCode: Int
        get() = SharePreferenceUtil.getValue(mContext, getTableName(), EVALUATION_CODE_KEY, 0)
        set(evaluationCode) = SharePreferenceUtil.putValue(mContext, getTableName(), EVALUATION_CODE_KEY, evaluationCode)

    fun setGuideVersion(guideVersion: String?) {
        SharePreferenceUtil.putValue(mContext, getTableName(), GUIDE_VERSION_KEY, guideVersion)
    }

    fun getGuideVersion(): String? {
        // Returns an empty string when no guide version has been stored.
        return SharePreferenceUtil.getValue(mContext, getTableName(), GUIDE_VERSION_KEY, "") as String?
    }

    /**
     * 获取配置存储的表
     *
     * @return 表名
     */
    override fun getTableName(): String? {
        // Overrides the base getter so that every inherited read and write follows setTableName;
        // the copy passed to the base constructor is no longer read.
        return tableName
    }

    /**
     * 设置配置存储的表名称
     *
     * @param tableName 表名
     */
    fun setTableName(tableName: String?) {
        // Later calls on this object use the new table; values in the old table are neither moved
        // nor removed.
        this.tableName = tableName
    }

    /**
     * 获取推送语言
     */
    /**
     * 保存推送语言
     *
     * @param language 推送语言
     */
    var pushLanguage: String
        get() = getStringOrDefault(AppConfigKeys.FcmKeys.PUSH_LANGUAGE_KEY, "")
        set(language) {
            // Written through the guarded setter; "" is read when nothing is stored.
            putGuardedString(AppConfigKeys.FcmKeys.PUSH_LANGUAGE_KEY, language)
        }

    /**
     * 获取配置文件中保存的wifi名称的密码
     * @param ssid wifi名
     * @return wifi密码
     */
    fun getWifiPassword(ssid: String): String {
        // The Base64-encoded SSID serves as the key, so SSID text of any kind forms a key, and the
        // password stored under it is encrypted.
        val key = Base64Utils.encodeSafeBase64(ssid)
        return getDecryptedString(key, "")
    }

    /**
     * 保存密码至sp,以base64编码的ssid为键,密码加密存储
     *
     * @param ssid wifi的名称
     * @param psw  wifi的密码
     */
    fun setWifiPassword(ssid: String, psw: String) {
        val key = Base64Utils.encodeSafeBase64(ssid)
        // If encryption fails nothing is saved, and any earlier password for this SSID stays in
        // place.
        putEncryptedString(key, psw)
    }


    /** The signed-in account's login token (the stored token). */
    fun getLoginToken(): String? = token

    /** The signed-in account's user id (the latest user id). */
    fun getUid(): String? = getLatestUserId()

    /** The signed-in account's name: the e-mail or phone number it signed in with. */
    fun getPhoneNumber(): String? = latestEmail

    /** The signed-in account's region code. */
    fun getAreaCode(): String? = lastRegionCode

    /** The user id of the account in use (the latest user id). */
    fun getActiveUid(): String? = getLatestUserId()

    /** The name the last signed-in account used (its e-mail or phone number). */
    fun getLastLoginUserName(): String? = latestEmail

    /** Whether the FCM token must be deleted and fetched again before push is synced. */
    var isNeedResetFcmToken: Boolean
        get() = getBoolean("need_reset_fcm_token", false)
        set(value) = putBoolean("need_reset_fcm_token", value)

    /** Remembers the Wi-Fi network's password for the next device setup. */
    fun saveWifiInfo(ssid: String, password: String) = setWifiPassword(ssid, password)
}
