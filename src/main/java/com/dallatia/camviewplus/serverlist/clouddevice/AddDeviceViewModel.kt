/*
 * Holds the values an add-device flow collects, such as codes, IDs, Wi-Fi credentials and login
 * settings, in one ViewModel that screens sharing its scope can read and fill. Reading any
 * lateinit field before it is set throws.
 */
package com.dallatia.camviewplus.serverlist.clouddevice

import androidx.lifecycle.ViewModel

class AddDeviceViewModel : ViewModel() {
    companion object {
        const val BAND_2_4G = "2.4G"
        const val BAND_5G = "5G"
    }

    lateinit var qrcodeValue: String

    lateinit var productCode: String

    lateinit var p2pId: String

    lateinit var apSsid: String

    lateinit var cloudId: String

    var isWifiTypeSupport5G: Boolean = false

    lateinit var wifiSsid: String

    lateinit var wifiPass: String

    var userName: String = "admin"

    var password: String = ""

    var port: Int = 80

    var isActive: Boolean = false

    /**
     * Lets callers check the Wi-Fi SSID and password before reading them, which avoids the
     * exception a read of an unset lateinit field would raise.
     */
    fun isWifiSsidInitialized(): Boolean {
        return this::wifiSsid.isInitialized
    }

    fun isWifiPswInitialized(): Boolean {
        return this::wifiPass.isInitialized
    }
}
