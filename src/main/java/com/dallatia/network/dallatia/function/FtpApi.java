package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpProgressBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import io.reactivex.Observable;

/** The device's firmware upgrade over FTP on its HTTP API. */
public final class FtpApi {
    private FtpApi() {
    }

    public static Observable<ApiResponse<FtpProgressBean>> ftpProgress(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/Maintenance/FtpUpgrade/Progress", FtpProgressBean.class);
    }
}
