// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the answer of a remote test command (the command number and the device's JSON answer).
package com.dallatia.sdkwrapper.callback;

import org.json.JSONException;

public interface RemoteTestCallback {
    void remoteTestCallback(int cmd, String answer) throws JSONException;
}
