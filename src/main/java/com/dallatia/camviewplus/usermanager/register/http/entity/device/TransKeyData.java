package com.dallatia.camviewplus.usermanager.register.http.entity.device;

/** The device's public key (Base64) and the sequence number to encrypt the next request with. */
public class TransKeyData {
    private String key;
    private Integer seq;

    public String getKey() {
        return key;
    }

    public Integer getSeq() {
        return seq;
    }
}
