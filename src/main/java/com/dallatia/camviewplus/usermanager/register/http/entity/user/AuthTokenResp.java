package com.dallatia.camviewplus.usermanager.register.http.entity.user;

import com.google.gson.annotations.SerializedName;

/** Answer to a token sign-in: ret is "ok", "e_auth_token_expired" or another error. */
public class AuthTokenResp {
    @SerializedName("ret")
    private String ret;

    public String getRet() {
        return ret;
    }

    @Override
    public String toString() {
        return "AuthTokenResp{ret='" + ret + "'}";
    }
}
