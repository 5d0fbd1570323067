/*
 * Reads the alarm-input page's schema and settings and writes the settings back, each through
 * PageDataApi's page helpers with one base path and a Range, Get or Set suffix. getAlarmIoConfig
 * reads the same bean type that setAlarmIoConfig wraps and sends, so a read, edit and write round
 * trip stays in IoAlarmBean.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.io.IoAlarmBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.io.IoAlarmRange;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The alarm inputs' (I/O alarm) page of the device's HTTP API. */
public final class RemoteSettingFunction {
    static final String ALARM_IO = "/API/AlarmConfig/IO/";

    private RemoteSettingFunction() {
    }

    public static Observable<ApiResponse<IoAlarmRange>> getAlarmIoRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, ALARM_IO + "Range", IoAlarmRange.class);
    }

    public static Observable<ApiResponse<IoAlarmBean>> getAlarmIoConfig(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, ALARM_IO + "Get", IoAlarmBean.class);
    }

    public static Observable<ApiResponse<ResponseData>> setAlarmIoConfig(Context context, ApiLoginInfo loginInfo, IoAlarmBean config) {
        RequestWrapper<IoAlarmBean> request = new RequestWrapper<>();
        request.setData(config);
        // The answer is a ResponseData rather than the stored page.
        return PageDataApi.setPageData(context, loginInfo, ALARM_IO + "Set", request, IoAlarmBean.class);
    }
}
