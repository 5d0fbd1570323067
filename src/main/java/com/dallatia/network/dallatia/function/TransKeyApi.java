package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;

import apimodel.ApiResponse;
import io.reactivex.Observable;

/** The device's keys for ciphers of passwords, as the reset page asks for them. */
public final class TransKeyApi {
    private TransKeyApi() {
    }

    public static Observable<ApiResponse<TransKeyResponseBean>> getTransKey(Context context, ApiLoginInfo loginInfo, String type) {
        return TransKeyFunction.getTransKey(context, loginInfo, type);
    }
}
