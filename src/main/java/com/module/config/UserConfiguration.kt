/*
 * Typed per-user settings layered over ConfigStore: each property maps one fixed string key to a
 * ConfigStore getter and setter of the matching type, passing a fallback for keys never written.
 * The table name is held in this class and reported through the overridden getTableName, so
 * setTableName changes what that method returns after construction. The JWT token and the database
 * key go through the decrypted and encrypted string accessors rather than the plain ones, and
 * dbPassword is only another name for dbKey.
 */
package com.module.config

import android.content.Context
import com.dallatia.common.log.Logger
import java.util.ArrayList

/**
 * Both constructor arguments go to ConfigStore; the table name is also copied into tableName3 so
 * the override below can report it.
 */
class UserConfiguration(mContext: Context, tableName: String?) :
    ConfigStore(mContext, tableName) {

    private val context3: Context
    /**
     * Starts null and is filled in init; getTableName returns this value, not anything read back
     * from ConfigStore.
     */
    private var tableName3: String? = null

    init {
        context3=mContext
        // Must run before the log call below, since getTableName reads tableName3 and would log
        // null otherwise.
        tableName3 = tableName
        Logger.i(TAG2, "init, tableName: ${getTableName()}")
    }

    /**
     * Passes "1" as the fallback for default_group_id; string properties like this one write
     * through putGuardedString.
     */
    var defaultGroupId: String?
        get() = getStringOrDefault("default_group_id", "1")
        set(value) = putGuardedString("default_group_id", value)

    /**
     * This and the following never-display flags pass false as the fallback, so each reads false
     * until its setter stores true.
     */
    var isNeverDisplayAgain: Boolean
        get() = getBoolean("never_display_again", false)
        set(value) = putBoolean("never_display_again", value)

    var isRecordingGuideScheduleNeverDisplay: Boolean
        get() = getBoolean("recording_guide_schedule_never_display", false)
        set(value) = putBoolean("recording_guide_schedule_never_display", value)

    var isDeterrenceScheduleGuideNeverDisplay: Boolean
        get() = getBoolean("deterrence_schedule_guide_never_display", false)
        set(value) = putBoolean("deterrence_schedule_guide_never_display", value)

    var isNotificationScheduleGuideNeverDisplay: Boolean
        get() = getBoolean("notification_schedule_guide_never_display", false)
        set(value) = putBoolean("notification_schedule_guide_never_display", value)

    /** 实时视频是否打开声音 */
    var isLiveUserOpenSound: Boolean
        get() = getBoolean("live_user_open_sound", true)
        set(value) = putBoolean("live_user_open_sound", value)

    /** Cloudbase登录的 token */
    var jwtToken: String?
        get() = getDecryptedString("jwt_token", "")
        set(value) = putEncryptedString("jwt_token", value)

    /** Cloudbase登录的 token 有效期 */
    var jwtTokenExpireTime: Long
        get() = getLong("jwt_token_expire_time", 0L)
        set(value) = putLong("jwt_token_expire_time", value)

    /** Cloudbase登录的用户昵称 */
    var nickname: String?
        get() = getStringOrDefault("nickname", "")
        set(value) = putGuardedString("nickname", value)

    /** Cloudbase登录的用户邮箱 */
    var email: String?
        get() = getStringOrDefault("email", "")
        set(value) = putGuardedString("email", value)

    var isBabyModeTipsNeverDisplayAgain: Boolean
        get() = getBoolean("baby_mode_tips_never_display_again", false)
        set(value) = putBoolean("baby_mode_tips_never_display_again", value)


    /** 10%低电量提示 */
    var lowBattery10: Long
        get() = getLong("low_battery_10", 0L)
        set(value) = putLong("low_battery_10", value)

    /** 5%低电量提示 */
    var lowBattery5: Long
        get() = getLong("low_battery_5", 0L)
        set(value) = putLong("low_battery_5", value)

    /** 20%低电量提示 */
    var lowBattery20: Long
        get() = getLong("low_battery_20", 0L)
        set(value) = putLong("low_battery_20", value)

    /** 意见咨询用户昵称 */
    var feedbackNickname: String?
        get() = getStringOrDefault("feedbackNickname", "")
        set(value) = putGuardedString("feedbackNickname", value)

    /** 意见咨询用户邮箱 */
    var feedbackContactEmail: String?
        get() = getStringOrDefault("feedbackContactEmail", "")
        set(value) = putGuardedString("feedbackContactEmail", value)

    /**
     * Stored under db_key with the same decrypted read and encrypted write as jwtToken; dbPassword
     * below reads and writes this property.
     */
    var dbKey: String?
        get() = getDecryptedString("db_key", "")
        set(value) = putEncryptedString("db_key", value)

    /** 直播菜单布局数据 */
    var ipcLiveMenu: String?
        get() = getStringOrDefault("ipc_live_menu", "")
        set(value) = putGuardedString("ipc_live_menu", value)

    /** 直播菜单布局数据的版本 */
    var ipcLiveMenuVersion: Int
        get() = getInt("ipc_live_menu_version", 0)
        set(value) = putInt("ipc_live_menu_version", value)

    /** 是否显示云台控制编辑 */
    var isPtzControl: Boolean
        get() = getBoolean("ptz_control", false)
        set(value) = putBoolean("ptz_control", value)

    /** 邀请的用户 */
    var invitedUsers: List<String>?
        get() = getStringList("invited_users", ArrayList())
        set(value) = putStringList("invited_users", value)

    /** 设备网格列表显示模式 */
    var isDeviceGridMode: Boolean
        get() = getBoolean("device_grid_mode", false)
        set(value) = putBoolean("device_grid_mode", value)

    /** 录像网格列表显示模式 */
    var isPlaybackGridMode: Boolean
        get() = getBoolean("playback_grid_mode", true)
        set(value) = putBoolean("playback_grid_mode", value)

    /** 相册网格列表显示模式 */
    var isAlbumsGridMode: Boolean
        get() = getBoolean("albums_grid_mode", false)
        set(value) = putBoolean("albums_grid_mode", value)

    /**
     * Only replaces tableName3, which getTableName returns from then on; the name given to the
     * ConfigStore constructor is not changed here.
     */
    fun setTableName(tableName: String?) {
        tableName3 = tableName
    }

    override fun getTableName(): String? {
        return tableName3
    }

    companion object {
        private const val TAG2 = "UserConfiguration"
    }

    /** The per-user database key as the database helper stores it (kept in dbKey). */
    var dbPassword: String?
        get() = dbKey
        set(value) {
            // Goes through dbKey's setter, so a value set here is read back from either property
            // under the same db_key entry.
            dbKey = value
        }
}
