/*
 * Wraps the device's maintenance pages, load-default and auto reboot, as Observables built by
 * PageDataApi, which posts JSON on the IO scheduler and delivers on the main thread. Each path is
 * a page prefix plus a verb: Range lists the allowed values, Get reads the current setting, and
 * Set writes it. Reads through getPageData post an empty JSON object, while writes wrap their bean
 * in a RequestWrapper. A network or parse failure arrives as an ApiResponse whose result is
 * "failed" rather than as an Observable error, so callers must check the result field.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.autoreboot.AutoReboot;
import com.dallatia.network.dallatia.bean.remotesetting.system.autoreboot.AutoRebootRange;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultRange;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultSet;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/**
 * System maintenance calls of the device: restoring chosen sections of its settings to defaults,
 * and its auto reboot.
 */
public final class SchedTimeUtil {
    /**
     * Each prefix is joined with a verb below, e.g. "/API/Maintenance/SystemLoadDefault/Set".
     */
    private static final String LOAD_DEFAULT = "/API/Maintenance/SystemLoadDefault/";
    private static final String AUTO_REBOOT = "/API/Maintenance/AutoReboot/";

    private SchedTimeUtil() {
    }

    /** The sections that can be restored. */
    public static Observable<ApiResponse<SysLoadDefaultRange>> getSysLoadDefaultRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, LOAD_DEFAULT + "Range", SysLoadDefaultRange.class);
    }

    /** Restores the chosen sections. */
    public static Observable<ApiResponse<CorrectionResult>> startSysLoadDefault(Context context, ApiLoginInfo loginInfo, SysLoadDefaultSet set) {
        RequestWrapper<SysLoadDefaultSet> wrapper = new RequestWrapper<>();
        wrapper.setData(set);
        // Goes through call rather than setPageData so that the answer's data is read as a
        // CorrectionResult instead of a bare ResponseData.
        return PageDataApi.call(loginInfo, LOAD_DEFAULT + "Set", wrapper, CorrectionResult.class);
    }

    /** The days offered for the auto reboot. */
    public static Observable<ApiResponse<AutoRebootRange>> getAutoRebootRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, AUTO_REBOOT + "Range", AutoRebootRange.class);
    }

    public static Observable<ApiResponse<AutoReboot>> getAutoReboot(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.getPageData(context, loginInfo, AUTO_REBOOT + "Get", AutoReboot.class);
    }

    public static Observable<ApiResponse<ResponseData>> setAutoReboot(Context context, ApiLoginInfo loginInfo, AutoReboot autoReboot) {
        RequestWrapper<AutoReboot> wrapper = new RequestWrapper<>();
        wrapper.setData(autoReboot);
        // setPageData forwards only the path and wrapper to call and reads the answer as
        // ResponseData; the AutoReboot class it receives plays no part in parsing.
        return PageDataApi.setPageData(context, loginInfo, AUTO_REBOOT + "Set", wrapper, AutoReboot.class);
    }
}
