/*
 * Filled by Gson from the Result, Group and Channel keys. Group ids are longs, the same type
 * SearchPlateRequestBean takes for AlarmGroup, and any missing list stays null.
 */
package com.dallatia.network.dallatia.bean.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The device's AI groups and the channels that detect them. */
public class GetFacesGroupResponseBean {
    @SerializedName("Result")
    private int result;
    @SerializedName("Group")
    private List<GroupBean> group;
    @SerializedName("Channel")
    private List<String> channel;

    public int getResult() {
        return result;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public List<String> getChannel() {
        return channel;
    }
}
