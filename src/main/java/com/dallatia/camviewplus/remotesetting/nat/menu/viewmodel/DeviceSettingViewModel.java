/*
 * Fills the device sub-menu the same way: an ordered map of group keys to header string ids and
 * the top-entry names "Device" and "Storage" go to the base class's item builder. The title comes
 * from the device string.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device sub-menu: a group per device group under the top entry "Device"/"Storage".
 */
public class DeviceSettingViewModel extends BaseSettingViewModel {
    /**
     * Insertion order is kept, so iteration yields Disk, Cloud, Audio, IPC Disk Format.
     */
    private static final Map<String, Integer> HEADERS = new LinkedHashMap<>();

    static {
        HEADERS.put("Disk", R.string.IDS_DISK);
        HEADERS.put("Cloud", R.string.IDS_CLOUD_DRIVE);
        HEADERS.put("Audio", R.string.IDS_AUDIO);
        HEADERS.put("IPC Disk Format", R.string.IDS_IPC_DISK_FORMAT);
    }

    public DeviceSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        generateSubSettingItems(HEADERS, "Device", "Storage");
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_DEVICE);
    }
}
