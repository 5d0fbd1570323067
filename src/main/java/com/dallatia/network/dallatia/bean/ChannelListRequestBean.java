package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

/** A request for a settings page of every channel; the page type names the page's kind. */
public class ChannelListRequestBean {
    @SerializedName("page_type")
    private String pageType;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
