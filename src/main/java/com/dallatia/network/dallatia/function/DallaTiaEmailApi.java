package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.email.configuration.EmailParameter;
import com.dallatia.network.dallatia.util.GsonUtils;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The e-mail page of the device's HTTP API: its range, its settings, and the test e-mail. */
public final class DallaTiaEmailApi {
    static final String EMAIL = "/API/NetworkConfig/Email/";

    private DallaTiaEmailApi() {
    }

    /** The range answer as JSON text ({"result":…, "data":{field: range, …}}), its order kept. */
    public static Observable<String> getEmailRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, EMAIL + "Range", new JsonObject(), JsonElement.class)
                .map(response -> GsonUtils.getGson().toJson(response));
    }

    public static Observable<ApiResponse<EmailParameter>> getEmailParameter(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, EMAIL + "Get", EmailParameter.class);
    }

    public static Observable<ApiResponse<ResponseData>> setEmailParameter(Context context, RequestWrapper<EmailParameter> request, ApiLoginInfo loginInfo) {
        return PageDataApi.setPageData(context, loginInfo, EMAIL + "Set", request, EmailParameter.class);
    }

    /**
     * Starts, queries or stops a test e-mail (the request's test flag); the answer tells its id or
     * state.
     */
    public static Observable<ApiResponse<EmailParameter>> testEmailParameter(Context context, RequestWrapper<EmailParameter> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, EMAIL + "Test", request, EmailParameter.class);
    }
}
