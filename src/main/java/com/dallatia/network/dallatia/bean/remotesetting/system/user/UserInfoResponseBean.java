/*
 * Holds the device's user list as a map from level to UserInfo. UserInfoSaveRequest uses the same
 * UserInfo type for its values, so an entry read here can be changed and put into a save. Every
 * field is boxed, so a key absent from the answer stays null rather than false or 0.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import java.util.Map;

/** The device's users by user level (e.g. "ADMIN"). */
public class UserInfoResponseBean {
    /**
     * Keyed by user level; a level missing from the answer gives null from get().
     */
    private Map<String, UserInfo> userInfo;

    public Map<String, UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, UserInfo> userInfo) {
        this.userInfo = userInfo;
    }


    /** One user: enabled, name, login limit, password sync with the IP cameras. */
    public static class UserInfo {
        private Boolean userEnable;
        private Boolean usernameEnable;
        private String username;
        private String password;
        private String originalPassword;
        /**
         * Boxed like the other fields, so auto-unboxing it into an int throws NullPointerException
         * when the answer had no loginNum.
         */
        private Integer loginNum;
        private Boolean ipcDevPasswordSync;

        public Boolean getUserEnable() {
            return userEnable;
        }

        public void setUserEnable(Boolean userEnable) {
            this.userEnable = userEnable;
        }

        public Boolean getUsernameEnable() {
            return usernameEnable;
        }

        public void setUsernameEnable(Boolean usernameEnable) {
            this.usernameEnable = usernameEnable;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getOriginalPassword() {
            return originalPassword;
        }

        public void setOriginalPassword(String originalPassword) {
            this.originalPassword = originalPassword;
        }

        public Integer getLoginNum() {
            return loginNum;
        }

        public void setLoginNum(Integer loginNum) {
            this.loginNum = loginNum;
        }

        public Boolean getIpcDevPasswordSync() {
            return ipcDevPasswordSync;
        }

        public void setIpcDevPasswordSync(Boolean ipcDevPasswordSync) {
            this.ipcDevPasswordSync = ipcDevPasswordSync;
        }

        /**
         * Null-safe view of userEnable: both null and false give false, so an entry without the
         * userEnable key counts as disabled. getUserEnable still returns the raw Boolean,
         * including null.
         */
        public boolean isUserEnable() {
            return userEnable != null && userEnable;
        }
    }
}
