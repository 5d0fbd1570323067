package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;

import api.TransKey;
import io.reactivex.Observable;

/** The network pages' own calls that are no plain page reads or writes. */
public final class RemoteSettingNetworkApi {
    private RemoteSettingNetworkApi() {
    }

    /** The password encrypted with the device's transfer key. */
    public static Observable<TransKey> getTransKey(Context context, ApiLoginInfo loginInfo, String password) {
        return TransKeyHelper.getTransKey(context, loginInfo, password);
    }
}
