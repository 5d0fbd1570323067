/*
 * Holds one map from channel key to its list of day strings; getData returns the stored map
 * itself, not a copy.
 */
package com.dallatia.network.dallatia.api;

/** The days with recordings per channel. */
public class ApiPlayBackRangeInfo {
    private java.util.Map<String, java.util.List<String>> data;

    public java.util.Map<String, java.util.List<String>> getData() {
        return data;
    }

    public void setData(java.util.Map<String, java.util.List<String>> data) {
        this.data = data;
    }
}
