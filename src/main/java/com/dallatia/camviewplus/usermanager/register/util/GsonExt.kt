/*
 * Converts any object to JSON text and back through one shared Gson instance.
 */
package com.dallatia.camviewplus.usermanager.register.util

import com.google.gson.Gson
import java.lang.reflect.Type

private val gson = Gson()

fun Any.toJson(): String = gson.toJson(this)

fun <T> String.fromJson(type: Type): T = gson.fromJson(this, type)
