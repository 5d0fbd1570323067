package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/**
 * The device's public key (Base64) and the sequence number to encrypt the next request with.
 */
data class TransKeyData(
    @SerializedName("key") val key: String,
    @SerializedName("seq") val seq: Int?
)
