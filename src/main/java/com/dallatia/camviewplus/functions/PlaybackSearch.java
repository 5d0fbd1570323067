/*
 * Searches a channel's recordings over a time range through the native SDK. startSearch turns the
 * stream type, record type filters and time range into a JSON request, starts the native search
 * with a PlaybackCallback and keeps the returned session id; stopSearch ends that search and
 * resets the id. The parameters of the last search are kept in fields.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.PlaybackCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackSearch {
    private long sessionId = 0;
    /**
     * Set and read by callers through the accessors below; startSearch and stopSearch leave it
     * unchanged.
     */
    private boolean needSwitchToMainStream = false;
    private int recordType;
    private String beginTime;
    private String endTime;
    private RSDefine.StreamType streamType;
    private List<Integer> recordTypes;

    public boolean isNeedSwitchToMainStream() {
        return needSwitchToMainStream;
    }

    public void setNeedSwitchToMainStream(boolean needSwitchToMainStream) {
        this.needSwitchToMainStream = needSwitchToMainStream;
    }

    private static final String TAG = "q";

    public RSDefine.RSErrorCode startSearch(RSChannel channel, String beginTime, String endTime, RSDefine.StreamType streamType, int recordType, List<Integer> recordTypes, List<String> recordTypeArr, boolean isDetailInfo, PlaybackCallback callback) {
        long deviceId = channel.getmDevice().getmConnection().getDeviceId();
        // A device id of -1 stops the search early, before any parameter is stored.
        if (deviceId == -1) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.recordType = recordType;
        this.recordTypes = recordTypes;
        this.streamType = streamType;
        JSONObject info = new JSONObject();
        JSONArray recordTypeExArray = new JSONArray();
        JSONArray recordTypeArrJsonArray = new JSONArray();
        String streamTypeString = "";
        // Any stream type other than sub or mobile, including null, is sent as "main stream".
        if (streamType == RSDefine.StreamType.SubStream) {
            streamTypeString = "sub stream";
        } else if (streamType == RSDefine.StreamType.MobileStream) {
            streamTypeString = "mobile stream";
        } else {
            streamTypeString = "main stream";
        }
        try {
            info.put("channel", channel.getModel().getChannelNO());
            info.put("stream type", streamTypeString);
            info.put("record type", recordType);
            // A null list omits "record_type_ex", while an empty list sends an empty array; [1,
            // 4], for example, becomes "record_type_ex":[1,4].
            if (recordTypes != null) {
                for (Integer integer : recordTypes) {
                    recordTypeExArray.put(integer.intValue());
                }
                info.put("record_type_ex", recordTypeExArray);
            }
            // String record types are sent only for cloud devices; for other devices the list is
            // ignored.
            if (channel.getmDevice().isCloudDevice() && recordTypeArr != null) {
                for (String s : recordTypeArr) {
                    recordTypeArrJsonArray.put(s);
                }
                info.put("record type arr", recordTypeArrJsonArray);
            }
            info.put("begin time", beginTime);
            info.put("end time", endTime);
            info.put("detail info", isDetailInfo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        LogUtils.d(TAG, "**************startSearch info: " + info);
        long ret = JniHandler.rs_search_record_by_day(deviceId, info.toString(), callback);
        LogUtils.d(TAG, "**************startSearch ret: " + ret);
        // Stored even when 0, in which case stopSearch does nothing.
        this.sessionId = ret;
        return sessionId != 0 ? RSDefine.RSErrorCode.rs_success : RSDefine.RSErrorCode.rs_fail;
    }

    public void stopSearch() {
        // With no session this is a no-op, and the stored search parameters stay as they are.
        if (sessionId != 0) {
            int ret = JniHandler.rs_stop_search_record(sessionId);
            LogUtils.e("RSDaySearch", "===========>> ret: " + ret);
            sessionId = 0;
        }
    }

}
