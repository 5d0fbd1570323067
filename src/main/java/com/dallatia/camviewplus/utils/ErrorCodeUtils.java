package com.dallatia.camviewplus.utils;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;

/**
 * Turns an error code from the device's API into a message for the user.
 */
public class ErrorCodeUtils {

    /**
     * Known codes get their own text; any other code, or none, gives the generic save-failed text.
     */
    public static String getErrorCodeString(String errorCode) {
        int stringId = R.string.IDS_SAVE_FAILED;
        if ("no_permission".equals(errorCode)) {
            stringId = R.string.IDS_NOPERMISSION;
        } else if ("data_saving_busy".equals(errorCode)) {
            stringId = R.string.REMOTESETTING_DATA_SAVING_BUSY;
        }
        return StringUtils.getString(stringId);
    }
}
