/*
 * Gson entity for a device's P2P port and login, sent nested as SetP2PDevInfoParam's info object.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class P2PDevInfo(
    @SerializedName("port") val port: Int,
    @SerializedName("user_name") val userName: String,
    @SerializedName("password") val password: String
)
