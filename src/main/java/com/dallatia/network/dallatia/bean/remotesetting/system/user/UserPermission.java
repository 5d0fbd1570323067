/*
 * Wraps a level-keyed map whose values each hold one UserPermissionInfo. UserPermissionSaveRequest
 * carries the same map type.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import java.util.Map;

/** The rights of the device's user levels, keyed by level. */
public class UserPermission {
    private Map<String, UserInfo> userInfo;

    public Map<String, UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, UserInfo> userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * An extra layer between the level key and its rights, so a level's rights are read as
     * getUserInfo().get(level).getPermission().
     */
    public static class UserInfo {
        private UserPermissionInfo permission;

        public UserPermissionInfo getPermission() {
            return permission;
        }

        public void setPermission(UserPermissionInfo permission) {
            this.permission = permission;
        }

    }
}
