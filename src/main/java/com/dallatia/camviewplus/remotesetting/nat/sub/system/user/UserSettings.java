/*
 * Keeps a recorder's user accounts for the user settings page. loadUser fetches the account list,
 * then its range, then the account rule, and stores each of them on this object. getUserInfo picks
 * the account named by setCurrentUserName from the stored list, and savePassword posts that
 * account's settings back with a new password. setApiLoginInfo must be called first, because both
 * the requests and the rule loader use the login info it sets.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import java.util.HashMap;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/**
 * The user accounts of a recorder: loads them with their limits, holds the chosen account and
 * saves its password.
 */
public class UserSettings {
    /**
     * Base of the three endpoints used here; /Get, /Range and /Set are appended to it.
     */
    private static final String USER_PATH = "/API/SystemConfig/User";

    private ApiLoginInfo apiLoginInfo;
    private String currentUserName;
    private UserInfoResponseBean userInfoResponseBean;
    private UserInfoRangeBean mUserInfoRangeBean;
    /**
     * getUserInfo returns this while no account list is loaded, so callers get a non-null account;
     * the same instance is returned each time.
     */
    private final UserInfoResponseBean.UserInfo emptyUser = new UserInfoResponseBean.UserInfo();

    private AccountRuleLoader accountRuleLoader;

    public void setApiLoginInfo(ApiLoginInfo apiLoginInfo) {
        this.apiLoginInfo = apiLoginInfo;
        // The rule loader is built only here, so the password length getters return 0 until this
        // has been called.
        accountRuleLoader = new AccountRuleLoader(apiLoginInfo);
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    /**
     * Loads the accounts, their range and the account rule; true when the accounts and range came
     * back.
     */
    public Observable<Boolean> loadUser() {
        // The range is asked for only when the account list came back as "success" with data;
        // after that, the range answer decides the result.
        return PageDataApi.call(apiLoginInfo, USER_PATH + "/Get", new RequestWrapper<>(), UserInfoResponseBean.class)
                .flatMap(users -> {
                    if (!"success".equals(users.getResult()) || users.getData() == null) {
                        return Observable.just(false);
                    }
                    userInfoResponseBean = users.getData();
                    return PageDataApi.call(apiLoginInfo, USER_PATH + "/Range", new RequestWrapper<>(), UserInfoRangeBean.class)
                            .map(range -> {
                                mUserInfoRangeBean = range.getData();
                                // The range is stored even when its result is not "success", but
                                // the Observable then yields false.
                                return "success".equals(range.getResult()) && mUserInfoRangeBean != null;
                            });
                })
                .flatMap(loaded -> accountRuleLoader.getAccountRule().onErrorReturnItem("").map(rule -> loaded));
    }

    public int getPasswordMaxLen() {
        return accountRuleLoader == null ? 0 : accountRuleLoader.getPasswordMaxLen();
    }

    public int getPasswordMinLen() {
        return accountRuleLoader == null ? 0 : accountRuleLoader.getPasswordMinLen();
    }

    public UserInfoRangeBean getmUserInfoRangeBean() {
        return mUserInfoRangeBean;
    }

    public UserInfoResponseBean getUserInfoResponseBean() {
        return userInfoResponseBean;
    }

    /** The chosen account (the first one when none is chosen); a blank account before loading. */
    public UserInfoResponseBean.UserInfo getUserInfo() {
        if (userInfoResponseBean == null || userInfoResponseBean.getUserInfo() == null || userInfoResponseBean.getUserInfo().isEmpty()) {
            return emptyUser;
        }
        // Accounts match by exact username. A null currentUserName matches none, so the first
        // account in the map's iteration order is returned.
        for (UserInfoResponseBean.UserInfo info : userInfoResponseBean.getUserInfo().values()) {
            if (info.getUsername() != null && info.getUsername().equals(currentUserName)) {
                return info;
            }
        }
        return userInfoResponseBean.getUserInfo().values().iterator().next();
    }

    /** Saves the chosen account's new password with its settings; the old one proves the change. */
    public Observable<ApiResponse<CorrectionResult>> savePassword(String newPassword, String oldPassword) {
        UserInfoResponseBean.UserInfo info = getUserInfo();
        Map<String, Object> data = new HashMap<>();
        // The chosen name wins; the account's own name is used only when no name was set, and in
        // that case getUserInfo has returned the first account.
        data.put("user_name", currentUserName != null ? currentUserName : info.getUsername());
        data.put("password", newPassword);
        data.put("old_password", oldPassword);
        // login_num and the password sync flag are sent back as they were loaded, next to the two
        // passwords.
        data.put("login_num", info.getLoginNum());
        data.put("ipc_dev_password_sync", info.getIpcDevPasswordSync());
        RequestWrapper<Map<String, Object>> request = new RequestWrapper<>();
        request.setData(data);
        return PageDataApi.call(apiLoginInfo, USER_PATH + "/Set", request, CorrectionResult.class);
    }
}
