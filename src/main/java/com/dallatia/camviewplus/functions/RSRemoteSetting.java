package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.sdkwrapper.callback.AsyncQueryJsonCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads and writes a device's parameter documents through the device SDK. A document is chosen by
 * its message number and the selectors of the request's data (such as a channel); the operation
 * code (the page's query type for a read, 2000 for a write) tells the SDK how it is asked and does
 * not choose the document, so what a write stores, the next read returns.
 */
public class RSRemoteSetting {
    private static final String ERROR = "err";

    private RSRemoteSetting() {
    }

    private static long deviceId(RSDevice device) {
        if (device == null || device.getmConnection() == null || !device.isConnected.get()) {
            return 0;
        }
        return device.getmConnection().getDeviceId();
    }

    private static String selector(int message, JSONObject data) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("message", message);
        if (data != null) {
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String key = it.next();
                param.put(key, data.get(key));
            }
        }
        return param.toString();
    }

    /** The document as the device's JSON text, or "err" when the device is offline or has none. */
    public static String getParameter(RSDevice device, int message, int operation, JSONObject data) {
        long id = deviceId(device);
        if (id == 0) {
            return ERROR;
        }
        try {
            String answer = JniHandler.rs_query_param(id, selector(message, data));
            return answer == null ? ERROR : answer;
        } catch (JSONException e) {
            return ERROR;
        }
    }

    /** Writes the JSON document (an object) under the message number. */
    public static RSDefine.RSErrorCode setParameter(RSDevice device, int message, int operation, String json) {
        long id = deviceId(device);
        if (id == 0 || json == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        try {
            return RSDefine.RSErrorCode.valueOf(JniHandler.rs_set_param(id, selector(message, null), json));
        } catch (JSONException e) {
            return RSDefine.RSErrorCode.rs_fail;
        }
    }

    /**
     * Asks for the document that the JSON selector names; the answer, or null when none came,
     * reaches the callback from the SDK's thread.
     */
    public static RSDefine.RSErrorCode asyncGetParameter(RSDevice device, String param, AsyncQueryJsonCallback callback) {
        long id = deviceId(device);
        if (id == 0) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_async_query_json(id, param, callback));
    }
}
