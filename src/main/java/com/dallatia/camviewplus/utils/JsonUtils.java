/*
 * Wraps Gson to serialize objects and to parse JSON strings or trees into a class or a generic
 * Type. Each call builds a fresh Gson through getDefaultGson. All four fromJson overloads handle a
 * JsonSyntaxException the same way: they print it, log the input under TAG and return null instead
 * of throwing.
 */
package com.dallatia.camviewplus.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    private static final String TAG = "GsonUtil";

    /**
     * 转成json
     *
     * @param object object
     * @return String
     **/
    public static <T> String toJson(T object) {
        return getDefaultGson().toJson(object);
    }

    /**
     * json转成T
     *
     * @param json 待转json
     * @return T对象
     **/
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Null is also the failure value, so callers cannot tell malformed input apart from JSON
        // that itself decodes to null.
        T t = null;

        try {
            Gson gson = getDefaultGson();
            t = gson.fromJson(json, classOfT);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, json);
        }
        return t;
    }

    /**
     * json转成T
     *
     * @param json 待转json
     * @return T对象
     **/
    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        T t = null;

        try {
            Gson gson = getDefaultGson();
            t = gson.fromJson(json, classOfT);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, json.toString());
        }
        return t;
    }

    /**
     * json转成T
     *
     * @param json 待转json
     * @return T对象
     **/
    public static <T> T fromJson(String json, Type type) {
        // The Type overloads fit generic targets, such as the type from a TypeToken for a List of
        // beans, which a Class object cannot express.
        T t = null;

        try {
            Gson gson = getDefaultGson();
            t = gson.fromJson(json, type);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, json);
        }
        return t;
    }

    /**
     * json转成T
     *
     * @param json 待转json
     * @return T对象
     **/
    public static <T> T fromJson(JsonElement json, Type type) {
        // The JsonElement overloads parse an already-built tree, and on failure log its text form.
        T t = null;

        try {
            Gson gson = getDefaultGson();
            t = gson.fromJson(json, type);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, json.toString());
        }
        return t;
    }

    /**
     * gson转换工具
     *
     * @return Gson
     **/
    public static Gson getDefaultGson() {
        // A new instance is built on every call with Gson's default settings, so, for example,
        // null fields are left out of toJson output.
        return new GsonBuilder()
                .create();
    }
}
