/*
 * Asks the device for the key material of one type by posting a request to the TransKey page and
 * parsing the answer into a TransKeyResponseBean. The request bean carries the type inside an
 * array and is wrapped in a RequestWrapper before PageDataApi sends it.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyRequestBean;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** The device's keys for ciphers of passwords (salt, iteration count, sequence number). */
public final class TransKeyFunction {
    private TransKeyFunction() {
    }

    /** The keys of one type, e.g. "base_salt". */
    public static Observable<ApiResponse<TransKeyResponseBean>> getTransKey(Context context, ApiLoginInfo loginInfo, String type) {
        TransKeyRequestBean request = new TransKeyRequestBean();
        // The request field takes an array, so a single type becomes a one-element array such as
        // ["base_salt"].
        request.setType(new String[]{type});
        RequestWrapper<TransKeyRequestBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        // This getPageData overload passes only the path, wrapper and response class on to call,
        // so the request class does not affect serialization.
        return PageDataApi.getPageData(context, loginInfo, "/API/Maintenance/TransKey/Get", wrapper,
                TransKeyRequestBean.class, TransKeyResponseBean.class);
    }
}
