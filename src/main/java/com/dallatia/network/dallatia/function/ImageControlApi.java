/*
 * Reads the image control page's schema and settings, writes the settings back, and sends the
 * separate infrared-correction order. The page operations share one base path and go through
 * PageDataApi's page helpers: getPageData for Range and Get, and setPageData for Set. The
 * correction goes through call on its own path and returns a CorrectionResult.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlRange;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.InfraredCorrBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The channels' image control page on the device's HTTP API. */
public final class ImageControlApi {
    private static final String PATH = "/API/ChannelConfig/ImageControl/";

    private ImageControlApi() {
    }

    public static Observable<ApiResponse<ImageControlRange>> getPageRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, PATH + "Range", ImageControlRange.class);
    }

    public static Observable<ApiResponse<ImageControlBean>> getPageData(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, PATH + "Get", ImageControlBean.class);
    }

    /**
     * The same ImageControlBean class is passed as the class of the wrapped data, so the bean from
     * getPageData can be edited and sent back. The answer is a ResponseData.
     */
    public static Observable<ApiResponse<ResponseData>> setPageData(Context context, ApiLoginInfo loginInfo, ImageControlBean data) {
        RequestWrapper<ImageControlBean> request = new RequestWrapper<>();
        request.setData(data);
        return PageDataApi.setPageData(context, loginInfo, PATH + "Set", request, ImageControlBean.class);
    }

    /** Orders the channel's infrared correction (background or shutter). */
    public static Observable<ApiResponse<CorrectionResult>> sendInfraredCorrCmd(Context context, ApiLoginInfo loginInfo, InfraredCorrBean data) {
        RequestWrapper<InfraredCorrBean> request = new RequestWrapper<>();
        request.setData(data);
        // The correction has its own path outside PATH, so it is not part of the page's Set.
        return PageDataApi.call(loginInfo, "/API/ChannelConfig/InfraredCorrection/Set", request, CorrectionResult.class);
    }
}
