// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the answer of an asynchronous parameter query (the device's JSON, or null when none
// came).
package com.dallatia.sdkwrapper.callback;

public interface AsyncQueryJsonCallback {
    void async_query_json_callback(String param);
}
