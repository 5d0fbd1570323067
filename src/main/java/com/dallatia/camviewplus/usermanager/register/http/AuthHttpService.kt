/*
 * Exposes the account server's sign-in, verification-code and password-reset endpoints as RxJava
 * Observables. Each call builds a new Retrofit service from the current cloud server URL, so a
 * changed URL takes effect on the next call. The region code goes in the X-Region header and the
 * parameters go in the JSON body. Every request uses the shared client, so expired-token answers
 * are caught. Requests run on the io scheduler.
 */
package com.dallatia.camviewplus.usermanager.register.http

import com.dallatia.camviewplus.usermanager.register.http.entity.user.AuthTokenParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.AuthTokenResp
import com.dallatia.camviewplus.usermanager.register.http.entity.user.CodeLoginParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.ForgetPwdParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.LoginResp
import com.dallatia.camviewplus.usermanager.register.http.entity.user.PwdLoginParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.RetResp
import com.dallatia.camviewplus.usermanager.register.http.entity.user.VerificationCodeParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.VerificationCodeResp
import com.dallatia.camviewplus.utils.configapp.AppConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The account server's calls, at AppConfig's cloud server URL. */
object AuthHttpService {
    /**
     * The paths are relative, so they resolve against the base URL built in service().
     */
    private interface Service {
        @POST("user/auth_token")
        fun authToken(@Header("X-Region") region: String, @Body param: AuthTokenParam): Observable<AuthTokenResp>

        @POST("user/login")
        fun login(@Header("X-Region") region: String, @Body param: PwdLoginParam): Observable<LoginResp>

        @POST("user/code_login")
        fun codeLogin(@Header("X-Region") region: String, @Body param: CodeLoginParam): Observable<LoginResp>

        @POST("user/verification_code")
        fun verificationCode(@Header("X-Region") region: String, @Body param: VerificationCodeParam): Observable<VerificationCodeResp>

        @POST("user/forgot_pwd")
        fun forgotPwd(@Header("X-Region") region: String, @Body param: ForgetPwdParam): Observable<RetResp>
    }

    /** The client of every cloud call: it reports an expired login token. */
    @JvmStatic
    val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(AuthTokenExpiredInterceptor()).build() }

    private fun service(): Service {
        val url = AppConfig.instance.cloudServerUrl.let { if (it.endsWith("/")) it else "$it/" }
        // A new Retrofit instance is built on every call, with no caching. The client is the
        // shared lazy one, so connections and the interceptor are reused.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(Service::class.java)
    }

    /**
     * Token sign-in. Unlike the calls below, it has no observeOn, so its answer arrives on an io
     * thread and the subscriber must not touch views directly.
     */
    @JvmStatic
    fun authTokenLogin(param: AuthTokenParam, regionCode: String): Observable<AuthTokenResp> =
        service().authToken(regionCode, param)

    /** Password sign-in; the answer comes on the main thread, as the screens' calls below. */
    @JvmStatic
    fun pwLogin(param: PwdLoginParam, regionCode: String): Observable<LoginResp> =
        service().login(regionCode, param).observeOn(AndroidSchedulers.mainThread())

    /**
     * Verification-code sign-in, with the same answer type as the password sign-in.
     */
    @JvmStatic
    fun codeLogin(param: CodeLoginParam, regionCode: String): Observable<LoginResp> =
        service().codeLogin(regionCode, param).observeOn(AndroidSchedulers.mainThread())

    /**
     * Its answer's retry_after_secs tells how long to wait before asking for another code.
     */
    @JvmStatic
    fun getVerificationCode(param: VerificationCodeParam, regionCode: String): Observable<VerificationCodeResp> =
        service().verificationCode(regionCode, param).observeOn(AndroidSchedulers.mainThread())

    /**
     * Sets a new password with the code sent to the e-mail. Its answer carries only ret.
     */
    @JvmStatic
    fun forgetPassword(param: ForgetPwdParam, regionCode: String): Observable<RetResp> =
        service().forgotPwd(regionCode, param).observeOn(AndroidSchedulers.mainThread())
}
