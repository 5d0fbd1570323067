package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.AccountRuleBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** The device's remote settings on its HTTP API. */
public final class RemoteSettingApi {
    private RemoteSettingApi() {
    }

    /** The device's rules for user names and passwords. */
    public static Observable<ApiResponse<AccountRuleBean>> getAccountRule(Context context, RequestWrapper<Object> request,
                                                                          ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, "/API/AccountRules/Get", request, AccountRuleBean.class);
    }
}
