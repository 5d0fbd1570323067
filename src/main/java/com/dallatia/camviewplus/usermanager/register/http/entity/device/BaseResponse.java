package com.dallatia.camviewplus.usermanager.register.http.entity.device;

/** An answer of the device's access-point API: result "success" or an error, and its data. */
public class BaseResponse<T> {
    private String result;
    private String reason;
    private T data;

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{result=" + result + ", reason=" + reason + ", data=" + data + "}";
    }
}
