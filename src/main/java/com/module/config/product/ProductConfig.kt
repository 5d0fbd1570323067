package com.module.config.product

import com.module.config.ConfigStore

/**
 * Implementations must supply every member without a body. uiVersion, getPort and guideUrl have
 * defaults.
 */
interface ProductConfig {

    /**
     * Constants
     */
    companion object {
        /**
         * UI 1.0 版本
         */
        const val UI_VERSION_1: String = "ui_1.0";

        /**
         * UI 2.0 版本
         */
        const val UI_VERSION_2: String = "ui_2.0";
    }

    /**
     * UI 版本。 ui_1.0 或 ui_2.0
     */
    val uiVersion: String
        get() = UI_VERSION_1

    /**
     * Cookie 域名
     */
    val cookieDomain: String

    /**
     * URL：协议
     */
    val termsOfServiceUrl: String

    /**
     * URL：隐私政策
     */
    val privacyPolicyUrl: String

    /**
     * 获取连接云服务的端口号
     * @param regionCode: 区域代码，为空时使用已保存的区域
     * @return 端口号
     */
    fun getPort(regionCode: String): Int {
        // An empty regionCode falls back to the saved region. The comparison is exact, so
        // getPort("") with saved "cn" gives 43444, getPort("cn") gives 43444, and getPort("CN") or
        // getPort("us") gives 443.
        if ("" == regionCode) {
            // 未指定区域时使用已保存的区域进行判断
            if ("cn" == ConfigStore.getInstance().getLastRegion()) {
                return 43444;
            }
        } else if ("cn" == regionCode) {
            return 43444;
        }
        return 443;
    }

    /**
     * URL：云存储协议
     */
    val cloudPrivacyUrl: String

    /**
     * URL：时区列表
     */
    val timeZoneListUrl: String

    /**
     * 默认时区代码
     */
    val defaultTimeZoneCode: String

    /**
     * URL：帮助指南
     */
    val helpUrl: String

    /**
     * URL：启动引导页
     */
    val guideUrl: String
        get() {
            // An empty string is the default when a product defines no guide page.
            return "";
        }
}
