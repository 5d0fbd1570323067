/*
 * Reads the sound detection ranges and settings and writes them back, choosing between two path
 * families by a page type string. path builds every URL: the gets take the page type from the
 * caller, and the set takes it from the bean it sends. All three post through PageDataApi.call,
 * which runs on the IO scheduler, emits on the main thread and turns failures into a "failed"
 * ApiResponse.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.ai.setup.SoundDetectionRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.ai.setup.SoundDetectionResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/**
 * Sound detection on the device HTTP API, as an alarm page ("AlarmConfig") or a channel page
 * ("ChannelConfig"); a set goes to the page its data names.
 */
public final class SoundDetectionApi {
    private SoundDetectionApi() {
    }

    /**
     * Only the exact string "AlarmConfig" picks the alarm page; anything else, null included,
     * falls back to ChannelConfig, so "alarmconfig" with verb "Get" gives
     * "/API/ChannelConfig/Intelligent/SoundDetection/Get".
     */
    private static String path(String pageType, String verb) {
        return "/API/" + ("AlarmConfig".equals(pageType) ? "AlarmConfig" : "ChannelConfig") + "/Intelligent/SoundDetection/" + verb;
    }

    public static Observable<ApiResponse<SoundDetectionRangeBean>> getSoundDetectionRange(Context context, ApiLoginInfo loginInfo, String pageType) {
        return PageDataApi.call(loginInfo, path(pageType, "Range"), new RequestWrapper<>(), SoundDetectionRangeBean.class);
    }

    public static Observable<ApiResponse<SoundDetectionResponseBean>> getSoundDetection(Context context, ApiLoginInfo loginInfo, String pageType) {
        return PageDataApi.call(loginInfo, path(pageType, "Get"), new RequestWrapper<>(), SoundDetectionResponseBean.class);
    }

    public static Observable<ApiResponse<ResponseData>> setSoundDetection(Context context, RequestWrapper<SoundDetectionResponseBean> request, ApiLoginInfo loginInfo) {
        // A wrapper with no data has no page type and so posts to the ChannelConfig page; the
        // wrapper itself is sent unchanged as the body.
        String pageType = request.getData() == null ? null : request.getData().getPageType();
        return PageDataApi.call(loginInfo, path(pageType, "Set"), request, ResponseData.class);
    }
}
