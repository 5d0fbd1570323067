/*
 * Builds the user-account calls of the device's HTTP API, all under one base path, plus
 * pass-throughs to the network base page. Most calls hand a path, a request wrapper and a bean
 * class to PageDataApi. The rights read instead parses the answer as a JSON tree and reshapes it
 * with the shared Gson before typing it. The network methods forward to RemoteSettingNetworkApi or
 * reuse its package-private base path.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseRange;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.GeneralNetworkRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.AccountRuleBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoSaveRequest;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermission;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionRequest;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionSaveRequest;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/** The device's users: account rules, users and their rights, on the device HTTP API. */
public final class RemoteSettingApi {
    private static final String USER = "/API/SystemConfig/User/";
    /**
     * One Gson is shared by every getUserPermission answer; Gson instances can be used from
     * several threads at once.
     */
    private static final Gson GSON = new Gson();

    private RemoteSettingApi() {
    }

    /** The rules for user names and passwords. */
    public static Observable<ApiResponse<AccountRuleBean>> getAccountRule(Context context, RequestWrapper<Object> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, USER + "AccountRule/Get", request, AccountRuleBean.class);
    }

    /** The users by user level. */
    public static Observable<ApiResponse<UserInfoResponseBean>> getUserInfo(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, USER + "Get", UserInfoResponseBean.class);
    }

    /** What the device allows per user level (rights, login limits). */
    public static Observable<ApiResponse<UserInfoRangeBean>> getUserInfoRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, USER + "Range", UserInfoRangeBean.class);
    }

    /** Saves users; the answer's error code names a refused password or user name. */
    public static Observable<ApiResponse<ResponseData>> setUserInfo(Context context, RequestWrapper<UserInfoSaveRequest> request, ApiLoginInfo loginInfo) {
        // setPageData is given the request bean's class, UserInfoSaveRequest, rather than a
        // response class; the answer comes back as a ResponseData.
        return PageDataApi.setPageData(context, loginInfo, USER + "Set", request, UserInfoSaveRequest.class);
    }

    /**
     * The rights of the user levels, keyed by level: the device answers them under "userInfo",
     * which becomes the answer's data.
     */
    public static Observable<ApiResponse<Map<String, UserPermission.UserInfo>>> getUserPermission(Context context, RequestWrapper<UserPermissionRequest> request, ApiLoginInfo loginInfo) {
        // The anonymous TypeToken subclass keeps the full generic type, which a Class cannot. That
        // lets fromJson below build a Map of level to UserInfo.
        Type type = new TypeToken<ApiResponse<Map<String, UserPermission.UserInfo>>>() {
        }.getType();
        // Asking for JsonObject leaves data as an untyped tree, so it can be reshaped before the
        // real type is applied.
        return PageDataApi.<JsonObject>call(loginInfo, USER + "Permission/Get", request, JsonObject.class)
                .map(response -> {
                    JsonObject answer = GSON.toJsonTree(response).getAsJsonObject();
                    JsonElement data = answer.get("data");
                    // Removing data first means that when userInfo is absent, the rebuilt answer
                    // has no data at all. Without this, it would keep the unwrapped object, which
                    // would not fit the Map type.
                    answer.remove("data");
                    if (data != null && data.isJsonObject() && data.getAsJsonObject().has("userInfo")) {
                        // For example, data {"userInfo": {"L": {...}}} becomes data {"L": {...}},
                        // so the map's keys are the levels inside userInfo.
                        answer.add("data", data.getAsJsonObject().get("userInfo"));
                    }
                    return GSON.fromJson(answer, type);
                });
    }

    /** Saves the rights of the user levels. */
    public static Observable<ApiResponse<Object>> setUserPermission(Context context, RequestWrapper<UserPermissionSaveRequest> request, ApiLoginInfo loginInfo) {
        // Object.class puts no bean type on the answer's data.
        return PageDataApi.call(loginInfo, USER + "Permission/Set", request, Object.class);
    }

    public static Observable<ApiResponse<NetWorkBaseRange>> getNetworkBaseRange(Context context, ApiLoginInfo loginInfo) {
        return RemoteSettingNetworkApi.getNetworkBaseRange(context, loginInfo);
    }

    public static Observable<ApiResponse<NetWorkBaseInfo>> getNetworkBase(Context context, ApiLoginInfo loginInfo) {
        return RemoteSettingNetworkApi.getNetworkBase(context, loginInfo);
    }

    public static Observable<ApiResponse<ResponseData>> setGeneral(Context context, RequestWrapper<GeneralNetworkRequestBean> request, ApiLoginInfo loginInfo) {
        // Writes to the same NetBase Set path as RemoteSettingNetworkApi.setWireless, but with
        // GeneralNetworkRequestBean as the class of the data.
        return PageDataApi.setPageData(context, loginInfo, RemoteSettingNetworkApi.NET_BASE + "Set", request, GeneralNetworkRequestBean.class);
    }
}
