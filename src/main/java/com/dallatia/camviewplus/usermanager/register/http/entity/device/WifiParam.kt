/*
 * Gson entity for Wi-Fi settings whose password property serializes as a nested PasswordEncryption
 * under encryption_password.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class WifiParam (
    @SerializedName("ssid") val ssid: String,
    @SerializedName("encryption_type") val encryptionType: String,
    @SerializedName("encryption_password") val password: PasswordEncryption
)
