/*
 * Loads the permission settings of one user level from the device, keeps a deep copy as a snapshot
 * to detect edits, and sends the whole user map back on save. Callers set the login info and the
 * user key, call loadPolicy, change the object returned by getPermissionInfo, check
 * isPolicyDataChanged, then call savePolicy. All state lives in the instance and is replaced by
 * each successful load.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermission;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionRequest;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionSaveRequest;
import com.dallatia.network.dallatia.function.RemoteSettingApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;

public class UserPermissionManager {

    private ApiLoginInfo loginInfo;
    /**
     * Deep copy taken at load and after each successful save; isPolicyDataChanged compares against
     * it.
     */
    private UserPermissionInfo snapshotPermissionInfo;
    private UserPermissionInfo permissionInfo;
    private String currentUserKey;
    /**
     * Every user entry from the last successful load. savePolicy sends this map, not only the
     * current user's entry.
     */
    private Map<String, UserPermission.UserInfo> userInfoMap;


    public UserPermissionManager() {

    }

    public void setApiLoginInfo(ApiLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * The key is used both as the requested user level and as the lookup key into the response
     * map, so it must be set before loadPolicy.
     */
    public void setCurrentUserKey(String userLevel) {
        currentUserKey = userLevel;
    }

    public UserPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    /**
     * Relies on UserPermissionInfo.equals, and reports no change until a load has stored both
     * objects.
     */
    public boolean isPolicyDataChanged() {
        if (permissionInfo != null && snapshotPermissionInfo != null) {
            return !permissionInfo.equals(snapshotPermissionInfo);
        }
        return false;
    }

    public Observable<Boolean> loadPolicy() {
        UserPermissionRequest permissionRequest = new UserPermissionRequest();
        permissionRequest.setType("GetPermission");
        permissionRequest.setUserLevel(currentUserKey);

        RequestWrapper<UserPermissionRequest> wrapper = new RequestWrapper<>();
        wrapper.setData(permissionRequest);
        return RemoteSettingApi.getUserPermission(Utils.getApp(), wrapper, loginInfo)
                .flatMap((Function<ApiResponse<Map<String, UserPermission.UserInfo>>, ObservableSource<Boolean>>) response -> {
                    // Emits only the request result. success is true even when the map lacks
                    // currentUserKey, and in that case permissionInfo keeps its previous value.
                    boolean success = "success".equals(response.getResult());
                    if (success) {
                        userInfoMap = response.getData();
                        if (userInfoMap != null) {
                            UserPermission.UserInfo userInfo = userInfoMap.get(currentUserKey);
                            if (userInfo != null) {
                                this.permissionInfo = userInfo.getPermission();
                                if (this.permissionInfo != null) {
                                    // A separate copy keeps later edits to permissionInfo from
                                    // also changing the snapshot, which would hide every change.
                                    this.snapshotPermissionInfo = DeepCopyUtils.copy(this.permissionInfo);
                                }

                            }
                        }
                    }
                    return Observable.just(success);
                });
    }


    public Observable<Boolean> savePolicy() {
        // Without a loaded map there is nothing to send, so it reports false and makes no request.
        if (userInfoMap == null) {
            return Observable.just(false);
        }

        UserPermissionSaveRequest saveRequest = new UserPermissionSaveRequest();
        saveRequest.setType("SavePermission");
        saveRequest.setUserInfo(userInfoMap);

        RequestWrapper<UserPermissionSaveRequest> wrapper = new RequestWrapper<>();
        wrapper.setData(saveRequest);

        return RemoteSettingApi.setUserPermission(Utils.getApp(), wrapper, loginInfo)
                .flatMap((Function<ApiResponse<Object>, ObservableSource<Boolean>>) response -> {
                    boolean success = "success".equals(response.getResult());
                    if (success) {
                        // Re-basing the snapshot makes isPolicyDataChanged false again until the
                        // next edit. A failed save leaves the snapshot unchanged, so the edit
                        // still counts as pending.
                        this.snapshotPermissionInfo = DeepCopyUtils.copy(this.permissionInfo);
                    }
                    return Observable.just(success);
                });
    }
}
