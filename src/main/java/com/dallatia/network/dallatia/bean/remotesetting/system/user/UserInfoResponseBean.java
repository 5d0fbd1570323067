package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The device's user accounts. */
public class UserInfoResponseBean {
    @SerializedName("user_info")
    private List<UserInfo> userInfo = new ArrayList<>();

    public List<UserInfo> getUserInfo() {
        return userInfo;
    }

    /** One account: its name, how many may log in with it at once, IPC password sync. */
    public static class UserInfo {
        @SerializedName("user_name")
        private String userName;
        @SerializedName("login_num")
        private int loginNum;
        @SerializedName("ipc_dev_password_sync")
        private boolean ipcDevPasswordSync;

        public String getUserName() {
            return userName;
        }

        public int getLoginNum() {
            return loginNum;
        }

        public void setLoginNum(int loginNum) {
            this.loginNum = loginNum;
        }

        public boolean isIpcDevPasswordSync() {
            return ipcDevPasswordSync;
        }

        public void setIpcDevPasswordSync(boolean ipcDevPasswordSync) {
            this.ipcDevPasswordSync = ipcDevPasswordSync;
        }
    }
}
