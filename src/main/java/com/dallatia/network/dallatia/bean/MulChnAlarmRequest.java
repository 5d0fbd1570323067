package com.dallatia.network.dallatia.bean;

/** The channels whose alarm lights and sirens are asked for. */
public class MulChnAlarmRequest {
    private java.util.List<String> chs;

    public java.util.List<String> getChs() {
        return chs;
    }

    public void setChs(java.util.List<String> chs) {
        this.chs = chs;
    }
}
