package com.dallatia.camviewplus.usermanager.register.http

import com.dallatia.camviewplus.usermanager.register.http.entity.user.AuthTokenParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.AuthTokenResp
import com.dallatia.camviewplus.utils.configapp.AppConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The account server's calls, at AppConfig's cloud server URL. */
object AuthHttpService {
    private interface Service {
        @POST("user/auth_token")
        fun authToken(@Header("X-Region") region: String, @Body param: AuthTokenParam): Observable<AuthTokenResp>
    }

    private fun service(): Service {
        val url = AppConfig.instance.cloudServerUrl.let { if (it.endsWith("/")) it else "$it/" }
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(Service::class.java)
    }

    @JvmStatic
    fun authTokenLogin(param: AuthTokenParam, regionCode: String): Observable<AuthTokenResp> =
        service().authToken(regionCode, param)
}
