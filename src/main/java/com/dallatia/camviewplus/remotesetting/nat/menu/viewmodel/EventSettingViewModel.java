/*
 * Fills the event sub-menu from a two-entry ordered header map and the single top entry "Event",
 * and titles the fragment with the event string.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event sub-menu: a group per device group under the top entry "Event".
 */
public class EventSettingViewModel extends BaseSettingViewModel {
    private static final Map<String, Integer> HEADERS = new LinkedHashMap<>();

    static {
        HEADERS.put("Alarm", R.string.IDS_SETTINGS_CONTENT_ALARM);
        HEADERS.put("Channel", R.string.IDS_SETTINGS_CONTENT_CHANNEL);
    }

    public EventSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        // Only one top-entry name is passed here, while the channel and device menus pass two.
        generateSubSettingItems(HEADERS, "Event");
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_EVENT);
    }
}
