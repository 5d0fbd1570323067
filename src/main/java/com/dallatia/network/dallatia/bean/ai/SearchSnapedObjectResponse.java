package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

/** A search's result code and how many snapped objects it found. */
public class SearchSnapedObjectResponse {
    @SerializedName("Result")
    private int result;
    @SerializedName("Count")
    private int count;

    public int getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }
}
