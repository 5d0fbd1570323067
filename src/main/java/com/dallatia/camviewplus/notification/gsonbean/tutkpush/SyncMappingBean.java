package com.dallatia.camviewplus.notification.gsonbean.tutkpush;

import com.google.gson.annotations.SerializedName;

/** One device mapping sent to the TUTK push sync call. */
public class SyncMappingBean {
    @SerializedName("uid")
    private final String uid;

    public SyncMappingBean(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
