/*
 * Reads the disarming page's schema and settings and writes the settings back, all through
 * PageDataApi.call under one base path. The last path segment (Range, Get or Set) picks the
 * operation. The two reads send a new, empty request wrapper, while the write puts the settings
 * bean into the wrapper's data and gets a CorrectionResult back.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.DisarmingData;
import com.dallatia.network.dallatia.bean.DisarmingRange;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** The disarming page on the device HTTP API. */
public final class DisarmingApi {
    private static final String PATH = "/API/AlarmConfig/Disarming/";

    private DisarmingApi() {
    }

    public static Observable<ApiResponse<DisarmingRange>> getDisarmingRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PATH + "Range", new RequestWrapper<>(), DisarmingRange.class);
    }

    public static Observable<ApiResponse<DisarmingData>> getDisarmingData(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PATH + "Get", new RequestWrapper<>(), DisarmingData.class);
    }

    /**
     * The bean is sent as the wrapper's data, so a DisarmingData read by getDisarmingData can be
     * edited and passed back here.
     */
    public static Observable<ApiResponse<CorrectionResult>> saveDisarmingData(Context context, ApiLoginInfo loginInfo, DisarmingData data) {
        RequestWrapper<DisarmingData> wrapper = new RequestWrapper<>();
        wrapper.setData(data);
        return PageDataApi.call(loginInfo, PATH + "Set", wrapper, CorrectionResult.class);
    }
}
