/*
 * Uses a ContentProvider as a start-up hook: Android creates providers before the Application's
 * onCreate, so onCreate here builds the default ConfigStore table before other app code can call
 * ConfigStore.getInstance(). Each data operation throws UnsupportedOperationException instead of
 * serving data.
 */
package com.module.config

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dallatia.common.log.Logger

class ConfigProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Logger.i("ConfigProvider", "onCreate, to init Configuration")

        // 本地库版本
        Logger.i("ConfigProvider", "Compose version: 1.3.7, BuildTime: 2024-03-25")

        // 主套表
        context?.let {
            // Builds the table named global_config; the steps run in order, writing the install
            // time and app UUID only when absent, and build() then sets the shared UserConfig
            // instance.
            ConfigStore.Builder(it, ConfigStore.DEFAULT_TABLE)
                .useDefaults() // 使用默认的key配置
                .ensureInstallTime() // 首次安装时间戳
                .ensureAppUuid() // APP级别唯一标识符
                .build()
        }

        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }
}
