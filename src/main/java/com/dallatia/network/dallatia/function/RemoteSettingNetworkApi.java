/*
 * Reads the network base page's schema and settings, scans for Wi-Fi networks, and writes the
 * wireless settings, all through PageDataApi's page helpers. NET_BASE is package-private and is
 * also used by RemoteSettingApi.setGeneral. As a result, the general network write and setWireless
 * post to the same NetBase Set path with different beans.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseRange;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.WirelessInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.WirelessRequestBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/**
 * The network base page of the device's HTTP API, as the Wi-Fi page uses it, and the Wi-Fi scan.
 */
public final class RemoteSettingNetworkApi {
    static final String NET_BASE = "/API/NetworkConfig/NetBase/";
    /**
     * A full path with no Get or Set suffix; scanWlan uses it as it stands.
     */
    static final String WLAN_SCAN = "/API/NetworkConfig/Wireless/Scan";

    private RemoteSettingNetworkApi() {
    }

    public static Observable<ApiResponse<NetWorkBaseRange>> getNetworkBaseRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, NET_BASE + "Range", NetWorkBaseRange.class);
    }

    public static Observable<ApiResponse<NetWorkBaseInfo>> getNetworkBase(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, NET_BASE + "Get", NetWorkBaseInfo.class);
    }

    /** The Wi-Fi networks the device sees. */
    public static Observable<ApiResponse<WirelessInfo>> scanWlan(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, WLAN_SCAN, WirelessInfo.class);
    }

    public static Observable<ApiResponse<ResponseData>> setWireless(Context context, RequestWrapper<WirelessRequestBean> request, ApiLoginInfo loginInfo) {
        // The wireless bean is written through the NetBase page's Set, not through a Wireless
        // path; the answer is a ResponseData.
        return PageDataApi.setPageData(context, loginInfo, NET_BASE + "Set", request, WirelessRequestBean.class);
    }
}
