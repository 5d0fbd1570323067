/*
 * Gson fills this reply from the Result and SnapedObjInfo keys. A missing key leaves result at 0
 * and the list null, so check the list before iterating over it.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Snapped objects asked for by id. */
public class GetByIdSnapedObjectResponse {
    @SerializedName("Result")
    private int result;
    @SerializedName("SnapedObjInfo")
    private List<ApiSnapedObjInfoBean> snapedObjInfo;

    public int getResult() {
        return result;
    }

    public List<ApiSnapedObjInfoBean> getSnapedObjInfo() {
        return snapedObjInfo;
    }
}
