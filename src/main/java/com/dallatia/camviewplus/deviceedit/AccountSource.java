/*
 * Account operations for a connected device, returned as RxJava Observables: picking a user,
 * fetching the account rule, loading the user, reading password length limits and saving
 * passwords.
 */
package com.dallatia.camviewplus.deviceedit;

import io.reactivex.Observable;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

public interface AccountSource {

    void setUserName(String userName);

    Observable<String> getAccountRule();

    Observable<Boolean> loadUser();

    Observable<ApiResponse<CorrectionResult>> savePassword(String newPassword, String oldPassword, String activationPwd);

    int getPasswordMaxLength();

    int getPasswordMinLength();

    Observable<ApiResponse<CorrectionResult>> savePasswordAndActivationPassword(String password, String activationPassword, boolean isModified);
}
