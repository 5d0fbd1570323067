package com.dallatia.camviewplus.usermanager.register.http.entity.user

import com.google.gson.annotations.SerializedName

/** Sign-in with e-mail and password. */
data class PwdLoginParam(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("terminal_uuid") val terminalUuid: String
)

/** Sign-in with a verification code sent to the e-mail. */
data class CodeLoginParam(
    @SerializedName("email") val email: String,
    @SerializedName("code") val code: String,
    @SerializedName("terminal_uuid") val terminalUuid: String
)

/** Asks for a verification code; path names what it is for ("/usr/forgot_pwd", "/usr/login"). */
data class VerificationCodeParam(
    @SerializedName("email") val email: String,
    @SerializedName("path") val path: String
)

/** Sets a new password with the verification code. */
data class ForgetPwdParam(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("code") val code: String
)

/** An answer that only tells "ok" or an error ret. */
data class RetResp(@SerializedName("ret") val ret: String)

/** Answer to a code request: the seconds before another may be asked for. */
data class VerificationCodeResp(
    @SerializedName("ret") val ret: String,
    @SerializedName("retry_after_secs") val retryAfterSecs: Number?
)

/** Answer to a sign-in: the account's uid and its login token. */
data class LoginResp(
    @SerializedName("ret") val ret: String,
    @SerializedName("uid") val uid: String?,
    @SerializedName("token") val token: String?
)
