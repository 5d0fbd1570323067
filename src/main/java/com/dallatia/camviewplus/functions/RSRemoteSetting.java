package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device's remote setting documents through the SDK: each is named by its message type (and
 * the caller's extra keys), read with a get (1000) and written with a set (2000).
 */
public final class RSRemoteSetting {
    private RSRemoteSetting() {
    }

    private static long deviceId(RSDevice device) {
        DeviceConnection connection = device == null ? null : device.getmConnection();
        return connection == null ? 0 : connection.getDeviceId();
    }

    private static String param(int type, JSONObject params) throws JSONException {
        JSONObject param = params == null ? new JSONObject() : new JSONObject(params.toString());
        return param.put("type", type).toString();
    }

    /** The document of the given type, or null when the device is not logged in or has none. */
    public static String getParameter(RSDevice device, int type, int queryType, JSONObject params) {
        long id = deviceId(device);
        if (id == 0) {
            return null;
        }
        try {
            return JniHandler.rs_query_param(id, param(type, params));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes the document of the given type. */
    public static RSDefine.RSErrorCode setParameter(RSDevice device, int type, int queryType, String value) {
        long id = deviceId(device);
        if (id == 0) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        try {
            return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_param(id, param(type, null), value));
        } catch (JSONException e) {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }
}
