package com.dallatia.camviewplus.usermanager.register.http

import com.dallatia.camviewplus.model.data.ActionEvent
import com.dallatia.camviewplus.model.data.RSDefine
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Watches the cloud server's answers: one whose ret says the login token has expired posts
 * AuthTokenError, which LoginManager turns into the expired-session dialog and a logout.
 */
class AuthTokenExpiredInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val ret = try {
            JSONObject(response.peekBody(64 * 1024).string()).optString("ret")
        } catch (e: Exception) {
            ""
        }
        if (ret == TOKEN_EXPIRED) {
            EventBus.getDefault().post(ActionEvent(RSDefine.ActionEventType.AuthTokenError, chain.request().url().encodedPath()))
        }
        return response
    }

    companion object {
        const val TOKEN_EXPIRED = "e_auth_token_expired"
    }
}
