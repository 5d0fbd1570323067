/*
 * Offers the same Range, Get and Set calls as the other page wrappers, but every call goes through
 * PageDataApi.call and none takes a Context. Range and Get send an empty RequestWrapper. Set sends
 * the bean as data and reads the answer as a plain ResponseData.
 */
package com.dallatia.network.dallatia.function;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.deterrence.DeterrenceBean;
import com.dallatia.network.dallatia.bean.remotesetting.deterrence.DeterrenceRangeBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The channels' deterrence settings on the device HTTP API. */
public final class DeterrenceApi {
    /**
     * Base path, e.g. PAGE + "Set" gives /API/ChannelConfig/Deterrence/Set.
     */
    private static final String PAGE = "/API/ChannelConfig/Deterrence/";

    private DeterrenceApi() {
    }

    public static Observable<ApiResponse<DeterrenceRangeBean>> getDeterrenceRange(ApiLoginInfo loginInfo) {
        // A new RequestWrapper on which setData is never called serves as the body for reads.
        return PageDataApi.call(loginInfo, PAGE + "Range", new RequestWrapper<>(), DeterrenceRangeBean.class);
    }

    public static Observable<ApiResponse<DeterrenceBean>> getDeterrence(ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PAGE + "Get", new RequestWrapper<>(), DeterrenceBean.class);
    }

    public static Observable<ApiResponse<ResponseData>> setDeterrence(ApiLoginInfo loginInfo, DeterrenceBean data) {
        RequestWrapper<DeterrenceBean> request = new RequestWrapper<>();
        request.setData(data);
        return PageDataApi.call(loginInfo, PAGE + "Set", request, ResponseData.class);
    }
}
