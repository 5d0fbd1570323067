/*
 * Gson entity that maps only the response's ret field, kept as a string.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class P2PDevResponseData (
    @SerializedName("ret") val ret: String
)
