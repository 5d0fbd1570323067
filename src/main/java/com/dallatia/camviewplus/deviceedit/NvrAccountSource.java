/*
 * Serves account operations for a recorder. A UserSettings object, given the login info in the
 * constructor, handles the user name, user loading, length limits and the plain password change.
 * An AccountRuleLoader fetches the rule text and a PasswordApi saves a password with an activation
 * password. Extra getters expose UserSettings and its range and user-info beans, and two setters
 * edit the login count and the IPC password sync flag on its user info.
 */
package com.dallatia.camviewplus.deviceedit;

import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.AccountRuleLoader;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.PasswordApi;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserSettings;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;

import io.reactivex.Observable;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

public class NvrAccountSource implements AccountSource{
    /**
     * Created inline; the constructor gives it the login info before any call can reach it.
     */
    private UserSettings userSettings = new UserSettings();
    private final AccountRuleLoader userRuleApi;
    private final PasswordApi passwordApi;

    public NvrAccountSource(ApiLoginInfo localAPILoginDto){
        userSettings.setApiLoginInfo(localAPILoginDto);
        userRuleApi = new AccountRuleLoader(localAPILoginDto);
        passwordApi = new PasswordApi(localAPILoginDto);
    }
    @Override
    public void setUserName(String userName) {
        userSettings.setCurrentUserName(userName);
    }

    @Override
    public Observable<String> getAccountRule() {
        return userRuleApi.getAccountRule();
    }

    @Override
    public Observable<Boolean> loadUser() {
        return userSettings.loadUser();
    }

    /**
     * Unlike DeviceAccountSource, the limits come from UserSettings, not the rule loader.
     */
    @Override
    public int getPasswordMaxLength() {
        return userSettings.getPasswordMaxLen();
    }

    @Override
    public int getPasswordMinLength() {
        return userSettings.getPasswordMinLen();
    }

    public UserSettings getmPasswordSetting() {
        return userSettings;
    }

    @Override
    public Observable<ApiResponse<CorrectionResult>> savePasswordAndActivationPassword(String password, String activationPassword, boolean isModified) {
        return passwordApi.savePasswordAndActivationPassword(password, activationPassword, isModified);
    }

    public UserInfoRangeBean getmUserInfoRangeBean() {
        return userSettings.getmUserInfoRangeBean();
    }

    public UserInfoResponseBean getUserInfoResponseBean(){
        return userSettings.getUserInfoResponseBean();
    }

    /**
     * Strings of three or more characters give 0, shorter ones are parsed: "12" gives 12, "123"
     * gives 0. An empty or non-numeric string of one or two characters throws
     * NumberFormatException.
     */
    public void setUserInfoResponseBeanMaxLoginNum(String maxLoginNum){
        int intMaxNum = 0;
        if(maxLoginNum.length()<3) {
            intMaxNum = Integer.valueOf(maxLoginNum);
        }
        userSettings.getUserInfo().setLoginNum(intMaxNum);
    }

    public void setSynIPCDeviceChecked(boolean isChecked){
        userSettings.getUserInfo().setIpcDevPasswordSync(isChecked);
    }

    @Override
    public Observable<ApiResponse<CorrectionResult>> savePassword(String newPassword, String oldPassword, String activationPWD) {
        // The old password is forwarded to UserSettings; the activation password is not used.
        return userSettings.savePassword(newPassword, oldPassword);
    }
}
