package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import com.google.gson.annotations.SerializedName;

/** The limits of the device's user settings: the password length. */
public class UserInfoRangeBean {
    @SerializedName("password_min_length")
    private int passwordMinLength;
    @SerializedName("password_max_length")
    private int passwordMaxLength;

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public int getPasswordMaxLength() {
        return passwordMaxLength;
    }
}
