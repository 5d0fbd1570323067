package com.dallatia.network.dallatia.bean;

/** The alarm light and siren settings of several channels. */
public class MulChnAlarmResponse {
    private java.util.List<Floodlight2AudioAlarmResponseBean> chnList;

    public java.util.List<Floodlight2AudioAlarmResponseBean> getChnList() {
        return chnList;
    }

    public void setChnList(java.util.List<Floodlight2AudioAlarmResponseBean> chnList) {
        this.chnList = chnList;
    }
}
