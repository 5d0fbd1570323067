// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the human-face parameter session's callbacks (device replies and session status).
package com.dallatia.sdkwrapper.callback;

public interface FaceIntelligenceCallback {
    /** One reply of the device, UTF-8 JSON text. */
    void human_face_param_data_callback(byte[] bytes);

    /** The session's status, e.g. {"status":"success"} once the device has opened it. */
    void human_face_param_status_callback(String status);
}
