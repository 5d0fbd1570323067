/*
 * Reads and writes one channel's floodlight and audio-alarm settings under a single base path. The
 * caller's channel bean or settings bean is first wrapped in a new RequestWrapper and then sent.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** A channel's floodlight, siren and red-blue light settings on the device HTTP API. */
public final class FloodlightApi {
    private static final String PATH = "/API/PreviewChannel/Floodlight2AudioAlarm/";

    private FloodlightApi() {
    }

    public static Observable<ApiResponse<Floodlight2AudioAlarmResponseBean>> getFloodlight2AudioAlarm(
            Context context, ChannelRequestBean request, ApiLoginInfo loginInfo) {
        RequestWrapper<ChannelRequestBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        // Uses the getPageData overload that takes both the request bean's class and the response
        // bean's class. The request class here is ChannelRequestBean, which matches the wrapped
        // data.
        return PageDataApi.getPageData(context, loginInfo, PATH + "Get", wrapper, ChannelRequestBean.class,
                Floodlight2AudioAlarmResponseBean.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setFloodlight2AudioAlarm(
            Context context, Floodlight2AudioAlarmRequestBean request, ApiLoginInfo loginInfo) {
        RequestWrapper<Floodlight2AudioAlarmRequestBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        // The write goes through call instead of the page helpers, and it answers with a
        // CorrectionResult.
        return PageDataApi.call(loginInfo, PATH + "Set", wrapper, CorrectionResult.class);
    }
}
