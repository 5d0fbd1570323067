/*
 * Each call builds its body from a shared base (app package, phone id, push type) plus its own
 * fields. It then posts the body as JSON through one shared OkHttp client without blocking. Result
 * gets false when the body can't be built, the URL is invalid, the network fails or the answer is
 * unreadable. It gets true only for a successful HTTP status whose body has result "success".
 * OkHttp delivers answers on its own background threads.
 */
package com.dallatia.camviewplus.notification.pushutil;

import com.blankj.utilcode.util.AppUtils;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's own push server (at AppConfig's push server URL): binds a device's push id to this
 * phone for one push type (GCM or Baidu) and the phone's token there, unbinds it, or replaces the
 * phone's whole list. Each call answers {"result": "success"} or {"result": "fail", "reason": ...}.
 */
final class PushServerApi {
    private static final String TAG = "PushServerApi";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every call, so connections and threads are pooled rather than created per
     * request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Called on an OkHttp worker thread when the answer arrives, not on the main thread.
     */
    interface Result {
        void done(boolean success);
    }

    private PushServerApi() {
    }

    /**
     * A new object for every call, so the fields of one request never carry over into another.
     */
    private static JSONObject base(int pushType) throws JSONException {
        return new JSONObject().put("appId", AppUtils.getAppPackageName()).put("phoneId", AppDirectories.getUniqueID())
                .put("pushType", pushType);
    }

    static void add(int pushType, String token, String deviceId, Result result) {
        try {
            post("push/add", base(pushType).put("token", token).put("deviceId", deviceId), result);
        } catch (JSONException e) {
            result.done(false);
        }
    }

    static void remove(int pushType, String deviceId, Result result) {
        try {
            post("push/remove", base(pushType).put("deviceId", deviceId), result);
        } catch (JSONException e) {
            result.done(false);
        }
    }

    static void sync(int pushType, String token, List<String> deviceIds, Result result) {
        try {
            // new JSONArray(list) sends the ids in list order. An empty list posts "deviceIds":
            // [], which replaces the phone's list with nothing.
            post("push/sync", base(pushType).put("token", token).put("deviceIds", new JSONArray(deviceIds)), result);
        } catch (JSONException e) {
            result.done(false);
        }
    }

    private static void post(String path, JSONObject body, Result result) {
        Request request;
        try {
            // The path is appended directly to the configured URL, so that URL needs a trailing
            // slash: "…/api" + "push/add" would give "…/apipush/add". A malformed URL makes the
            // builder throw before any network work.
            request = new Request.Builder().url(AppConfig.instance.getPushServerUrl() + path)
                    .post(RequestBody.create(JSON, body.toString())).build();
        } catch (IllegalArgumentException e) {
            result.done(false);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "%s failed: %s", path, e);
                result.done(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                // try-with-resources closes the body on every path. A non-2xx status or missing
                // body leaves ok false without parsing.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        // optString returns "" for a missing key, so {} or
                        // {"result":"fail","reason":"x"} both count as failure.
                        ok = "success".equals(new JSONObject(responseBody.string()).optString("result"));
                    }
                } catch (IOException | JSONException e) {
                    LogUtils.e(TAG, "%s answer unreadable: %s", path, e);
                }
                result.done(ok);
            }
        });
    }
}
