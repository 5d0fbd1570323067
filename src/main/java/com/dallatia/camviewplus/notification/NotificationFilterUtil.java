/*
 * Selects alarm notifications for display, either from the stored repository by category or from a
 * page list by channel, date and type, and returns them sorted newest first. Each category method
 * rebuilds the shared static alarmTypes list with a fixed set of type codes. It then hands that
 * list to filterNotificationAlarmType, which scans AlarmInfoRepostiory.INSTANCE for records with a
 * matching type. filterNotificationInfo instead filters a list supplied by the caller, treating -1
 * and null as an unset criterion. It leaves type comparison to isSameAlarmType, which widens a few
 * requested types to related codes. Both paths finish with the same time comparator.
 */
package com.dallatia.camviewplus.notification;

import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.*;

import android.util.Log;

import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine.RSHDDSubAlarmType;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationFilterUtil {
    private static final String TAG = "NotificationFilterUtil";
    /**
     * Scratch list shared by every category method: each one clears and refills it before
     * filtering, so its contents reflect only the most recent category call.
     */
    private static List<Integer> alarmTypes = new ArrayList<>();

    // newest alarm first, null entries last
    private static Comparator<RSAlarmInfo> alarmTimeComparator = (info1, info2) -> {
        if (info1 == null && info2 == null) {
            return 0;
        }
        if (info1 == null) {
            return 1;
        }
        if (info2 == null) {
            return -1;
        }
        // The arguments are swapped so that larger alarm times sort earlier: times 100 and 200
        // give Long.compare(200, 100) > 0, which places the record at 200 first.
        return Long.compare(info2.getAlarmInfoModel().getAlarmTime(), info1.getAlarmInfoModel().getAlarmTime());
    };

    /**
     * AI notification
     */
    public static List<RSAlarmInfo> filterAINotificationInfo() {
        // Clearing first keeps codes from an earlier category out of this one; the same list
        // object is then passed to filterNotificationAlarmType.
        alarmTypes.clear();
        alarmTypes.add(INTF_INTELLECT_ALARM_E.getValue());
        alarmTypes.add(INTF_FACE_ALARM_E.getValue());
        alarmTypes.add(INTF_HUMANVEHICLE_ALARM_E.getValue());
        alarmTypes.add(INTF_HUMANDETECT_ALARM_E.getValue());
        alarmTypes.add(INTF_PERSON_ALARM_E.getValue());
        alarmTypes.add(INTF_OD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_PCC_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_PEALINE_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_PEAAREA_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_LPD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_QD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_CD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_AD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_RSD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_OSC_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_PD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_HD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_SD_ALARM_E.getValue());
        alarmTypes.add(INTF_IPC_FD_ALARM_E.getValue());

        //fire detection
        alarmTypes.add(INTF_FIRE_DETECTION_ALARM_E.getValue());
        //temperature
        alarmTypes.add(INTF_TEMP_MEAS_ALARM_E.getValue());

        alarmTypes.add(INTF_INTRUSION_ALARM_E.getValue());
        alarmTypes.add(INTF_REGION_ENTRANCE_ALARM_E.getValue());
        alarmTypes.add(INTF_REGION_EXITING_ALARM_E.getValue());

        //license plate recognition
        alarmTypes.add(INTF_LPR_ALARM_E.getValue());
        alarmTypes.add(INTF_VEHICLE_ALARM_E.getValue());
        return filterNotificationAlarmType(alarmTypes);
    }

    /**
     * Event notification
     */
    public static List<RSAlarmInfo> filterEventNotificationInfo() {
        alarmTypes.clear();
        alarmTypes.add(INTF_IO_ALARM_E.getValue());
        alarmTypes.add(INTF_MOTION_ALARM_E.getValue());
        alarmTypes.add(INTF_ALARM_TYPE_PIR_E.getValue());
        alarmTypes.add(INTF_SOUND_ALARM_E.getValue());
        alarmTypes.add(INTF_VIDEO_HIDE_ALARM_E.getValue());
        alarmTypes.add(INTF_LOWBATTERY_ALARM_E.getValue());
        return filterNotificationAlarmType(alarmTypes);
    }

    /**
     * Exception notification
     */
    public static List<RSAlarmInfo> filterExceptionNotificationInfo() {
        alarmTypes.clear();
        alarmTypes.add(INTF_STORAGEERROR_ALARM_E.getValue());
        alarmTypes.add(INTF_STORAGEFULL_ALARM_E.getValue());
        alarmTypes.add(INTF_STORAGEUNFORMATTED_ALARM_E.getValue());
        alarmTypes.add(INTF_STORAGENULL_ALARM_E.getValue());
        alarmTypes.add(INTF_STORAGEREADONLY_ALARM_E.getValue());
        alarmTypes.add(INTF_VIDEOLOSS_ALARM_E.getValue());
        // HDD status records land in this category only by exact type; widening by sub-type
        // happens only in isSameAlarmType, not in filterNotificationAlarmType.
        alarmTypes.add(INTF_HDDSTATUS_ALARM_E.getValue());
        alarmTypes.add(INTF_FANS_ABNORMAL_ALARM_E.getValue());
        alarmTypes.add(INTF_REPORT_POWER_ALARM_E.getValue());
        return filterNotificationAlarmType(alarmTypes);
    }

    /**
     * filter stored notification info by alarm type
     *
     * @param alarmTypes      alarm types of the current notification category
     * @return matching notifications, newest first
     */
    public static List<RSAlarmInfo> filterNotificationAlarmType(List<Integer> alarmTypes) {
        // Each record is added once for every entry in alarmTypes that it matches, so a code
        // listed twice would add its records twice. An empty alarmTypes means the outer loop never
        // runs and the result is empty.
        List<RSAlarmInfo> inFoList = new ArrayList<>();
        List<RSAlarmInfo> alarmInfos = AlarmInfoRepostiory.INSTANCE.getList();
        for (int i = 0; i < alarmTypes.size(); i++) {
            for (int j = 0; j < alarmInfos.size(); j++) {
                RSAlarmInfo alarmInfo = alarmInfos.get(j);
                if (alarmInfo.getAlarmInfoModel().getAlarmType() == alarmTypes.get(i)) {
                    inFoList.add(alarmInfo);
                }
            }
        }
        // Matches arrive grouped in alarmTypes order rather than by time, so this sort is what
        // gives the newest-first order.
        Collections.sort(inFoList, alarmTimeComparator);
        return inFoList;
    }


    /**
     * System Notification
     */
    public static List<RSAlarmInfo> filterSystemNotificationInfo() {
        // No codes are added, so the empty list reaches filterNotificationAlarmType and the call
        // returns an empty list.
        alarmTypes.clear();
        return filterNotificationAlarmType(alarmTypes);
    }

    /**
     * filter current page Notification info by channel date and event type
     *
     * @param rsAlarmInfos page list info
     * @param pushID       device pushId
     * @param channelNo    channel
     * @param date         date
     * @param alarmType    notification type
     * @return current page notification info
     */
    public static List<RSAlarmInfo> filterNotificationInfo(List<RSAlarmInfo> rsAlarmInfos, String pushID, int channelNo, String date, int alarmType) {
        List<RSAlarmInfo> infoList = new ArrayList<>();
        // An empty input gives a new empty list, not the input itself.
        if (rsAlarmInfos.size() == 0) {
            LogUtils.d(TAG, "filterNotificationInfo: rsAlarmInfos is null , filter over");
            return infoList;
        }

        // With no criterion set, the input list itself is returned, neither copied nor sorted, so
        // the caller shares it with whoever passed it in.
        if (channelNo == -1 && date == null && alarmType == -1) {
            LogUtils.d(TAG, "filterNotificationInfo: all condition is null , filter result is current page list!");
            return rsAlarmInfos;
        }

        //all condition
        if (channelNo != -1 && date != null && alarmType != -1) {
            // The seven branches from here on cover the remaining combinations of set and unset
            // criteria and exclude each other, so exactly one loop runs per call; the pushID check
            // appears only in branches where a channel is set.
            LogUtils.d(TAG, "filterNotificationInfo: three condition===>>>>> channel date and alarmType ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                // A record passes only if its push ID contains pushID and getAlarmChannelNO()
                // contains channelNo, which ties channel filtering to one device. The date check
                // is an exact string match against getAlarmTimeFormatDate().
                if (rsAlarmInfo.getAlarmInfoModel().getPushID().contains(pushID)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmChannelNO().contains(channelNo)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmTimeFormatDate().equals(date)
                        && isSameAlarmType(rsAlarmInfo.getAlarmInfoModel().getAlarmType(), alarmType, rsAlarmInfo.getAlarmInfoModel().getHddSubType())) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }

        //two condition
        if (channelNo != -1 && date != null && alarmType == -1) {
            LogUtils.d(TAG, "filterNotificationInfo: two condition===>>>>> channel and date ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                if (rsAlarmInfo.getAlarmInfoModel().getPushID().contains(pushID)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmChannelNO().contains(channelNo)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmTimeFormatDate().equals(date)) {
                    infoList.add(rsAlarmInfo);
                }
            }


        }

        if (channelNo != -1 && date == null && alarmType != -1) {
            LogUtils.d(TAG, "filterNotificationInfo: two condition===>>>>> channel and alarmType ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                if (rsAlarmInfo.getAlarmInfoModel().getPushID().contains(pushID)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmChannelNO().contains(channelNo)
                        && isSameAlarmType(rsAlarmInfo.getAlarmInfoModel().getAlarmType(), alarmType, rsAlarmInfo.getAlarmInfoModel().getHddSubType())) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }

        if (channelNo == -1 && date != null && alarmType != -1) {
            Log.d(TAG, "filterNotificationInfo: two condition===>>>>> date and alarmType ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                // Without a channel, pushID is not checked, so records from any device in the page
                // list can match on date and type alone.
                if (rsAlarmInfo.getAlarmInfoModel().getAlarmTimeFormatDate().equals(date)
                        && isSameAlarmType(rsAlarmInfo.getAlarmInfoModel().getAlarmType(), alarmType, rsAlarmInfo.getAlarmInfoModel().getHddSubType())) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }

        //one condition
        if (channelNo != -1 && date == null && alarmType == -1) {
            LogUtils.d(TAG, "filterNotificationInfo: one condition===>>>>> channel ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                if (rsAlarmInfo.getAlarmInfoModel().getPushID().contains(pushID)
                        && rsAlarmInfo.getAlarmInfoModel().getAlarmChannelNO().contains(channelNo)) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }

        if (channelNo == -1 && date != null && alarmType == -1) {
            Log.d(TAG, "filterNotificationInfo: one condition===>>>>> date ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                if (rsAlarmInfo.getAlarmInfoModel().getAlarmTimeFormatDate().equals(date)) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }

        if (channelNo == -1 && date == null && alarmType != -1) {
            LogUtils.d(TAG, "filterNotificationInfo: one condition===>>>>> alarmType ");
            for (int i = 0; i < rsAlarmInfos.size(); i++) {
                RSAlarmInfo rsAlarmInfo = rsAlarmInfos.get(i);
                if (isSameAlarmType(rsAlarmInfo.getAlarmInfoModel().getAlarmType(), alarmType, rsAlarmInfo.getAlarmInfoModel().getHddSubType())) {
                    infoList.add(rsAlarmInfo);
                }
            }
        }
        // Results from every branch are sorted here; only the two early returns above skip
        // sorting.
        Collections.sort(infoList, alarmTimeComparator);
        return infoList;
    }

    /**
     * Compares a stored type with the requested one and widens three requests: PERSON also accepts
     * HUMANDETECT, and the two storage requests also accept records identified by their HDD
     * sub-type string. Every other requested type needs exact equality.
     */
    private static boolean isSameAlarmType(int currentType, int alarmType, String hddSubType) {
        boolean result = false;
        // For example, a request for PERSON with a stored HUMANDETECT returns true. The reverse
        // case, a request for HUMANDETECT with a stored PERSON, falls to the exact-match branch
        // and returns false.
        if (alarmType == INTF_PERSON_ALARM_E.getValue()){
            if (currentType==alarmType || currentType== INTF_HUMANDETECT_ALARM_E.getValue()){
                result = true;
            }
        }else if(alarmType == INTF_STORAGEERROR_ALARM_E.getValue()) {
            // -1 stands for no sub-type; a non-numeric hddSubType makes Integer.parseInt throw
            // NumberFormatException, which propagates out of filterNotificationInfo.
            int subType = -1;
            if (hddSubType!=null) {
                subType = Integer.parseInt(hddSubType);
            }
            // Accepts any of five distinct storage type codes or any of six HDD sub-types, so a
            // record of another type, such as HDDSTATUS, passes when its sub-type is one of these.
            if (currentType==alarmType || currentType== INTF_STORAGEUNFORMATTED_ALARM_E.getValue()
                    || currentType== INTF_STORAGENULL_ALARM_E.getValue() || currentType== INTF_STORAGEREADONLY_ALARM_E.getValue()
                    || currentType == INTF_STORAGEERROR_ALARM_E.getValue() || currentType == INTF_STORAGEFULL_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_NULL_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_UNFORMAT_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_FERROR_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_BAD_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_READYONLY_ALARM_E.getValue()
                    || subType== RSHDDSubAlarmType.INTF_HDD_FULL_ALARM_E.getValue()){
                result = true;
            }
        }else if(alarmType == INTF_STORAGEFULL_ALARM_E.getValue()){
            int subType = -1;
            if (hddSubType!=null) {
                subType = Integer.parseInt(hddSubType);
            }
            // Narrower than the error case: only STORAGEFULL or the HDD full sub-type match, so a
            // storage-error record does not show under a full-storage request.
            if (currentType == alarmType || subType== RSHDDSubAlarmType.INTF_HDD_FULL_ALARM_E.getValue()){
                result = true;
            }
        }else {
            if (currentType==alarmType){
                result = true;
            }
        }
        return result;
    }

}
