package com.dallatia.camviewplus.usermanager.register.util

import android.content.Context
import java.util.Locale

/** The countries and regions an account can belong to: the ISO 3166 list, named in English. */
object CountryRegionHelper {

    /** Every country and region, by name. */
    @JvmStatic
    fun getCountries(): List<CountryBean> =
        Locale.getISOCountries().map { CountryBean(it, Locale("", it).getDisplayCountry(Locale.ENGLISH)) }
            .sortedBy { it.name }

    /**
     * The country whose name is [name] or, when the name is empty, whose code is [code] (either
     * case); null when none matches.
     */
    @JvmStatic
    fun getContainCountryCode(context: Context, name: String, code: String): CountryBean? {
        return getCountries().firstOrNull {
            if (name.isNotEmpty()) it.name.equals(name, ignoreCase = true) else it.ISO2.equals(code, ignoreCase = true)
        }
    }
}
