package com.module.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** 保存偏好设置数据的小工具类
 * 该类的主要功能为：让使用者不需要再去调用 context.getSharedPreferences 这个方法。而将上述过程隐藏于 SharePreferenceUtil 中，只调用 SharePreferenceUtil
 * 使用了泛型方法 <T> 使得该方法支持绝大多数类型，不需要编写各种类型的方法【仅支持 String、Boolean、Int、Long、Float】
 * 各个方法均通过 SharePreferenceUtil 这个单例调用
 */
object SharePreferenceUtil {
    /** 获取保存的数据
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param defaultValue：获取不到时的默认数据
     *
     * @return： 结果
     */
    fun <T : Comparable<*>> getValue(
        context: Context?,
        fileName: String?,
        key: String?,
        defaultValue: T
    ): T {
        // Starts as defaultValue, so a null context or an unsupported type returns the caller's
        // default without touching storage.
        var result: T = defaultValue
        // Only these five types are read from storage. Any other Comparable, such as Double,
        // always comes back as defaultValue.
        when (defaultValue) {
            is String, is Boolean, is Int, is Long, is Float -> {
                context?.apply {
                    val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
                    // The type is checked again because the outer branch does not smart-cast T.
                    // The else branch cannot be reached after the outer filter.
                    result = when (defaultValue) {
                        is String -> {
                            // The cast to T is unchecked. If the key holds a value of another
                            // type, SharedPreferences throws ClassCastException here.
                            sp.getString(key, defaultValue as String?) as T
                        }
                        is Boolean -> {
                            sp.getBoolean(key, defaultValue as Boolean) as T
                        }
                        is Int -> {
                            sp.getInt(key, defaultValue as Int) as T
                        }
                        is Long -> {
                            sp.getLong(key, defaultValue as Long) as T
                        }
                        is Float -> {
                            sp.getFloat(key, defaultValue as Float) as T
                        }
                        else -> defaultValue
                    }
                }
            }
        }
        return result
    }

    /** 保存数据
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param value：要保存的值
     *
     * @return： 无
     */
    fun putValue(context: Context?, fileName: String?, key: String?, value: Any?) {
        // A null value, an unsupported type or a null context writes nothing and reports nothing.
        when (value) {
            is String, is Boolean, is Int, is Long, is Float -> {
                context?.apply {
                    val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
                    when (value) {
                        is String -> {
                            // Each call opens its own editor and uses apply(). The new value is
                            // visible to later reads at once, while the disk write happens in the
                            // background.
                            sp.edit().putString(key, value as String?).apply()
                        }
                        is Boolean -> {
                            sp.edit().putBoolean(key, value).apply()
                        }
                        is Int -> {
                            sp.edit().putInt(key, value).apply()
                        }
                        is Long -> {
                            sp.edit().putLong(key, value).apply()
                        }
                        is Float -> {
                            sp.edit().putFloat(key, value).apply()
                        }
                    }
                }
            }
        }
    }


    /** 移除保存的数据
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     *
     * @return： 无
     */
    fun remove2(context: Context?, fileName: String?, key: String?) {
        context?.apply {
            // Removing a key that is not present leaves the file unchanged.
            getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key)
                .apply()
        }
    }

    /** 清除指定文件中的数据
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     *
     * @return： 无
     */
    fun clear2(context: Context?, fileName: String?) {
        context?.apply {
            // Only the file named by fileName is emptied. Other preference files keep their data.
            getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }

    /** 获取指定Set类型的数据。
     *
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param defaultValue：默认返回数据
     *
     * @return： 结果
     */
    fun getStringSet2(
        context: Context?,
        fileName: String?,
        key: String?,
        defaultValue: Set<String>?
    ): Set<String>? {
        var set: Set<String>? = defaultValue
        context?.apply {
            val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // The returned set must not be modified, because SharedPreferences may hand back its
            // own stored instance. Copy it before changing it.
            set = sp.getStringSet(key, defaultValue)
        }
        return set
    }


    /** 保存 Set 类型的数据
     *
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param set：要保存的值
     *
     * @return： 无
     */
    fun putStringSet2(
        context: Context?,
        fileName: String?,
        key: String?,
        set: Set<String>?
    ) {
        context?.apply {
            val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // A null set removes the key instead of storing an empty set.
            sp.edit().putStringSet(key, set).apply()

        }
    }


    /** 保存 List<String> 类型的数据
     *
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param list：list 集合
     *
     * @return： 无
     */
    fun putList(
        context: Context?,
        fileName: String?,
        key: String?,
        list: List<String?>?
    ) {
        context?.apply {
            val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
            val gson = Gson()
            // The list is stored as one JSON string under key, e.g. ["a","b"]. A null list is
            // stored as "null", which getList reads back as the default.
            val json = gson.toJson(list)
            sp.edit().putString(key, json).apply()
        }
    }

    /** 获取 List<String> 类型的数据
     *
     * @param context：上下文，SharePreferenceUtil 为单例
     * @param fileName：文件名
     * @param key：键值
     * @param defaultValue：默认数据
     *
     * @return： 获取的 List 结果
     */
    fun getList(
        context: Context?,
        fileName: String?,
        key: String?,
        defaultValue: List<String?>?
    ): List<String?>? {
        var vKey: List<String?>? = defaultValue
        context?.apply {
            // The TypeToken subclass keeps the generic element type at runtime, which Gson needs
            // to build a list of strings.
            val type = ListTypeToken().type
            val sp = getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // sp.getString(key, "") 的返回数据为：返回的是 String 类型的数据
            val gson = Gson()
            // A missing key yields "", which Gson parses to null, so the default is kept. Stored
            // text that is not a JSON array makes fromJson throw, and that is not caught here.
            val json = sp.getString(key, "")
            // type 则是 String类型的 List 集合。gson 调用自己的方法将 json 数据转换为 List 类型的数据，该数据类型的确定是由 type 类型确定的
            // 即 gson 知道你需要的数据类型是 List<String> 而不是其他类型
            val parsed = gson.fromJson<MutableList<String?>>(json, type)
            // 解析不到数据时保留默认数据
            if (parsed != null) {
                // The parsed mutable list is returned directly and is not copied into the
                // default's type.
                vKey = parsed
            }
        }

        return vKey
    }

    // List<String> 的 TypeToken
    internal class ListTypeToken : TypeToken<MutableList<String?>>() {
    }


}
