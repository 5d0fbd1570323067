package com.dallatia.network.dallatia.util;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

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
import response.ApiResponse;
import response.CorrectionResult;

/**
 * The device's HTTP API: a request is a JSON body {"data": …} POSTed to http://address:port/path
 * with the device account (HTTP Basic), and the answer is {"result": "success"|…, "data": …,
 * "reason": …}. Calls run on the IO scheduler and answer on the main thread. A device that cannot
 * be reached answers as a failed request (result "error"), so callers see every failure through
 * getResult().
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

    public static <Q, T> Observable<ApiResponse<T>> getPageData(Context context, ApiLoginInfo loginInfo, String path, RequestWrapper<Q> request,
                                                              Class<Q> requestClass, Class<T> dataClass) {
        return request(loginInfo, path, request, dataClass);
    }

    public static <T> Observable<ApiResponse<T>> getPageData(Context context, ApiLoginInfo loginInfo, String path, Class<T> dataClass) {
        return request(loginInfo, path, new RequestWrapper<>(), dataClass);
    }

    public static <Q> Observable<ApiResponse<CorrectionResult>> setPageData(Context context, ApiLoginInfo loginInfo, String path, RequestWrapper<Q> request,
                                                                          Class<Q> requestClass) {
        return request(loginInfo, path, request, CorrectionResult.class);
    }

    /** POSTs the request to the path and reads the answer's data as dataType. */
    public static <T> Observable<ApiResponse<T>> request(ApiLoginInfo loginInfo, String path, Object request, Type dataType) {
        final Type responseType = TypeToken.getParameterized(ApiResponse.class, dataType).getType();
        return Observable.fromCallable(() -> {
            ApiResponse<T> answer;
            try {
                answer = GSON.fromJson(post(loginInfo, path, GSON.toJson(request)), responseType);
            } catch (IOException | RuntimeException e) {
                answer = null;
            }
            if (answer == null) {
                answer = GSON.fromJson("{\"result\":\"error\",\"reason\":\"network error\"}", responseType);
            }
            return answer;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String post(ApiLoginInfo loginInfo, String path, String body) throws IOException {
        if (loginInfo == null) {
            throw new IOException("device not logged in");
        }
        Request request = new Request.Builder()
                .url("http://" + loginInfo.getHost() + ":" + loginInfo.getPort() + path)
                .header("Authorization", Credentials.basic(loginInfo.getUserName(), loginInfo.getPassword()))
                .post(RequestBody.create(JSON, body))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        }
    }
}
