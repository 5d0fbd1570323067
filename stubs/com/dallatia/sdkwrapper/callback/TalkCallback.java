// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the talk callback the SDK calls on the object given to rs_start_talk_to_device/_channel.
package com.dallatia.sdkwrapper.callback;

public interface TalkCallback {
    /**
     * The talk line's state as the device answers it, e.g. {"status":"talk start"} or
     * {"status":"talk stop"}.
     */
    void talk_status_callback(String status);
}
