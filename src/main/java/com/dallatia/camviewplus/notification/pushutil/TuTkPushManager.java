/*
 * Talks to a push web service through a Retrofit client built from the configured base URL.
 * addPushDevice registers this install with its Firebase token and then binds the device's push ID
 * to it, and removePushDevice unbinds that ID. syncTuTkPush sends the whole list of push IDs as
 * Base64-encoded JSON. The first two report the outcome for the device to the optional
 * OperationCallback, with code 1 for add and 0 for remove, while sync only logs the server reply.
 */
package com.dallatia.camviewplus.notification.pushutil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.GsonBuilder;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.dallatia.camviewplus.functions.OperationCallback;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.gsonbean.tutkpush.SyncMappingBean;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pushapi.TuTkPushApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rxfunctions.ResultConsumer;
import rxfunctions.RxFunction;

public class TuTkPushManager {
    private static final String logTag = "TuTkPushUtil";
    /**
     * Field initializers run before the constructor body, so baseUrl is already set when the
     * Retrofit builder reads it.
     */
    private String baseUrl = AppConfig.instance.getTutkPushUrl();
    private static final String successMessage = "Success";
    private String appKey = "YOUR_TUTK_APP_KEY";

    /**
     * Null when the no-argument constructor is used; each callback checks it before calling it.
     */
    private final OperationCallback listener;
    private final TuTkPushApi api;

    public TuTkPushManager() {
        this(null);
    }

    public TuTkPushManager(OperationCallback listener) {
        this.listener = listener;
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持RxJava
                .build();
        // The RxJava2 adapter lets register and binding return Observables, while unbinding and
        // sync return plain Calls run with enqueue.
        api = retrofit.create(TuTkPushApi.class);
    }


    public void addPushDevice(RSDevice device) {
        // Both requests are only built here. The binding one is sent when flatMap subscribes to it
        // after the register reply arrives. device must be non-null because getModel is called on
        // it.
        Observable<ResponseBody> observableRegister = api.registerTuTkPush(AppUtils.getAppPackageName(), AppDirectories.getUniqueID(), PushHelper.getFirebaseToken());
        Observable<ResponseBody> observableBinding = api.bindingTuTkPush(AppUtils.getAppPackageName(), device.getModel().getPushID(), AppDirectories.getUniqueID());

        observableRegister
                .flatMap(new RxFunction<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody stringResponse) {
                        // The register reply is discarded, so only the binding reply reaches the
                        // success consumer. A register error skips binding and goes straight to
                        // the error consumer.
                        return observableBinding;
                    }
                })
                .subscribe(new ResultConsumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody stringResponse) throws Exception {
                        String result = stringResponse.string();
                        if (listener != null) {
                            // Success is judged by the reply text containing "Success", not by the
                            // HTTP status; string() reads the whole body.
                            if (result.contains(successMessage)) {
                                listener.operationSucceed(device, 1);
                            } else {
                                listener.operationFailed(device, 1);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from either request ends up here and is reported as a failed
                        // add.
                        LogUtils.e(logTag, "======================Throwable " + throwable.toString());
                        if (listener != null) {
                            listener.operationFailed(device, 1);
                        }
                    }
                });

    }


    public void removePushDevice(RSDevice device) {
        api.unBindingTuTkPush(AppUtils.getAppPackageName(), device.getModel().getPushID(), AppDirectories.getUniqueID())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.e(logTag, "======================removePushDevice " + response.toString());
                        if (listener != null) {
                            // Unlike addPushDevice, success here means a 2xx HTTP status, and the
                            // body is not read.
                            if (response.isSuccessful()) {
                                listener.operationSucceed(device, 0);
                            } else {
                                listener.operationFailed(device, 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (listener != null) {
                            listener.operationFailed(device, 0);
                        }
                    }
                });
    }

    public void syncTuTkPush(List<String> ids) {
        List<SyncMappingBean> beans = new ArrayList<>();
        // A null list throws here; an empty one sends the encoded form of [].
        for (String id : ids) {
            SyncMappingBean bean = new SyncMappingBean(id);
            beans.add(bean);
        }

        String mappings = new GsonBuilder().disableHtmlEscaping().create().toJson(beans);
        LogUtils.i(logTag, "======================result " + mappings);
        byte[] content = EncodeUtils.base64Encode(mappings);
        // Base64 output is ASCII only, so building the String with the default charset leaves the
        // text unchanged.
        String mString = new String(content);
        api.syncTuTkPush(AppUtils.getAppPackageName(), AppDirectories.getUniqueID(), mString)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The reply is only logged; no listener hears about sync results.
                            if (response != null && response.body() != null){
                                String result = response.body().string();
                                LogUtils.i(logTag, "======================syncTuTkPush " + result);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.e(logTag, "======================onFailure " + t);
                    }
                });
    }
}
