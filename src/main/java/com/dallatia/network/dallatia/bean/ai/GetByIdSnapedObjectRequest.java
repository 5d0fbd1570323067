/*
 * Request body that Gson writes under the device's key names; it has setters only, so callers fill
 * it and serialize it. Each int field goes out as 0 when its setter is never called, because Gson
 * writes primitives even at their default.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Asks for the snapped objects of the ids, with or without their images. */
public class GetByIdSnapedObjectRequest {
    @SerializedName("UUIds")
    private List<String> uuIds;
    @SerializedName("Engine")
    private int engine;
    @SerializedName("WithBackgroud")
    private int withBackgroud;
    @SerializedName("WithObjectImage")
    private int withObjectImage;

    public void setUUIds(List<String> uuIds) {
        this.uuIds = uuIds;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setWithBackgroud(int withBackgroud) {
        this.withBackgroud = withBackgroud;
    }

    public void setWithObjectImage(int withObjectImage) {
        this.withObjectImage = withObjectImage;
    }
}
