package com.dallatia.network.dallatia.bean.remotesetting.alarm.siren;

import com.google.gson.annotations.SerializedName;

/** The request of the voice alarm page's reads: its page type. */
public class SirenRequestBean {
    @SerializedName("page_type")
    private String pageType;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
