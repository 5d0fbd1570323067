/*
 * Gson entity wrapping a single date_time value, held as a 32-bit Int.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class SystemTime(@SerializedName("date_time") val dateTime: Int)
