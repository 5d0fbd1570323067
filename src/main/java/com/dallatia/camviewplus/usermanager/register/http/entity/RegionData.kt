package com.dallatia.camviewplus.usermanager.register.http.entity

/** The account's region, as the domain cache stores it. */
data class RegionData(val region: String = "")
