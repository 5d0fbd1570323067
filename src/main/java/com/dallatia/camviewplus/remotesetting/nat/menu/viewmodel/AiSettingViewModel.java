/*
 * Builds the AI sub-menu, or the thermal one, from the device's groups under the matching top
 * entry, titling them through HEADERS. setThermal rebuilds the list and flips the screen's title.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The AI sub-menu, or the thermal one: a group per device group under the top entry "AI"
 * ("Thermal" once {@link #setThermal(boolean)} says so).
 */
public class AiSettingViewModel extends BaseSettingViewModel {
    /**
     * Only a lookup of titles: the groups keep the device's order, not this map's.
     */
    private static final Map<String, Integer> HEADERS = new LinkedHashMap<>();

    static {
        HEADERS.put("Setup", R.string.IDS_SETUP);
        HEADERS.put("Alarm", R.string.IDS_SETTINGS_CONTENT_ALARM);
        HEADERS.put("Recognition", R.string.IDS_RECOGNITION);
        HEADERS.put("Statistics", R.string.IDS_STATISTICS);
        HEADERS.put("Schedule", R.string.IDS_SCHEDULE);
    }

    private boolean thermal;

    public AiSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        // The list starts as AI, so setThermal(false) on a new instance rebuilds nothing.
        generateSubSettingItems(HEADERS, "AI");
    }

    public boolean isThermal() {
        return thermal;
    }

    public void setThermal(boolean thermal) {
        // Rebuilds only on a real change of the flag.
        if (this.thermal != thermal) {
            this.thermal = thermal;
            generateSubSettingItems(HEADERS, thermal ? "Thermal" : "AI");
        }
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(thermal ? R.string.PLAYBACK_TOOLBAR_THERMAL : R.string.IDS_SETTINGS_CONTENT_AI);
    }
}
