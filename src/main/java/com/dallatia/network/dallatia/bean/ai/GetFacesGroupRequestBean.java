/*
 * Request body that Gson writes under the device's key names; it has setters only, so callers fill
 * it and serialize it. The int flags go out as 0 when they are left unset.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

/** Asks for the device's AI groups of the kinds in typeFlags. */
public class GetFacesGroupRequestBean {
    /**
     * Boxed, so a null id is left out of the JSON under Gson's default of skipping nulls.
     */
    @SerializedName("MsgId")
    private Integer msgId;
    @SerializedName("TypeFlags")
    private int typeFlags;
    @SerializedName("DefaultVal")
    private int defaultVal;
    @SerializedName("WithInternal")
    private int withInternal;
    @SerializedName("SimpleInfo")
    private int simpleInfo;

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setTypeFlags(int typeFlags) {
        this.typeFlags = typeFlags;
    }

    public void setDefaultVal(int defaultVal) {
        this.defaultVal = defaultVal;
    }

    public void setWithInternal(int withInternal) {
        this.withInternal = withInternal;
    }

    public void setSimpleInfo(int simpleInfo) {
        this.simpleInfo = simpleInfo;
    }
}
