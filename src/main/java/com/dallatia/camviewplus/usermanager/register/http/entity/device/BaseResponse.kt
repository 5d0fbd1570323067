package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/**
 * An answer of the device's access-point API: result "success" or an error, and its data.
 */
data class BaseResponse<T>(
    @SerializedName("result") val result: String,
    @SerializedName("reason") val reason: String?,
    @SerializedName("data") val data: T
)
