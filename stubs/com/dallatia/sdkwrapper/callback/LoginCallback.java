// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper) over a native library that cannot
// be had: the login status callback the SDK calls on the object given to rs_device_login_ex.
package com.dallatia.sdkwrapper.callback;

public interface LoginCallback {
    /** status is "login success" (loginRsp then holds the device's answer) or a failure text. */
    void login_callback(String status, String loginRsp);
}
