package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.GeneralNetworkRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseRange;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** Remote-setting pages of the device's HTTP API: the general network page. */
public final class RemoteSettingApi {
    private RemoteSettingApi() {
    }

    public static Observable<ApiResponse<NetWorkBaseRange>> getNetworkBaseRange(Context context, ApiLoginInfo loginInfo) {
        return RemoteSettingNetworkApi.getNetworkBaseRange(context, loginInfo);
    }

    public static Observable<ApiResponse<NetWorkBaseInfo>> getNetworkBase(Context context, ApiLoginInfo loginInfo) {
        return RemoteSettingNetworkApi.getNetworkBase(context, loginInfo);
    }

    public static Observable<ApiResponse<ResponseData>> setGeneral(Context context, RequestWrapper<GeneralNetworkRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.setPageData(context, loginInfo, RemoteSettingNetworkApi.NET_BASE + "Set", request, GeneralNetworkRequestBean.class);
    }
}
