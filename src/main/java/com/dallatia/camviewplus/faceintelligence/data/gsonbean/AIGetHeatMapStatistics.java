package com.dallatia.camviewplus.faceintelligence.data.gsonbean;

import com.google.gson.JsonObject;

/**
 * A statistics reply; its data is handed on as the device sent it.
 */
public class AIGetHeatMapStatistics extends AIMsgId {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
