/*
 * Builds the disk calls of the device's HTTP API: the recorder's disks under one base path, the
 * cameras' SD cards under another, and the trans-key read. Every call goes through
 * PageDataApi.call. The reads send a new, empty RequestWrapper, and the writes wrap their bean
 * with the private helper wrap. Each format operation has a matching FormatProgress read that is
 * used to follow it.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskFormatRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskFormatResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskFormatRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskFormatResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import java.util.LinkedHashMap;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/**
 * Disks on the device HTTP API: the recorder's disks (range, settings, format and its progress),
 * a camera's SD card per channel (settings, format and its progress), and the trans key that the
 * formats' second authentication is derived with.
 */
public final class IpcDiskApi {
    private static final String DISK = "/API/StorageConfig/Disk/";
    private static final String IPC_DISK = "/API/StorageConfig/IPCDisk/";
    private static final String TRANS_KEY = "/API/Maintenance/TransKey/Get";

    private IpcDiskApi() {
    }

    /** Format progress per channel key. */
    public static class IpcFormatProgress extends LinkedHashMap<String, IpcDiskFormatResponseBean> {
    }

    public static Observable<ApiResponse<IpcDiskResponseBean>> getIpcDiskParam(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, IPC_DISK + "Get", new RequestWrapper<>(), IpcDiskResponseBean.class);
    }

    /**
     * The camera format answers only a CorrectionResult, and its progress comes from
     * ipcFormatProgress. The recorder's diskFormat, by contrast, answers a DiskFormatResponseBean,
     * the same type as its own progress read.
     */
    public static Observable<ApiResponse<CorrectionResult>> ipcDiskFormat(Context context, ApiLoginInfo loginInfo, IpcDiskFormatRequestBean request) {
        return PageDataApi.call(loginInfo, IPC_DISK + "Format", wrap(request), CorrectionResult.class);
    }

    /**
     * IpcFormatProgress fixes the map's key and value types in its superclass, which a Class
     * literal for Map cannot carry. That lets the answer's data be parsed as channel key to
     * progress bean, and the LinkedHashMap keeps entries in the order they are put in.
     */
    public static Observable<ApiResponse<IpcFormatProgress>> ipcFormatProgress(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, IPC_DISK + "FormatProgress", new RequestWrapper<>(), IpcFormatProgress.class);
    }

    public static Observable<ApiResponse<DiskRangeBean>> getDiskRangeInfo(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, DISK + "Range", new RequestWrapper<>(), DiskRangeBean.class);
    }

    public static Observable<ApiResponse<DiskResponseBean>> getDiskParam(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, DISK + "Get", new RequestWrapper<>(), DiskResponseBean.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setDiskParam(Context context, ApiLoginInfo loginInfo, DiskResponseBean data) {
        return PageDataApi.call(loginInfo, DISK + "Set", wrap(data), CorrectionResult.class);
    }

    public static Observable<ApiResponse<DiskFormatResponseBean>> diskFormat(Context context, ApiLoginInfo loginInfo, DiskFormatRequestBean request) {
        return PageDataApi.call(loginInfo, DISK + "Format", wrap(request), DiskFormatResponseBean.class);
    }

    public static Observable<ApiResponse<DiskFormatResponseBean>> diskFormatProgress(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, DISK + "FormatProgress", new RequestWrapper<>(), DiskFormatResponseBean.class);
    }

    public static Observable<ApiResponse<TransKeyResponseBean>> getTransKey(Context context, ApiLoginInfo loginInfo) {
        // Sent with an empty wrapper like the other reads. Its path sits under Maintenance,
        // outside both disk base paths.
        return PageDataApi.call(loginInfo, TRANS_KEY, new RequestWrapper<>(), TransKeyResponseBean.class);
    }

    /**
     * Puts the data into a fresh wrapper on every call, so no wrapper is shared between requests.
     */
    private static <T> RequestWrapper<T> wrap(T data) {
        RequestWrapper<T> wrapper = new RequestWrapper<>();
        wrapper.setData(data);
        return wrapper;
    }
}
