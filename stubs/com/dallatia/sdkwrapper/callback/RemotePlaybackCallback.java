// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the callback of a remote (device record) playback session, called on the object given to
// rs_start_remote_playback. Video is not rendered; the states arrive here.
package com.dallatia.sdkwrapper.callback;

public interface RemotePlaybackCallback {
    /**
     * msg is JSON: {"type": "search", "records": [{"begin time", "end time", "record type"}…]} with
     * the channel's records of the day, then {"type": "status", "status": "network frame arrieved"
     * | "playback end" | an error such as "no record"}.
     */
    void remote_playback_callback(String msg);
}
