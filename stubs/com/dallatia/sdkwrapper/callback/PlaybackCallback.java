// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the record search callback the SDK calls on the object given to rs_search_record_by_day.
package com.dallatia.sdkwrapper.callback;

public interface PlaybackCallback {
    /**
     * The day's records the device found: {"result":"success","records":[{"begin time":…,
     * "end time":…,"record type":…,"record_type_ex":[…]}…]}, or {"result":"failed","reason":…}.
     */
    void record_search_callback(String result);
}
