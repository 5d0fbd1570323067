/*
 * Fixed product values served to the rest of the app through ProductConfigDelegate, which uses
 * this object until setDelegate is called. Each property returns a constant; uiVersion restates
 * the interface's UI_VERSION_1 default, and getPort is not overridden, so the interface's rule
 * applies: 43444 for region "cn", or for "" when the saved region is "cn", else 443.
 */
package com.module.config.product

/**
 * You can directly define your product config here.
 */
object ProductConfigDefault : ProductConfig {
    override val cookieDomain: String
        get() = ".vendor-one.example";

    override val uiVersion: String
        get() = ProductConfig.UI_VERSION_1;

    override val termsOfServiceUrl: String
        get() = "https://info.vendor-one.example/mobile/legal/termsofservice.en.html"

    override val privacyPolicyUrl: String
        get() = "https://info.vendor-one.example/mobile/legal/privacypolicy.en.html"

    override val cloudPrivacyUrl: String
        get() = "https://info.vendor-two.example/mobile/legal/cloudprivacy.en.html";

    override val timeZoneListUrl: String
        get() = "https://info.vendor-one.example/common/TimeZone/TimeZoneList.json";

    override val defaultTimeZoneCode: String
        get() = "00";

    override val helpUrl: String
        get() = "https://info.vendor-one.example/mobile/help/help.html";

    override val guideUrl: String
        get() = "https://info.vendor-one.example/mobile/guide/guide.html";
}
