/*
 * Forwards every ProductConfig member to a replaceable implementation, so callers keep one fixed
 * object while the product values can be swapped. ProductConfigDefault is used until setDelegate
 * runs; each getter and getPort reads the delegate at call time, so a swap affects later reads
 * only, and values fetched earlier are not updated.
 */
package com.module.config.product

/**
 * Delegate for ProductConfig that forwards to a replaceable implementation.
 */
object ProductConfigDelegate : ProductConfig {
    private var delegate: ProductConfig = ProductConfigDefault;

    fun setDelegate(config: ProductConfig) {
        delegate = config;
    }

    override val guideUrl: String
        get() = delegate.guideUrl;

    override val uiVersion: String
        get() = delegate.uiVersion;

    override val cookieDomain: String
        get() = delegate.cookieDomain;

    override val termsOfServiceUrl: String
        get() = delegate.termsOfServiceUrl;

    override val privacyPolicyUrl: String
        get() = delegate.privacyPolicyUrl;

    override fun getPort(regionCode: String): Int {
        return delegate.getPort(regionCode);
    }

    override val cloudPrivacyUrl: String
        get() = delegate.cloudPrivacyUrl;

    override val timeZoneListUrl: String
        get() = delegate.timeZoneListUrl;

    override val defaultTimeZoneCode: String
        get() = delegate.defaultTimeZoneCode;

    override val helpUrl: String
        get() = delegate.helpUrl;

}
