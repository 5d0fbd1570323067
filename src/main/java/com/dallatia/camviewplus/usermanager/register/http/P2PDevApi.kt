/*
 * Calls the account's cloud device-list endpoints through one Retrofit service, which is cached
 * and rebuilt only when the configured cloud server URL changes. The login token is read from
 * ConfigStore at each call and sent with the Bearer prefix. Calls share AuthHttpService's client,
 * so an expired-token answer here triggers the same logout path. They run on the io scheduler with
 * no observeOn, so the caller picks the thread that handles the answer.
 */
package com.dallatia.camviewplus.usermanager.register.http

import com.dallatia.camviewplus.usermanager.register.http.entity.device.AddP2PDevParam
import com.dallatia.camviewplus.usermanager.register.http.entity.device.DelP2PDevParam
import com.dallatia.camviewplus.usermanager.register.http.entity.device.GetP2PDevListData
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevResponseData
import com.dallatia.camviewplus.usermanager.register.http.entity.device.SetP2PDevInfoParam
import com.dallatia.camviewplus.utils.configapp.AppConfig
import com.module.config.ConfigStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The account's cloud device list (add, remove, change, list), at AppConfig's cloud server URL.
 * Each call carries the signed-in account's token.
 */
object P2PDevApi {
    private interface Service {
        @POST("p2p/dev/add")
        fun add(@Header("Authorization") token: String, @Body param: AddP2PDevParam): Observable<P2PDevResponseData>

        @POST("p2p/dev/del")
        fun del(@Header("Authorization") token: String, @Body param: DelP2PDevParam): Observable<P2PDevResponseData>

        @POST("p2p/dev/set")
        fun set(@Header("Authorization") token: String, @Body param: SetP2PDevInfoParam): Observable<P2PDevResponseData>

        @POST("p2p/dev/list")
        fun list(@Header("Authorization") token: String): Observable<GetP2PDevListData>
    }

    /**
     * The URL the cached service was built for. It is compared on every call to detect a server
     * change.
     */
    private var baseUrl: String? = null
    private var service: Service? = null

    private fun service(): Service {
        val url = AppConfig.instance.cloudServerUrl.let { if (it.endsWith("/")) it else "$it/" }
        if (service == null || url != baseUrl) {
            service = Retrofit.Builder()
                .baseUrl(url)
                .client(AuthHttpService.client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Service::class.java)
            baseUrl = url
        }
        // Non-null here: either it already was, or it was just assigned above.
        return service!!
    }

    /**
     * A missing token is sent as an empty one after the Bearer prefix.
     */
    private fun token(): String = "Bearer " + (ConfigStore.getInstance().getLoginToken() ?: "")

    @JvmStatic
    fun addP2PDev(param: AddP2PDevParam): Observable<P2PDevResponseData> = service().add(token(), param)

    @JvmStatic
    fun delP2PDev(param: DelP2PDevParam): Observable<P2PDevResponseData> = service().del(token(), param)

    @JvmStatic
    fun setP2PDev(param: SetP2PDevInfoParam): Observable<P2PDevResponseData> = service().set(token(), param)

    /**
     * The list request has no body; only the token identifies the account.
     */
    @JvmStatic
    fun getP2PDevList(): Observable<GetP2PDevListData> = service().list(token())
}
