package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpProgressBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpRequestCheckIpcUpgradeBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.IpcUpgradeRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.IpcUpgradeResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import response.ResponseData;
import io.reactivex.Observable;

/** The device's firmware upgrade over FTP, and its IP cameras' upgrade, on its HTTP API. */
public final class FtpApi {
    private static final String IPC_UPGRADE = "/API/IPCMaintaint/FtpIpcUpgrade/";

    private FtpApi() {
    }

    public static Observable<ApiResponse<FtpProgressBean>> ftpProgress(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/Maintenance/FtpUpgrade/Progress", FtpProgressBean.class);
    }

    /** The recorder's IP cameras: address, state and firmware version per channel. */
    public static Observable<ApiResponse<IpcUpgradeResponseBean>> getIpcUpgradeParam(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, "/API/IPCMaintaint/IpcInfo/Get", IpcUpgradeResponseBean.class);
    }

    /** The IP cameras' upgrade settings and results. */
    public static Observable<ApiResponse<FtpResponseBean>> getFtpParam(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, IPC_UPGRADE + "Get", FtpResponseBean.class);
    }

    public static Observable<ApiResponse<ResponseData>> saveFtpParam(Context context, ApiLoginInfo loginInfo, FtpResponseBean param) {
        RequestWrapper<FtpResponseBean> wrapper = new RequestWrapper<>();
        wrapper.setData(param);
        return PageDataApi.setPageData(context, loginInfo, IPC_UPGRADE + "Set", wrapper, FtpResponseBean.class);
    }

    /** Asks the device to look for new firmware for the channels. */
    public static Observable<ApiResponse<ResponseData>> checkIpcUpgrade(Context context, FtpRequestCheckIpcUpgradeBean request, ApiLoginInfo loginInfo) {
        RequestWrapper<FtpRequestCheckIpcUpgradeBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        return PageDataApi.call(loginInfo, IPC_UPGRADE + "Check", wrapper, ResponseData.class);
    }

    /** The device's salt for the password cipher. */
    public static Observable<ApiResponse<TransKeyResponseBean>> getTransKey(Context context, ApiLoginInfo loginInfo) {
        return TransKeyFunction.getTransKey(context, loginInfo, "base_salt");
    }

    /** Starts upgrading the channels of the request. */
    public static Observable<ApiResponse<ResponseData>> remoteIpcUpgrade(Context context, ApiLoginInfo loginInfo, IpcUpgradeRequestBean request) {
        RequestWrapper<IpcUpgradeRequestBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        return PageDataApi.call(loginInfo, IPC_UPGRADE + "Upgrade", wrapper, ResponseData.class);
    }

    /** The progress of the running IP camera upgrade (the device reports the camera in work). */
    public static Observable<ApiResponse<FtpProgressBean>> remoteIpcUpgradeProgress(Context context, ApiLoginInfo loginInfo, IpcUpgradeRequestBean request) {
        return PageDataApi.getPageData(context, loginInfo, IPC_UPGRADE + "Progress", FtpProgressBean.class);
    }
}
