package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/**
 * What a device in access-point mode tells of itself: Wi-Fi bands and whether it is active.
 */
data class DeviceInfoData(
    @SerializedName("support_wifi_type") val supportWifiType: List<String>,
    @SerializedName("is_active") val isActive: Boolean
)
