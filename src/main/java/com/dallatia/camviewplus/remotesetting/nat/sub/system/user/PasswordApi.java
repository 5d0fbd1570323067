/*
 * Builds request bodies for the single password-set path and sends them with the stored login
 * info. Each public method puts the logged-in user name and its own fields into a map. It then
 * hands the map to send, which wraps it in a RequestWrapper and calls PageDataApi with
 * CorrectionResult as the result type.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.util.PageDataApi;

import java.util.HashMap;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/** Sets the password of the logged-in account of a single device. */
public class PasswordApi {
    private static final String PATH = "/API/SystemConfig/Password/Set";
    private final ApiLoginInfo loginInfo;

    public PasswordApi(ApiLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public Observable<ApiResponse<CorrectionResult>> savePassword(String newPassword) {
        // The user name always comes from the login info, so the password that is set belongs to
        // the account used to call the device.
        Map<String, Object> data = new HashMap<>();
        data.put("user_name", loginInfo.getUserName());
        data.put("password", newPassword);
        return send(data);
    }

    /** Sets the password and the activation password; isModified says the password changed. */
    public Observable<ApiResponse<CorrectionResult>> savePasswordAndActivationPassword(String password, String activationPassword,
                                                                                       boolean isModified) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_name", loginInfo.getUserName());
        data.put("password", password);
        data.put("activation_password", activationPassword);
        // password_modified is sent as a boolean, telling the device whether password holds a new
        // value.
        data.put("password_modified", isModified);
        return send(data);
    }

    /**
     * Every request of this class goes to PATH; only the data map differs between the two public
     * methods.
     */
    private Observable<ApiResponse<CorrectionResult>> send(Map<String, Object> data) {
        RequestWrapper<Map<String, Object>> request = new RequestWrapper<>();
        request.setData(data);
        return PageDataApi.call(loginInfo, PATH, request, CorrectionResult.class);
    }
}
