package com.dallatia.camviewplus.usermanager.register.http.entity.user

import com.google.gson.annotations.SerializedName

/** Sign-in with a saved login token. */
data class AuthTokenParam(
    @SerializedName("uid") val uid: String,
    @SerializedName("terminal_uuid") val terminalUuid: String,
    @SerializedName("token") val token: String
)
