/*
 * Gson maps the device's capitalized keys onto these fields. With getters only, an instance is
 * filled by deserialization and callers can only read it; any key missing from the reply leaves
 * its field null.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

/** A snapped object: its id, channel, time, plate text and image (Base64 JPEG). */
public class ApiSnapedObjInfoBean {
    @SerializedName("UUId")
    private String uuid;
    @SerializedName("Chn")
    private String chn;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("PlateText")
    private String plateText;
    @SerializedName("ObjectImage")
    private String objectImage;

    public String getUuid() {
        return uuid;
    }

    public String getChn() {
        return chn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPlateText() {
        return plateText;
    }

    public String getObjectImage() {
        return objectImage;
    }
}
