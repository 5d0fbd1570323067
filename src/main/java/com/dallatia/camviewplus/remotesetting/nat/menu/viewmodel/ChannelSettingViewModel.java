/*
 * Fills the channel sub-menu by passing a fixed, ordered map of group keys to header string ids to
 * the base class's item builder, along with the top-entry names "Channel" and "Display". The
 * fragment is titled with the channel string.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The channel sub-menu: a group per device group under the top entry "Channel"/"Display".
 */
public class ChannelSettingViewModel extends BaseSettingViewModel {
    /**
     * LinkedHashMap keeps insertion order, so iterating it yields Channel, Image Control, Live,
     * Wireless Camera, in the order they are put below.
     */
    private static final Map<String, Integer> HEADERS = new LinkedHashMap<>();

    static {
        HEADERS.put("Channel", R.string.IDS_SETTINGS_CONTENT_CHANNEL);
        HEADERS.put("Image Control", R.string.IDS_IMAGE_CONTROL);
        HEADERS.put("Live", R.string.IDS_LIVE);
        HEADERS.put("Wireless Camera", R.string.IDS_WIRELESS_CAMERA);
    }

    public ChannelSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        generateSubSettingItems(HEADERS, "Channel", "Display");
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_CHANNEL);
    }
}
