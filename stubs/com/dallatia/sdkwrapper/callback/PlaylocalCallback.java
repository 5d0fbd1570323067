// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the local playback status callback the SDK calls on the object given to
// rs_start_local_playback.
package com.dallatia.sdkwrapper.callback;

public interface PlaylocalCallback {
    /** Playback states as JSON, e.g. {"status":"play start"}, {"status":"play end"}. */
    void playlocal_callback(String status);
}
