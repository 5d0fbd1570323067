/*
 * Reads two pages of the device's HTTP API, both under /API/SystemInfo, by handing a fixed path
 * and a bean class to PageDataApi.getPageData. The class decides what type the answer's data is
 * parsed into.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.DeviceInfoResponseBean;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import io.reactivex.Observable;

/** The device's own description on its HTTP API: its abilities and the settings pages it offers. */
public final class DeviceInfoApi {
    private DeviceInfoApi() {
    }

    public static Observable<ApiResponse<DeviceInfoResponseBean>> getDeviceInfoParameter(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/SystemInfo/DeviceInfo/Get", DeviceInfoResponseBean.class);
    }

    /**
     * Same overload and pattern as the call above; only the page path and the bean class differ,
     * so a further SystemInfo page is added the same way.
     */
    public static Observable<ApiResponse<DevicePageResponseBean>> getDevicePage(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/SystemInfo/DevicePage/Get", DevicePageResponseBean.class);
    }
}
