package com.dallatia.camviewplus.usermanager.register.http.entity.user

import com.google.gson.annotations.SerializedName

/** Answer to a token sign-in: ret is "ok", "e_auth_token_expired" or another error. */
class AuthTokenResp {
    @SerializedName("ret")
    private val ret: String? = null

    // The sign-in worker reads the answer as getRet().
    fun getRet(): String? = ret

    override fun toString(): String = "AuthTokenResp{ret='$ret'}"
}
