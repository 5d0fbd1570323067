package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import java.util.Map;

/** Saves users, keyed by user level; a password change carries the original password. */
public class UserInfoSaveRequest {
    private Map<String, UserInfoResponseBean.UserInfo> userInfo;

    public Map<String, UserInfoResponseBean.UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, UserInfoResponseBean.UserInfo> userInfo) {
        this.userInfo = userInfo;
    }
}
