/*
 * Loads and saves one device user, chosen by its level key. load chains three requests: the
 * levels' ranges, the user map and the account rules. It keeps this key's range and user in fields
 * that the getters read. The rule getters pass straight through to AccountRuleLoader. The user and
 * range getters return null before a load or when the device has no entry for the key.
 * savePassword builds a one-entry save request keyed by the same level.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import android.content.Context;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoSaveRequest;
import com.dallatia.network.dallatia.function.RemoteSettingApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import io.reactivex.Observable;
import response.ResponseData;

/**
 * One device user (by user level, e.g. "ADMIN"): its settings and the levels' ranges as loaded from
 * the device, the account rules, and the save of its name and password.
 */
public class UserRepository {
    private final Context context;
    private final RSDevice rsDevice;
    private final String currentUserKey;
    /**
     * Built once from the device's login info; the rule getters below all read from it.
     */
    private final AccountRuleLoader accountRuleLoader;
    private UserInfoResponseBean.UserInfo userInfo;
    private UserInfoRangeBean.UserInfo.UserDetailItem.Items rangeItems;

    public UserRepository(Context context, RSDevice rsDevice, String currentUserKey) {
        this.context = context;
        this.rsDevice = rsDevice;
        this.currentUserKey = currentUserKey;
        this.accountRuleLoader = new AccountRuleLoader(rsDevice.getApiLoginInfo());
    }

    /** Loads the user, its level's range and the account rules; true when the user was found. */
    public Observable<Boolean> load() {
        return RemoteSettingApi.getUserInfoRange(context, rsDevice.getApiLoginInfo())
                .flatMap(range -> {
                    // rangeItems is updated only when the whole range path is present; otherwise
                    // it keeps its previous value, which is null before the first load. A key
                    // missing from the ranges sets it to null.
                    if (range.getData() != null && range.getData().getUserInfo() != null
                            && range.getData().getUserInfo().getItems() != null) {
                        UserInfoRangeBean.UserInfo.UserDetailItem detail = range.getData().getUserInfo().getItems().get(currentUserKey);
                        rangeItems = detail == null ? null : detail.getItems();
                    }
                    // An error from either device request ends the whole load with that error;
                    // only the rule step below has a fallback.
                    return RemoteSettingApi.getUserInfo(context, rsDevice.getApiLoginInfo());
                })
                .flatMap(users -> {
                    Map<String, UserInfoResponseBean.UserInfo> map = users.getData() == null ? null : users.getData().getUserInfo();
                    // A user map without this key leaves userInfo null, and the load then emits
                    // false instead of failing.
                    userInfo = map == null ? null : map.get(currentUserKey);
                    // A failed rule request becomes "", so the load still completes; the rule
                    // string itself is discarded by the map below.
                    return accountRuleLoader.getAccountRule().onErrorReturnItem("");
                })
                .map(rule -> userInfo != null);
    }

    public Observable<String> getAccountRule() {
        return accountRuleLoader.getAccountRule();
    }

    public String getCurrentUserKey() {
        return currentUserKey;
    }

    public String getCurrentUserName() {
        return userInfo == null ? null : userInfo.getUsername();
    }

    public RSDevice getRsDevice() {
        return rsDevice;
    }

    public UserInfoResponseBean.UserInfo getUserInfo() {
        return userInfo;
    }

    /** The level's range of rights, or null when the device gave none. */
    public UserInfoRangeBean.UserInfo.UserDetailItem.Items.Permission.PermissionItems getPermissionRange() {
        // Null unless both the range items and their permission part are present.
        return rangeItems == null || rangeItems.getPermission() == null ? null : rangeItems.getPermission().getItems();
    }

    /** The login limits offered (0 = unlimited), or null when the device gave none. */
    public List<Integer> getMaxLoginNumList() {
        // Null unless both the range items and their login-number part are present.
        if (rangeItems == null || rangeItems.getLoginNum() == null) {
            return null;
        }
        return rangeItems.getLoginNum().getItems();
    }

    public int getUsernameMaxLen() {
        return accountRuleLoader.getUsernameMaxLen();
    }

    public int getUsernameMinLen() {
        return accountRuleLoader.getUsernameMinLen();
    }

    public int getPasswordMaxLen() {
        return accountRuleLoader.getPasswordMaxLen();
    }

    public int getPasswordMinLen() {
        return accountRuleLoader.getPasswordMinLen();
    }

    public List<String> getUsernameCharacterCombinations() {
        return accountRuleLoader.getUsernameCharacterCombinations();
    }

    public String getUsernameSpecial() {
        return accountRuleLoader.getUsernameSpecial();
    }

    public boolean getNotSameUsername() {
        return accountRuleLoader.getNotSameUsername();
    }

    public String getPasswordSpecial() {
        return accountRuleLoader.getPasswordSpecial();
    }

    public Integer getPasswordCombinationsNum() {
        return accountRuleLoader.getPasswordCombinationsNum();
    }

    /**
     * Saves the user's enable state, name, login limit and password sync with the new password; the
     * device checks the original password.
     */
    public Observable<ApiResponse<ResponseData>> savePassword(boolean enable, String newPassword, String originPassword, String userName) {
        // The login limit, the IPC password sync and the user-name enable flag are copied from the
        // loaded user, so the request resends the device's current values for them. Before a load
        // they stay unset.
        UserInfoResponseBean.UserInfo saved = new UserInfoResponseBean.UserInfo();
        if (userInfo != null) {
            saved.setLoginNum(userInfo.getLoginNum());
            saved.setIpcDevPasswordSync(userInfo.getIpcDevPasswordSync());
            saved.setUsernameEnable(userInfo.getUsernameEnable());
        }
        saved.setUserEnable(enable);
        saved.setUsername(userName);
        saved.setPassword(newPassword);
        saved.setOriginalPassword(originPassword);
        UserInfoSaveRequest request = new UserInfoSaveRequest();
        // A one-entry map under currentUserKey, so the request addresses only this level's user.
        request.setUserInfo(Collections.singletonMap(currentUserKey, saved));
        RequestWrapper<UserInfoSaveRequest> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        // The raw response is returned; judging success is left to the caller.
        return RemoteSettingApi.setUserInfo(context, wrapper, rsDevice.getApiLoginInfo());
    }
}
