package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

/** A group of the device's AI targets (faces or plates): its id and name. */
public class GroupBean {
    @SerializedName("Id")
    private long id;
    @SerializedName("Name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
