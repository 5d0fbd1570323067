package com.dallatia.network.dallatia.bean.remotesetting.alarm.siren;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** The siren (or voice alarm) settings sent to the device. */
public class SirenRequestBean implements Serializable {
    @SerializedName("page_type")
    private String pageType;
    @SerializedName("channel_info")
    private Map<String, SirenResponseBean.ChannelInfo> infoMap;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public Map<String, SirenResponseBean.ChannelInfo> getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(Map<String, SirenResponseBean.ChannelInfo> infoMap) {
        this.infoMap = infoMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SirenRequestBean that = (SirenRequestBean) o;
        return Objects.equals(pageType, that.pageType)
                && Objects.equals(infoMap, that.infoMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageType, infoMap);
    }
}
