/*
 * Helpers for alarm records: one derives a playback start time from an alarm's timestamp, and the
 * other maps an alarm type code from RSDefine.RSAlarmType to a record type value.
 */
package com.dallatia.camviewplus.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlarmUtils {
    /**
     * Returns the alarm time minus ten seconds, but never earlier than midnight of the alarm's own
     * calendar day as formatted in the default time zone. rsAlarmInfo and its alarm model must be
     * non-null.
     */
    public static long getNotificationPlayTime(RSAlarmInfo rsAlarmInfo) {
        long time = rsAlarmInfo.getAlarmInfoModel().getAlarmTime();
        long newTime = time - 10 * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String timeString = TimeUtils.millis2String(time, simpleDateFormat);
        String newTimeString = TimeUtils.millis2String(newTime, simpleDateFormat);
        // Example: an alarm at 00:00:04 gives 23:59:54 of the previous day, whose date string
        // differs, so the result becomes 00:00:00 of the alarm's day; an alarm at 08:30:00 simply
        // gives 08:29:50.
        if (!timeString.equals(newTimeString)) {
            // 超过极限时间设为00:00:00
            newTime = TimeUtils.string2Millis(String.format("%s 00:00:00", timeString));
        }
        return newTime;
    }

    /**
     * Maps each listed alarm type to a single-bit record type value and returns -1 for any other
     * input. INTF_IPC_HD_ALARM_E and INTF_HUMANVEHICLE_ALARM_E both give 0x1000, so the result
     * does not identify the alarm type uniquely.
     */
    public static int getRecordType(int alarmeType) {
        int recordType = -1;
        if (alarmeType == RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()) {
            recordType = 8;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue()) {
            recordType = 4;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E.getValue()) {
            recordType = 128;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue()) {
            recordType = 65536;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_HUMANDETECT_ALARM_E.getValue()) {
            recordType = 0x200000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_HD_ALARM_E.getValue()) {
            recordType = 0x1000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_FD_ALARM_E.getValue()) {
            recordType = 0x2000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_AD_ALARM_E.getValue()) {
            recordType = 0x400000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_PEALINE_ALARM_E.getValue()) {
            recordType = 16;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_LPD_ALARM_E.getValue()) {
            recordType = 0x2000000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_PCC_ALARM_E.getValue()) {
            recordType = 0x4000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_OD_ALARM_E.getValue()) {
            recordType = 0x100000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_OSC_ALARM_E.getValue()) {
            recordType = 64;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_QD_ALARM_E.getValue()) {
            recordType = 0x1000000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_PEAAREA_ALARM_E.getValue()) {
            recordType = 512;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_IPC_RSD_ALARM_E.getValue()) {
            recordType = 0x4000000;
        } else if (alarmeType == RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue()) {
            recordType = 0x1000;
        }
        return recordType;
    }
}
