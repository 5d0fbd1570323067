package com.dallatia.camviewplus.functions;

import com.dallatia.sdkwrapper.callback.RemoteTestCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

/**
 * Sends a remote test command to a device; the device's answer arrives in the callback with the
 * command number.
 */
public class RemoteTest {
    public static int remoteTest(long deviceId, int cmd, String param, RemoteTestCallback callback) {
        return JniHandler.rs_remote_test(deviceId, cmd, param, callback);
    }
}
