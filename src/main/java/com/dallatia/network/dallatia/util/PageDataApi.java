package com.dallatia.network.dallatia.util;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import apimodel.ApiResponse;
import response.ResponseData;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The device HTTP API: each page is a JSON POST to the device's address and port with the
 * account's credentials; the answer is an ApiResponse. Calls run on the IO scheduler and answer on
 * the main thread.
 */
public final class PageDataApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private PageDataApi() {
    }

    /** Reads a page with no request data. */
    public static <R> Observable<ApiResponse<R>> getPageData(Context context, ApiLoginInfo loginInfo, String path, Class<R> responseClass) {
        return call(loginInfo, path, new JsonObject(), responseClass);
    }

    /** Reads a page, sending the request data. */
    public static <Q, R> Observable<ApiResponse<R>> getPageData(Context context, ApiLoginInfo loginInfo, String path,
                                                               RequestWrapper<Q> request, Class<Q> requestClass, Class<R> responseClass) {
        return call(loginInfo, path, request, responseClass);
    }

    /** Writes a page; the answer carries only the result. */
    public static <Q> Observable<ApiResponse<ResponseData>> setPageData(Context context, ApiLoginInfo loginInfo, String path,
                                                                        RequestWrapper<Q> request, Class<Q> requestClass) {
        return call(loginInfo, path, request, ResponseData.class);
    }

    /** Posts the request data to the page and reads the answer's data as responseClass. */
    public static <R> Observable<ApiResponse<R>> call(final ApiLoginInfo loginInfo, final String path, final Object body,
                                                      final Class<R> responseClass) {
        return Observable.fromCallable(() -> PageDataApi.<R>post(loginInfo, path, body, responseClass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the request data to the page and reads the answer's data as the given type (e.g. a
     * map).
     */
    public static <R> Observable<ApiResponse<R>> call(final ApiLoginInfo loginInfo, final String path, final Object body,
                                                      final Type dataType) {
        return Observable.fromCallable(() -> PageDataApi.<R>post(loginInfo, path, body, dataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <R> ApiResponse<R> post(ApiLoginInfo loginInfo, String path, Object body, Type dataType) {
        Type type = TypeToken.getParameterized(ApiResponse.class, dataType).getType();
        try {
            return exchange(loginInfo, path, body, type);
        } catch (IOException | RuntimeException e) {
            // An unreachable device or an unreadable answer reaches the callers as a failed reply,
            // so that their own failure branches run.
            JsonObject failure = new JsonObject();
            failure.addProperty("result", "failed");
            failure.addProperty("reason", String.valueOf(e.getMessage()));
            return GSON.fromJson(failure, type);
        }
    }

    private static <R> ApiResponse<R> exchange(ApiLoginInfo loginInfo, String path, Object body, Type type) throws IOException {
        Request request = new Request.Builder()
                .url(loginInfo.baseUrl() + path)
                .header("Authorization", Credentials.basic(loginInfo.getUserName(), loginInfo.getPassword()))
                .post(RequestBody.create(JSON, GSON.toJson(body)))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            ApiResponse<R> answer = GSON.fromJson(text, type);
            if (answer == null) {
                throw new IOException("empty answer from " + path + " (HTTP " + response.code() + ")");
            }
            return answer;
        }
    }
}
