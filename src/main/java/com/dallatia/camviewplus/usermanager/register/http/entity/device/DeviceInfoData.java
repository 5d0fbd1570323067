package com.dallatia.camviewplus.usermanager.register.http.entity.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** What a device in access-point mode tells of itself: Wi-Fi bands and whether it is active. */
public class DeviceInfoData {
    @SerializedName("support_wifi_type")
    private List<String> supportWifiType;
    @SerializedName("is_active")
    private boolean active;

    public List<String> getSupportWifiType() {
        return supportWifiType;
    }

    public boolean isActive() {
        return active;
    }
}
