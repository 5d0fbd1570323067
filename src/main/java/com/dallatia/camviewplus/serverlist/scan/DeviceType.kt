package com.dallatia.camviewplus.serverlist.scan

/** Which kind of device the QR scanner is adding; it picks the scanner's buttons and routing. */
enum class DeviceType {
    NORMAL_DEVICE,
    STATION_DEVICE,
    CARD_DEVICE,
    CLOUD_DEVICE
}
