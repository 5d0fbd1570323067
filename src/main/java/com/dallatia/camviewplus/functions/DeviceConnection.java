/*
 * Owns the native device handle for one device: startLogin builds a JSON login request from the
 * device model and app configuration, creates a native device and logs in, and startLogout logs
 * out and destroys it. The handle lives in deviceId, where 0 means no device has been created, and
 * the synchronized methods serialize login, logout and P2P reset on it. getP2PType classifies an
 * address string into the connection type that goes into the login request and decides whether a
 * reset applies.
 */
package com.dallatia.camviewplus.functions;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConnection {
    private static final String TAG = "RSConnection";
    /**
     * Native device handle from rs_create_device; other session classes read it through
     * getDeviceId and pass it to their native calls.
     */
    private long deviceId = 0;

    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Returns null before login and after a successful logout, without calling native code.
     */
    public String getLoginRsp() {
        if (deviceId != 0) {
            return JniHandler.rs_get_login_rsp(deviceId);
        }
        return null;
    }

    public synchronized void resetP2PConnection(RSDevice device) {
        if (deviceId == 0 || device == null) {
            return;
        }
        String type = getP2PType(device.getModel().getAddress());
        LogUtils.i(TAG, "[%s] resetP2PConnection, p2p type: %s", device.getModel().getAddress(), type);
        // Only these five types get a native connection reset; addresses classed as "ip", "id" or
        // "shangyun v2" are left alone.
        if (type.equals("tutk") || type.equals("lorex") || type.equals("vv") || type.equals("rs") || type.equals("rsvv")) {
            JniHandler.rs_reset_connection(deviceId);
        }
    }

    public synchronized RSDefine.RSErrorCode startLogin(RSDevice device) throws JSONException {
        // A second call while a handle exists returns success without rebuilding the request or
        // logging in again.
        if (deviceId != 0) {
            LogUtils.i(TAG, "[%s] startLogin, device has login, device_id: %d", device.getModel().getAddress(), deviceId);
            return RSDefine.RSErrorCode.rs_success;
        }
        JSONObject json = new JSONObject();
        DeviceModel model = device.getModel();
        String p2p_type = getP2PType(model.getAddress());
        json.put("ip or id", model.getAddress());
        json.put("media port", model.getPort());
        json.put("user", model.getUserName());
        json.put("password", device.getPassword());
        // The DDNS server address is sent only for the "id" type; every other type gets an empty
        // string.
        json.put("ddns id server addr", "id".equals(p2p_type) ? AppConfig.INSTANCE.getDDNSServerAddress() : "");
        json.put("p2p type", p2p_type);
        json.put("oem type", AppConfig.INSTANCE.getOemType());
        json.put("protocol", "auto");
        json.put("enable_http_api_version_check", true);
        json.put("remote_terminal_info", "android,"+ DeviceUtils.getManufacturer());
        json.put("register_uid", DallaTiaApplication.getInstance().getPhoneUid());
        json.put("support_new_schedule", true);
        LogUtils.d(TAG, "[%s] startLogin, p2p_type: %s", model.getAddress(), p2p_type);
        String param = json.toString();
        try {
            deviceId = JniHandler.rs_create_device();
        }catch (Exception e){
            LogUtils.e(TAG,"rs_create_device error");
        }
        int ret = JniHandler.rs_device_login_ex(deviceId, param, device);
        return RSDefine.RSErrorCode.valueOf(ret);
    }

    public synchronized RSDefine.RSErrorCode startLogout() {
        // If logout fails, the handle is neither destroyed nor cleared, so deviceId stays set and
        // a later startLogout can retry.
        int ret = JniHandler.rs_device_logout(deviceId);
        if (RSDefine.RSErrorCode.valueOf(ret) != RSDefine.RSErrorCode.rs_success) {
            return RSDefine.RSErrorCode.valueOf(ret);
        }
        ret = JniHandler.rs_destroy_device(deviceId);
        deviceId = 0;
        return RSDefine.RSErrorCode.valueOf(ret);
    }

    public static String getP2PType(String address) {
        // Addresses shorter than 3 characters return early, which keeps the two- and
        // three-character substrings below in range.
        if (address.length() < 3) {
            return "ip";
        }
        if (address.contains(".")) {
            return "ip";
        }
        String tempString2 = address.substring(0, 2);
        String tempString3 = address.substring(0, 3);
        // "sn" may appear anywhere in the address, and this runs before the length-20 test, so a
        // 12-character address containing "sn" becomes "id".
        if (address.contains("sn") && address.length() < 13) {
            return "id";
        }
        if (address.length() == 20) {
            return "tutk";
        }
        if (P2pPrefixes.CH_PREFIX.equals(tempString2)) {
            return P2pPrefixes.CHA_PREFIX.equals(tempString3) ? "vv" : "tutk";
        }
        if (P2pPrefixes.QR_PREFIX.equals(tempString2)) {
            return "vv";
        }
        if (P2pPrefixes.BSC_PREFIX.equals(tempString3) || P2pPrefixes.DYN_PREFIX.equals(tempString3) || P2pPrefixes.HST_PREFIX.equals(tempString3)
                || P2pPrefixes.OPT_PREFIX.equals(tempString3) || P2pPrefixes.RDS_PREFIX.equals(tempString3) || P2pPrefixes.LUX_PREFIX.equals(tempString3) || P2pPrefixes.SAT_PREFIX.equals(tempString3)) {
            return "vv";
        }
        if (P2pPrefixes.RSV_PREFIX.equals(tempString3) || P2pPrefixes.HGV_PREFIX.equals(tempString3) || P2pPrefixes.LZV_PREFIX.equals(tempString3) || P2pPrefixes.ZIP_PREFIX.equals(tempString3)) {
            return "rsvv";
        }
        if (P2pPrefixes.KMC_PREFIX.equals(tempString3) || P2pPrefixes.KOC_PREFIX.equals(tempString3)) {
            return "shangyun v2";
        }
        // Addresses that match no prefix fall back to the Dallatia ID pattern, and otherwise to
        // "tutk".
        if (isDallatiaP2p(address)) {
            return "rs";
        }
        return "tutk";
    }

    public static boolean isDallatiaP2p(String id) {
        // Matches exactly 18 characters drawn from lowercase letters other than l and o and the
        // digits 2 to 9; uppercase input or any other length fails.
        return RegexUtils.isMatch("^[a-km-np-z2-9]{18}$", id);
    }

    /**
     * True as soon as any character is a letter (Character.isLetter, so non-Latin letters count);
     * an all-digit or empty address gives false.
     */
    public static boolean isUseDDNSLoginDev(String address) {
        for (int i = 0; i < address.length(); i++) {
            char a = address.charAt(i);
            if (Character.isLetter(a)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uppercase prefixes compared with the first two or three characters of an address in
     * getP2PType.
     */
    public static class P2pPrefixes {
        public static final String CH_PREFIX = "CH";
        public static final String CHA_PREFIX = "CHA";
        public static final String QR_PREFIX = "QR";
        public static final String BSC_PREFIX = "BSC";
        public static final String DYN_PREFIX = "DYN";
        public static final String HST_PREFIX = "HST";
        public static final String OPT_PREFIX = "OPT";
        public static final String RDS_PREFIX = "RDS";
        public static final String SAT_PREFIX = "SAT";
        public static final String RSV_PREFIX = "RSV";
        public static final String HGV_PREFIX = "HGV";
        public static final String LZV_PREFIX = "LZV";
        public static final String ZIP_PREFIX = "ZIP";
        public static final String KMC_PREFIX = "KMC";
        public static final String KOC_PREFIX = "KOC";
        public static final String LUX_PREFIX = "LUX";
    }

}
