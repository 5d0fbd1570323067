// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the status callback of a live preview session, called on the object given to
// rs_start_preview. Video is not rendered; the states arrive here.
package com.dallatia.sdkwrapper.callback;

public interface PreviewCallback {
    /**
     * msg is JSON: {"status": "start open stream" | "network frame arrieved" | "preivew closed" |
     * an error}.
     */
    void preview_callback(String msg);
}
