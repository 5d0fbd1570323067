/*
 * Reads the system information base page through getPageData, which posts an empty JSON object and
 * parses the answer's data into an InformationResponseBean.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.infomation.InformationResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import io.reactivex.Observable;

/** The device's system information page. */
public final class SystemInfoFunctions {
    private SystemInfoFunctions() {
    }

    public static Observable<ApiResponse<InformationResponseBean>> getSystemInfoBase(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/SystemInfo/Base/Get", InformationResponseBean.class);
    }
}
