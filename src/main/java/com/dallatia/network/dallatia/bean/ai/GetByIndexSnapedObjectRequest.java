/*
 * Request body that Gson writes under the device's key names, used to read a window of an earlier
 * search's results. startIndex and count pick the window: for example, StartIndex 20 and Count 10
 * ask for ten objects starting at index 20. Any int field that is never set goes out as 0.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

/** Asks for count objects of the last search, from startIndex. */
public class GetByIndexSnapedObjectRequest {
    /**
     * Boxed, so a null id is left out of the JSON under Gson's default of skipping nulls.
     */
    @SerializedName("MsgId")
    private Integer msgId;
    @SerializedName("Engine")
    private int engine;
    @SerializedName("StartIndex")
    private int startIndex;
    @SerializedName("Count")
    private int count;
    @SerializedName("WithBackgroud")
    private int withBackgroud;
    @SerializedName("WithObjectImage")
    private int withObjectImage;
    @SerializedName("SimpleInfo")
    private int simpleInfo;

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWithBackgroud(int withBackgroud) {
        this.withBackgroud = withBackgroud;
    }

    public void setWithObjectImage(int withObjectImage) {
        this.withObjectImage = withObjectImage;
    }

    public void setSimpleInfo(int simpleInfo) {
        this.simpleInfo = simpleInfo;
    }
}
