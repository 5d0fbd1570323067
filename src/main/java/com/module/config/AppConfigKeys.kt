/*
 * Groups the string keys under which app settings are stored in the preference tables, one nested
 * object per feature area, so callers such as UserConfig use a constant instead of a literal. Each
 * value is the stored key name, so changing a string leaves data saved under the old name
 * unreachable.
 */
package com.module.config

/**
 * 存储在sp中的Config key值
 *
 */
object AppConfigKeys {

    /**
     * Keys for sign-in and account state; UserConfig reads and writes several of them in the
     * default table, and stores the value under TOKEN_KEY through the encrypted put and get pair.
     */
    object UserKeys {
        /**
         * LAST_REGION_CODE_KEY, LAST_REGION_KEY and SELECTED_REGION_CODE_KEY are three separate
         * strings, so a value saved under one is never read through another.
         */
        const val LAST_REGION_CODE_KEY = "last_region_code"
        const val SERVER_ADDR_SETTING_KEY = "SERVER_ADDR_SETTING"
        const val USER_LIST_KEY = "userlist"
        const val LATEST_EMAIL_KEY = "latest_email"
        const val LATEST_USER_ID_KEY = "latest_user_id"
        const val USER_NAME_KEY = "user_name"
        const val PASSWORD_KEY = "password"
        const val TOKEN_KEY = "token"
        const val TOKEN_TIME_KEY = "token_time"
        const val TOKEN_EXPIRE_TIME_KEY = "token_expire_time"
        const val JWT_TOKEN_KEY = "jwt_token"
        const val JWT_TOKEN_EXPIRE_TIME_KEY = "jwt_token_expire_time"
        const val USER_ROLE_KEY = "user_role"
        /**
         * TIKEN_KEY and TOKEN_KEY are distinct names and address separate entries.
         */
        const val TIKEN_KEY = "tiken"
        const val TIKEN_EXPIRE_TIME_KEY = "tiken_expire_time"
        const val PUSH_URL_KEY = "push_url"
        const val REMEMBER_PASSWORD_KEY = "remember_password"
        const val AUTO_LOGIN_KEY = "auto_login"
        const val LOGOUT_KEY = "logout"
        const val IS_FINGER_ON_KEY = "is_finger_on"
        const val TERMINAL_UUID_KEY = "terminal_uuid"
        const val CURRENT_TERMINAL_IP_KEY = "current_terminal_ip"
        const val ACCOUNT_LIST_KEY = "account_list"
        const val ACCOUNT_UUID_KEY = "account_uuid"
        const val LAST_REGION_KEY = "last_region"
        const val SELECTED_REGION_CODE_KEY = "selected_region_code"
    }

    object DbKeys {
        const val DB_KEY = "db_key"
    }

    object LiveKeys {
        const val IPC_LIVE_MENU_KEY = "ipc_live_menu"
        const val IPC_LIVE_MENU_VERSION_KEY = "ipc_live_menu_version"
        const val LIVE_USER_OPEN_SOUND_KEY = "live_user_open_sound"
    }

    object PlaybackKeys {
        const val PLAYBACK_GRID_MODE_KEY = "playback_grid_mode"
    }

    object DeviceKeys {
        const val DEVICE_GRID_MODE_KEY = "device_grid_mode"
        const val NEVER_DISPLAY_AGAIN_KEY = "never_display_again"
        const val DEFAULT_GROUP_ID_KEY = "default_group_id"
    }

    object InvitedUserKeys {
        const val INVITED_USERS_KEY = "invited_users"
    }

    object PtzKeys {
        const val PTZ_CONTROL_KEY = "ptz_control"
    }

    object WifiKeys {
        /**
         * UserConfig does not use these keys for per-network passwords; it keys each password by
         * the Base64 form of its SSID.
         */
        const val WIFI_SSID_KEY = "wifi_ssid"
        const val WIFI_PWD_KEY = "wifi_pwd"
    }

    object AlbumKeys {
        const val ALBUMS_GRID_MODE_KEY = "albums_grid_mode"
    }

    object FcmKeys {
        /**
         * UserConfig saves the value under FCM_TOKEN_KEY encrypted and the expired flag under
         * FCM_TOKEN_EXPIRED_KEY as a plain boolean.
         */
        const val FCM_TOKEN_KEY = "fcm_token"
        const val FCM_TOKEN_EXPIRED_KEY = "fcm_token_expired"
        const val PUSH_LANGUAGE_KEY = "push_language"
    }

    object DeterrenceKeys {
        /**
         * The three never-display keys are separate entries, so setting one leaves the other two
         * unchanged.
         */
        const val DETERRENCE_SCHEDULE_GUIDE_NEVER_DISPLAY_KEY = "deterrence_schedule_guide_never_display"
        const val NOTIFICATION_SCHEDULE_GUIDE_NEVER_DISPLAY_KEY = "notification_schedule_guide_never_display"
        const val RECORDING_GUIDE_SCHEDULE_NEVER_DISPLAY_KEY = "recording_guide_schedule_never_display"
    }

    object BatteryKeys {
        const val LOW_BATTERY_5_KEY = "low_battery_5"
        const val LOW_BATTERY_10_KEY = "low_battery_10"
        const val LOW_BATTERY_20_KEY = "low_battery_20"
    }

    object BabyModeKeys {
        const val BABY_MODE_TIPS_NEVER_DISPLAY_AGAIN_KEY = "baby_mode_tips_never_display_again"
    }
}
