/*
 * Stores one result string per device row, linked by deviceKey, as a greenDAO entity with plain
 * accessors.
 */
package com.dallatia.camviewplus.model;

/** greenDAO entity, table DALLA_TIA_PUSH_QUERY_RESULT_MODEL. */
public class DallaTiaPushQueryResultModel {
    private Long primaryKey;
    /**
     * A primitive long, so it reads 0 until set rather than null.
     */
    private long deviceKey;
    private String result;

    public DallaTiaPushQueryResultModel() {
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
