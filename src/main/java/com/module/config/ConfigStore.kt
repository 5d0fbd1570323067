/*
 * Wraps one named preference table, read and written through SharePreferenceUtil, with typed put
 * and get methods; most put methods drop writes to the reserved identity keys, and one pair
 * encrypts and decrypts string values through CipherProvider. The nested Builder derives the table
 * name, seeds the install time and app UUID directly when absent, and build() registers the result
 * in the companion: the default prefix fills the single UserConfig instance, and any other prefix
 * replaces the secondary store. A default-prefix build, as ConfigProvider runs, must come before
 * getInstance or getSecondary, which otherwise throw IllegalStateException.
 */
package com.module.config

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.dallatia.common.log.Logger
import com.dallatia.common.security.CipherProvider
import camview.exception.CipherException
import java.util.UUID

/**
 * tableName is the full table name, such as global_config, not the Builder prefix; every read and
 * write goes through getTableName, which a subclass may override.
 */
open class ConfigStore(
    private val mContext: Context,
    private val tableName: String?
) {

    companion object {

        private const val TAG = "Configuration"

        /**
         * Prefix that Builder.build compares against to choose between the singleton UserConfig
         * and the secondary store.
         */
        const val DEFAULT_TABLE = "global"

        const val APP_UUID_KEY = "app_uuid"

        // 是否第一次安装应用的标识
        const val FIRST_INSTALL_FLAG_KEY = "first_install_flag"

        // 应用安装时间
        const val APP_INSTALL_TIME_KEY = "app_install_time"

        const val GUIDE_VERSION_KEY = "guide_version"

        // 应用评价开始时间
        const val APP_EVALUATION_START_TIME_KEY = "app_evaluation_start_time"

        // 应用评价代码
        const val EVALUATION_CODE_KEY = "evaluation_code"

        // 电池优化开始时间
        const val BATTERY_OPTIMIZATION_START_TIME_KEY = "battery_optimization_start_time"

        // 电池优化不再显示
        const val BATTERY_OPTIMIZATION_NEVER_DISPLAY_AGAIN_KEY = "battery_optimization_never_display_again"

        // 默认表
        @SuppressLint("StaticFieldLeak")
        private var instance: UserConfig? = null

        // 二级表
        @SuppressLint("StaticFieldLeak")
        private var secondaryStore: UserConfiguration? = null

        // 三级表
        private var tertiaryStore: UserConfiguration? = null

        /**
         * Throws IllegalStateException until a Builder with the default prefix has been built.
         */
        fun requireInstance(): UserConfig {
            checkNotNull(instance) { "Not initialized" }
            return instance!!
        }

        /**
         * Also requires the default table to exist, and may still return null when no non-default
         * Builder has been built.
         */
        fun requireSecondary(): UserConfiguration? {
            checkNotNull(instance) { "Not initialized" }
            return secondaryStore
        }

        /** Same as requireInstance (the form the app's callers use). */
        @JvmStatic
        fun getInstance(): UserConfig = requireInstance()

        /** Same as requireSecondary (the form the app's callers use). */
        @JvmStatic
        fun getSecondary(): UserConfiguration? = requireSecondary()

        fun setTertiary(store: UserConfiguration?) {
            tertiaryStore = store
        }

        /**
         * Keys that the guarded put methods refuse; Builder and UserConfig write them by calling
         * SharePreferenceUtil directly, which skips this check.
         */
        private val RESERVED_KEYS = listOf(
            APP_UUID_KEY,            // APP级别唯一标识符
            FIRST_INSTALL_FLAG_KEY,  // 首次安装标志
            APP_INSTALL_TIME_KEY,    // 应用安装时间
        )
    }

    // 是否保留key
    private fun isReservedKey(key: String): Boolean {
        // Matching is exact string equality; a refused key is logged as an error and the caller's
        // write is dropped with no exception.
        if (RESERVED_KEYS.contains(key)) {
            Logger.e(TAG, "key:[%s] is Reserved key, change it or use the specific api", key)
            return true
        }
        return false
    }

    /**
     * 移除table
     *
     * @param name table name
     */
    fun removeTable(name: String?) {
        SharePreferenceUtil.remove2(mContext, name, getTableName())
    }

    /**
     * 存储Configurations至当前配置的表内
     *
     * @param key        键
     * @param value      值
     */
    fun putGuardedString(key: String, value: String?) {
        // Returns without writing for a reserved key, leaving any stored value unchanged.
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * 存储Configurations至当前配置的表内
     *
     * @param key   键
     * @param value 值
     */
    fun putBoolean(key: String, value: Boolean) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * Unlike the guarded puts, putNonNullString and putString write reserved keys too.
     */
    fun putNonNullString(key: String, value: String) {
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    fun putString(key: String, value: String?) {
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * 存储加密的Configurations至当前配置的表内
     *
     * @param key   键
     * @param value 值
     */
    fun putEncryptedString(key: String, value: String?) {
        if (isReservedKey(key)) {
            return
        }
        // Encrypts with the context's cipher and stores the result; on CipherException the error
        // is logged with the key and nothing is stored, so an earlier value under the key stays.
        try {
            val cipher = CipherProvider.getCipher(mContext)
            val v = cipher.encrypt(value)
            SharePreferenceUtil.putValue(mContext, getTableName(), key, v)
        } catch (e: CipherException) {
            e.printStackTrace()
            Logger.e(TAG, "setConfigValueWithEncrypt Failed, key: %s", key)
        }
    }

    /**
     * 存储Configurations至当前配置的表内
     *
     * @param key   键
     * @param value 值
     */
    fun putInt(key: String, value: Int) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * 存储Configurations至当前配置的表内
     *
     * @param key   键
     * @param value 值
     */
    fun putFloat(key: String, value: Float) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * 存储Configurations至当前配置的表内
     *
     * @param key   键
     * @param value 值
     */
    fun putLong(key: String, value: Long) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putValue(mContext, getTableName(), key, value)
    }

    /**
     * 保存配置数据至当前配置的表内
     *
     * @param key          键
     * @param values       值
     */
    fun putStringList(key: String, values: List<String>?) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putList(mContext, getTableName(), key, values)
    }

    fun putStringSet(key: String, values: Set<String>?) {
        if (isReservedKey(key)) {
            return
        }
        SharePreferenceUtil.putStringSet2(mContext, getTableName(), key, values)
    }

    // 获取Config配置表格名称
    open fun getTableName(): String? = tableName

    fun clear() {
        // Clears the whole current table, reserved keys included, since it does not go through
        // isReservedKey.
        SharePreferenceUtil.clear2(mContext, getTableName())
    }

    /**
     * getString, getStringValue and getStringOrDefault make the same call and differ only in
     * whether key may be null.
     */
    fun getString(key: String, defValue: String): String {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getStringValue(key: String, defValue: String): String {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getStringOrDefault(key: String?, defValue: String): String {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getStringList(key: String?, defValue: List<String>?): List<String>? {
        // Null elements in the stored list are removed, so the result can be shorter than what was
        // saved; a null from getList stays null.
        return SharePreferenceUtil.getList(mContext, getTableName(), key, defValue)?.filterNotNull()
    }

    fun getStringSet(key: String?, defValue: Set<String>?): Set<String>? {
        return SharePreferenceUtil.getStringSet2(mContext, getTableName(), key, defValue)
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getLong(key: String?, defValue: Long): Long {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
    }

    fun getDecryptedString(key: String?, defValue: String): String {
        val encryptedValue: String = SharePreferenceUtil.getValue(mContext, getTableName(), key, defValue)
        // A missing key reads back as defValue, so this check and the next return the default
        // without calling the cipher.
        if (TextUtils.isEmpty(encryptedValue)) {
            return defValue
        }
        if (encryptedValue == defValue) {
            return defValue
        }
        // Uses the same CipherProvider cipher as putEncryptedString, so the value must have been
        // written through that method.
        try {
            val cipher = CipherProvider.getCipher(mContext)
            return cipher.decrypt(encryptedValue)
        } catch (e: CipherException) {
            e.printStackTrace()
            Logger.e(TAG, "getConfigValueWithDecrypt Failed, key: %s", key)
        }
        return encryptedValue
    }

    // Builder用于构建Config表格
    class Builder(private val mBuilderContext: Context, private val namePrefix: String) {
        private val DEFAULT_NAME = "config"
        private val tableName: String

        init {
            // The table name is the prefix plus _config, so prefix global gives global_config; an
            // empty prefix gives plain config.
            tableName = if (!TextUtils.isEmpty(namePrefix)) {
                "${namePrefix}_$DEFAULT_NAME"
            } else {
                DEFAULT_NAME
            }
        }

        fun ensureInstallTime(): Builder {
            // A missing install time reads as 0L, so the current time in milliseconds is written
            // only on the first build and later builds keep it; the write bypasses the
            // reserved-key guard.
            if (SharePreferenceUtil.getValue(mBuilderContext, tableName, APP_INSTALL_TIME_KEY, 0L) == 0L) {
                SharePreferenceUtil.putValue(mBuilderContext, tableName, APP_INSTALL_TIME_KEY, System.currentTimeMillis())
            }
            return this
        }

        /**
         * Returns the builder unchanged; it adds no keys.
         */
        fun useDefaults(): Builder {
            return this
        }

        /**
         * 主要用于生成APP唯一标识符
         */
        fun ensureAppUuid(): Builder {
            // Writes a random UUID only when the stored value is empty, so the identifier stays
            // the same across later builds until the table is cleared.
            val value = SharePreferenceUtil.getValue(mBuilderContext, tableName, APP_UUID_KEY, "") as String
            if (TextUtils.isEmpty(value)) {
                SharePreferenceUtil.putValue(mBuilderContext, tableName, APP_UUID_KEY, UUID.randomUUID().toString())
            }
            return this
        }

        fun build() {
            // The prefix, not the derived table name, is compared with DEFAULT_TABLE.
            if (namePrefix == DEFAULT_TABLE) {
                if (instance == null) {
                    synchronized(ConfigStore::class.java) {
                        // Checked again inside the lock on the ConfigStore class; a later default
                        // build keeps the first instance, even with another context.
                        if (instance == null) {
                            instance = UserConfig(mBuilderContext, tableName)
                        }
                    }
                }
            } else {
                // Each non-default build replaces the secondary store with a new UserConfiguration
                // for its table.
                secondaryStore = UserConfiguration(mBuilderContext, tableName)
            }
        }
    }
}
