/*
 * Implements AccountSource for a single device reached with one set of login info: a rule loader
 * supplies the account rule and the password length limits, and a password API performs the saves.
 * Each method forwards to one of these two helpers.
 */
package com.dallatia.camviewplus.deviceedit;

import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.AccountRuleLoader;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.PasswordApi;
import com.dallatia.network.dallatia.api.ApiLoginInfo;

import io.reactivex.Observable;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

public class DeviceAccountSource implements AccountSource {

    private final AccountRuleLoader userRuleApi;
    private PasswordApi passwordApi;

    public DeviceAccountSource(ApiLoginInfo localAPILoginDto){
        // Both helpers get the same login info, so rule reads and password saves go to the same
        // device.
        userRuleApi = new AccountRuleLoader(localAPILoginDto);
        passwordApi = new PasswordApi(localAPILoginDto);
    }

    /**
     * Empty: the login's account is used, so the given name is ignored.
     */
    @Override
    public void setUserName(String userName) {

    }

    @Override
    public Observable<String> getAccountRule() {
        return userRuleApi.getAccountRule();
    }

    /**
     * A single device has one account, the login's: loading it is loading its rule, which gives
     * the password length limits.
     */
    @Override
    public Observable<Boolean> loadUser() { return userRuleApi.getAccountRule().map(rule -> true); }

    @Override
    public Observable<ApiResponse<CorrectionResult>> savePassword(String newPassword, String oldPassword, String activationPWD) {
        return passwordApi.savePassword(newPassword);
    }

    @Override
    public int getPasswordMaxLength() {
        return userRuleApi.getPasswordMaxLen();
    }

    @Override
    public int getPasswordMinLength() {
        return userRuleApi.getPasswordMinLen();
    }

    @Override
    public Observable<ApiResponse<CorrectionResult>> savePasswordAndActivationPassword(String password, String activationPassword, boolean isModified) {
        return passwordApi.savePasswordAndActivationPassword(password, activationPassword, isModified);
    }
}
