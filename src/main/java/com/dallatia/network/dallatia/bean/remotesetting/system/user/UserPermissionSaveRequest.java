/*
 * Pairs a type string with the level-keyed map that UserPermission holds, so a map read through
 * UserPermission.getUserInfo can be set here as it is.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import java.util.Map;

/** Saves the rights of the user levels. */
public class UserPermissionSaveRequest {
    private String type;
    private Map<String, UserPermission.UserInfo> userInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, UserPermission.UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, UserPermission.UserInfo> userInfo) {
        this.userInfo = userInfo;
    }
}
