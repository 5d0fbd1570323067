/*
 * Reads the audio page's allowed ranges and current values, and saves edited values, each as a
 * POST through PageDataApi.call. The reads send an empty RequestWrapper as the body, and saving
 * sends the edited data wrapped the same way. Each Observable runs on the IO scheduler and emits
 * on the main thread, and a failure comes back as an ApiResponse whose result is "failed".
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.device.audio.AudioSettingData;
import com.dallatia.network.dallatia.bean.remotesetting.device.audio.AudioSettingRange;
import com.dallatia.network.dallatia.util.PageDataApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** The device's audio settings page on the device HTTP API. */
public final class SettingApi {
    private static final String AUDIO = "/API/DeviceConfig/Audio/";

    private SettingApi() {
    }

    public static Observable<ApiResponse<AudioSettingRange>> getAudioSettingRange(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, AUDIO + "Range", new RequestWrapper<>(), AudioSettingRange.class);
    }

    public static Observable<ApiResponse<AudioSettingData>> getAudioSettingData(Context context, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, AUDIO + "Get", new RequestWrapper<>(), AudioSettingData.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> saveAudioSettingData(Context context, ApiLoginInfo loginInfo, AudioSettingData data) {
        RequestWrapper<AudioSettingData> wrapper = new RequestWrapper<>();
        wrapper.setData(data);
        // The answer is read as a CorrectionResult rather than a bare ResponseData, as for the
        // load-default write.
        return PageDataApi.call(loginInfo, AUDIO + "Set", wrapper, CorrectionResult.class);
    }
}
