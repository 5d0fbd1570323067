/*
 * Wraps the motion alarm page's three calls as Observables. Range and Get read typed answers
 * through PageDataApi.getPageData. Set puts the config into a RequestWrapper as its data and sends
 * it through PageDataApi.setPageData.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.motion.AlarmMotionConfig;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.motion.AlarmMotionConfigRange;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The motion alarm page of the device's HTTP API. */
public final class DallaTiaApi {
    /**
     * Base path; each method appends Range, Get or Set, e.g. /API/AlarmConfig/Motion/Get.
     */
    static final String MOTION = "/API/AlarmConfig/Motion/";

    private DallaTiaApi() {
    }

    public static Observable<ApiResponse<AlarmMotionConfigRange>> getMotionAlarmConfigRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, MOTION + "Range", AlarmMotionConfigRange.class);
    }

    public static Observable<ApiResponse<AlarmMotionConfig>> getMotionAlarmConfig(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, MOTION + "Get", AlarmMotionConfig.class);
    }

    public static Observable<ApiResponse<ResponseData>> setMotionAlarmConfig(Context context, ApiLoginInfo loginInfo, AlarmMotionConfig config) {
        RequestWrapper<AlarmMotionConfig> request = new RequestWrapper<>();
        // The config travels as the wrapper's data; the config class is passed as well.
        request.setData(config);
        return PageDataApi.setPageData(context, loginInfo, MOTION + "Set", request, AlarmMotionConfig.class);
    }
}
