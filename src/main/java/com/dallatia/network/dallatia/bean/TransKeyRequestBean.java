package com.dallatia.network.dallatia.bean;

/** Asks the device for the keys of the given types (e.g. "base_salt"). */
public class TransKeyRequestBean {
    private String[] type;

    public String[] getType() {
        return type;
    }

    public void setType(String[] type) {
        this.type = type;
    }
}
