package com.dallatia.camviewplus.usermanager.register.http

import com.blankj.utilcode.util.SPUtils
import com.dallatia.camviewplus.retrofit.RetrofitHelper
import com.dallatia.camviewplus.usermanager.register.http.entity.device.BaseResponse
import com.dallatia.camviewplus.usermanager.register.http.entity.device.DeviceInfoData
import com.dallatia.camviewplus.usermanager.register.http.entity.device.TransKeyData
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.Credentials
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The HTTP API a new device offers on its own access point, before it joins the user's network.
 * Its address is the setting [AP_URL_KEY] (the device's gateway address by default); it is reached
 * with the device's factory account.
 */
class DeviceHttpService {

    private interface Api {
        @POST("API/DeviceInfo/Get")
        fun deviceInfo(@Header("Authorization") auth: String, @Body body: JsonObject): Observable<BaseResponse<DeviceInfoData>>

        @POST("API/SystemTime/Set")
        fun setTime(@Header("Authorization") auth: String, @Body body: JsonObject): Observable<BaseResponse<Unit>>

        @POST("API/Login/TransKey/Get")
        fun transKey(@Header("Authorization") auth: String, @Body body: JsonObject): Observable<BaseResponse<TransKeyData>>

        @POST("API/NetworkConfig/Wireless/Set")
        fun setNetworkCfg(@Header("Authorization") auth: String, @Body body: JsonObject): Observable<BaseResponse<Unit>>
    }

    private val api: Api by lazy {
        RetrofitHelper.getRetrofitBuilder(Utils.getApp(), apUrl()).build().create(Api::class.java)
    }

    private val auth = Credentials.basic(AP_USER, "")

    val deviceInfo: Observable<BaseResponse<DeviceInfoData>>
        get() = api.deviceInfo(auth, JsonObject())

    val transKey: Observable<BaseResponse<TransKeyData>>
        get() = api.transKey(auth, JsonObject())

    /** Sets the device clock to the time in seconds since 1970. */
    fun initSystemTime(time: Int): Observable<BaseResponse<Unit>> =
        api.setTime(auth, wrap(JsonObject().apply { addProperty("time", time) }))

    /** Tells the device which network to join; the user name and password are encrypted. */
    fun setNetworkCfg(
        authType: String,
        ssid: String,
        userName: String,
        password: String,
        device_token: String,
        seq: Int
    ): Observable<BaseResponse<Unit>> = api.setNetworkCfg(auth, wrap(JsonObject().apply {
        addProperty("auth_type", authType)
        addProperty("ssid", ssid)
        addProperty("user_name", userName)
        addProperty("password", password)
        addProperty("device_token", device_token)
        addProperty("seq", seq)
    }))

    private fun wrap(data: JsonObject) = JsonObject().apply { add("data", data) }

    companion object {
        /** Setting: the base URL of the device's access-point API. */
        const val AP_URL_KEY = "device_ap_url"
        const val DEFAULT_AP_URL = "http://192.168.1.1/"
        private const val AP_USER = "admin"

        @JvmStatic
        fun apUrl(): String = SPUtils.getInstance().getString(AP_URL_KEY, DEFAULT_AP_URL)
    }
}
