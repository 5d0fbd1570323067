/*
 * Gson entity grouping cipher, password, peer_key and seq; WifiParam sends it as
 * encryption_password instead of a plain string.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class PasswordEncryption(
    @SerializedName("cipher") val cipher: String,
    @SerializedName("password") val password: String,
    @SerializedName("peer_key") val peerKey: String,
    @SerializedName("seq") val seq: Int
)
