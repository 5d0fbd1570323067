/*
 * Builds the alarm sub-menu from the device's groups under "Alarm", titling them through HEADERS.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The alarm sub-menu: a group per device group under the top entry "Alarm".
 */
public class AlarmSettingViewModel extends BaseSettingViewModel {
    /**
     * Keys are device group titles; a group not listed keeps the device's own title.
     */
    private static final Map<String, Integer> HEADERS = new LinkedHashMap<>();

    static {
        HEADERS.put("Alarm", R.string.IDS_SETTINGS_CONTENT_ALARM);
        HEADERS.put("Schedule", R.string.IDS_SCHEDULE);
    }

    public AlarmSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        generateSubSettingItems(HEADERS, "Alarm");
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_ALARM);
    }
}
