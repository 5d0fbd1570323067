/*
 * Stores a push token for a device row. DallaTiaPushTokenRepository finds it by deviceKey and
 * returns only the first matching row.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table DALLA_TIA_PUSH_TOKEN_MODEL. */
public class DallaTiaPushTokenModel {
    private Long primaryKey;
    /**
     * The column the repository query matches; as a primitive it reads 0 until set.
     */
    private long deviceKey;
    private String token;

    public DallaTiaPushTokenModel() {
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public long getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(long deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
