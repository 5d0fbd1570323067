/*
 * Holds a device's push-alarm settings in an AlarmTypeBean: the constructor fetches a JSON
 * parameter from the device and parses it into the bean, and subscribe() serializes the bean, with
 * any edits, back to the device. Between those two calls the getters hand out the bean's
 * per-channel flag lists, and the update methods set or clear single bits in them or in the HDD
 * sub-push mask. Channel lists pack 32 channels per Integer; isChannelEnable reads them and
 * updateChannelStatus writes them. The many overrides the bean does not back return null, and
 * their update methods have empty bodies.
 */
package com.dallatia.camviewplus.notification.pushutil;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonSyntaxException;
import com.dallatia.camviewplus.functions.RSRemoteSetting;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeBean;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeWithJsonPushBean;
import com.dallatia.camviewplus.utils.JsonUtils;
import com.dallatia.network.dallatia.bean.pushtype.PushSubscribeBean;

import java.util.List;

import org.json.JSONObject;

/**
 * PUSH推送设置
 */
public class AlarmPushSettings extends PushSettingsBase {
    /**
     * Stays null until initJsonPushBean parses a non-empty reply; each method that reads it checks
     * for null first, so a failed load gives false or null instead of an exception.
     */
    private AlarmTypeBean alarmTypeBean;
    private RSDevice device;

    public AlarmPushSettings(RSDevice device) {
        this.device = device;
        // device must be assigned before this call because queryJsonParam reads it; a null device
        // leaves the bean null.
        this.initJsonPushBean();
    }

    private AlarmTypeBean getAlarmTypeBean() {
        return alarmTypeBean;
    }

    @Override
    public Boolean isUsedHDDsubAlarm(int diskID) {
        if (getAlarmTypeBean() == null) return false;
        int shift = diskID;
        // The shift runs before the & 1, so this tests bit diskID of the HDD sub-push mask: a mask
        // of 0b1010 gives true for disks 1 and 3 and false for 0. Java uses only the low five bits
        // of an int shift count, so diskID 32 reads bit 0.
        return (getAlarmTypeBean().getHddPushSub() >> shift & 1) == 1;
    }

    @Override
    public void updateAlarmEnable(int type, boolean enable) {
        if (getAlarmTypeBean() != null) {
            // Edits the same mask that isUsedHDDsubAlarm reads, so type is a bit position in it;
            // with no bean loaded nothing happens.
            int alarms = getAlarmTypeBean().getHddPushSub();
            if (!enable) {
                alarms = (alarms & (~(1 << type)));
                // 类型3同时切换类型0、3、5
                if (type == 3) {
                    alarms &= ~(1 << 0);
                    alarms &= ~(1 << 3);
                    alarms &= ~(1 << 5);
                }
            } else {
                alarms = alarms | (1 << type);
                // Example: mask 0 with type 3 enabled becomes 1 + 8 + 32 = 41, and disabling type
                // 3 on 41 gives 0, while disabling only type 0 on 41 leaves 40.
                if (type == 3) {
                    alarms |= 1 << 0;
                    alarms |= 1 << 3;
                    alarms |= 1 << 5;
                }
            }
            // Only the bean changes here; the device sees the new mask after subscribe() sends it.
            getAlarmTypeBean().setHddPushSub(alarms);
        }
    }

    @Override
    public List<Integer> getSDChnFlags() {
        // No SD list is kept; isChannelEnable treats this null as every channel off, and
        // updateChannelStatus ignores it.
        return null;
    }

    @Override
    public void updateSDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public Boolean isSupportHDDAlarm() {
        if (getAlarmTypeBean() == null) return false;
        // HDD push counts as supported only when hddPush is exactly 1; with no bean it reports
        // false.
        return getAlarmTypeBean().getHddPush() == 1;
    }

    @Override
    public Boolean isUsedAbnormalsubAlarm(int AbnormalID) {
        return null;
    }

    @Override
    public List<Integer> getRegionEntranceChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getRegionExitingChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getIntrusionChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getVideoLossChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getVideoLoss();
    }

    @Override
    public List<Integer> getPDAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getVehicleChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getVTChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getPIDAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getPirAlarm();
    }

    @Override
    public List<Integer> getQDAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getTempMeasChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getRSDAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getFDAlarmChnFlags() {
        return null;
    }

    @Override
    public void updateVideoLossAlarmChnFlags(boolean enable, int chn) {
        // Goes through the getter, so when no bean is loaded the null list makes this do nothing.
        updateChannelStatus(getVideoLossChnFlags(), enable, chn);
    }

    @Override
    public void updateIntrusionAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateVTAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updatePIDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public List<Integer> getSmartAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getSmartAlarm();
    }

    @Override
    public void updateSmartAlarmChnFlags(boolean enable, int chn) {
        updateChannelStatus(getSmartAlarmChnFlags(), enable, chn);
    }


    @Override
    public void updateFDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateQDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateTempMeasAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateRSDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateRegionEntranceAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateRegionExitingAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public Integer getFansAbnormalAlarm() {
        return null;
    }

    @Override
    public Integer getPowerAbnormalAlarm() {
        return null;
    }

    @Override
    public List<Integer> getIOAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getIoAlarm();
    }

    @Override
    public void updateIOAlarmChnFlags(boolean enable, int chn) {
        updateChannelStatus(getIOAlarmChnFlags(), enable, chn);
    }

    @Override
    public List<Integer> getMotionAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getMotionAlarm();
    }

    @Override
    public void updateMotionAlarmChnFlags(boolean enable, int chn) {
        updateChannelStatus(getMotionAlarmChnFlags(), enable, chn);
    }

    @Override
    public List<Integer> getSODAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        // SOD reads the PIR list, so it reports the same bits as getPIRAlarmChnFlags, as the PID
        // and LCD getters also do.
        return getAlarmTypeBean().getPirAlarm();
    }

    @Override
    public List<Integer> getAbnormalChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getLowPowerChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getLowPower();
    }

    @Override
    public void updateAbnormalAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateLowPowerAlarmChnFlags(boolean enable, int chn) {
        updateChannelStatus(getLowPowerChnFlags(), enable, chn);
    }

    @Override
    public void updatePirAlarmChnFlags(boolean enable, int chn) {
        // Writes into the PIR list that the PID, SOD and LCD getters also take from the bean.
        updateChannelStatus(getPIRAlarmChnFlags(), enable, chn);
    }

    @Override
    public List<Integer> getLCDAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getPirAlarm();
    }

    @Override
    public void updateLCDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateCCAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateCDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateSODAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public List<Integer> getFireDetectionChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getPIRAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getPirAlarm();
    }

    @Override
    public List<Integer> getADAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getCDAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getLPDAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getCCAlarmChnFlags() {
        return null;
    }

    @Override
    public List<Integer> getHddAlarmTypes() {
        return null;

    }

    @Override
    public void updateADAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateFireDetectionAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updateLPDAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public void updatePDAlarmChnFlags(boolean enable, int chn) {

    }


    /**
     * Sets or clears the bit for channel chn in a packed list. chn / 32 picks the Integer and chn
     * % 32 picks the bit, so chn 37 changes bit 5 of element 1. The new word is written back into
     * the passed list with set. A null list, or an index past the end of the list, changes
     * nothing.
     */
    public void updateChannelStatus(List<Integer> integers, boolean enable, int chn) {
        if (integers != null) {
            int shift = chn;
            int arrIndex = shift / 32;
            int bitIndex = shift % 32;
            if (arrIndex < integers.size()) {
                int value = integers.get(arrIndex);
                // Example: value 0b0001 with bitIndex 2 becomes 0b0101 on enable; disabling bit 0
                // of that result gives 0b0100.
                value = enable ? (value | (1 << bitIndex)) : (value & ~(1 << bitIndex));
                integers.set(arrIndex, value);
            }
        }
    }


    @Override
    public List<Integer> getPersonAlarmChnFlags() {
        if (getAlarmTypeBean() == null) return null;
        return getAlarmTypeBean().getPersonAlarm();
    }

    @Override
    public void updatePersonAlarmChnFlags(boolean enable, int chn) {
        updateChannelStatus(getPersonAlarmChnFlags(), enable, chn);
    }

    @Override
    public void updateVehicleAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public List<Integer> getHumanVehicleChnFlags() {
        return null;
    }

    @Override
    public void updateHumanVehicleAlarmChnFlags(boolean enable, int chn) {

    }

    @Override
    public List<Integer> getHumanChnFlags() {
        return null;
    }

    @Override
    public void updateHumanAlarmChnFlags(boolean enable, int chn) {

    }

    // 每个整数保存32个通道的标志位
    public static boolean isChannelEnable(List<Integer> integers, int chn) {
        // A null list counts as no channel enabled.
        if (integers == null) return false;
        int shift = chn;
        int arrIndex = shift / 32;
        int bitIndex = shift % 32;
        // A channel whose word lies past the end of the list reads as off; chn 40 on a one-element
        // list is an example.
        int value = arrIndex < integers.size() ? integers.get(arrIndex) : 0;
        if (((value >> bitIndex) & 0x1) == 1) return true;
        return false;
    }

    @Override
    public void initJsonPushBean() {
        // Runs from the constructor; an empty or null reply leaves alarmTypeBean as it was.
        String result = queryJsonParam();
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            // On malformed JSON the exception is logged and the field keeps its previous value.
            // That value is null when the call comes from the constructor.
            alarmTypeBean = JsonUtils.fromJson(result, AlarmTypeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("Error", "************************* JsonSyntaxException!!");
        }
    }

    @Override
    public MutableLiveData<PushSubscribeBean> getPushSubscribeBean() {
        return null;
    }

    @Override
    public List<AlarmTypeWithJsonPushBean.DataBean.LPRAlarmBean.GroupBean> getLprGroupBeans() {
        return null;
    }

    @Override
    public List<AlarmTypeWithJsonPushBean.DataBean.FaceAlarmBean.GroupBean> getFaceGroupBeans() {
        return null;
    }

    @Override
    public void updateFacePushByLevel2(int subID, boolean enable, int value) {

    }

    @Override
    public void updateFacePushGrpChnFlags(int subID, boolean enable, int value) {

    }


    @Override
    public void updateLprPushByLevel2(int subID, boolean enable, int value) {

    }

    @Override
    public void updateLprPushGrpChnFlags(int subID, boolean enable, int value) {

    }

    @Override
    public void updateAbnormalEnable(int channel, boolean enable) {

    }

    @Override
    public String queryJsonParam() {
        if (device == null) return null;
        JSONObject params = new JSONObject();
        // Sends arguments 728 and 1000 with an empty JSON object; the returned string is what
        // initJsonPushBean parses.
        return RSRemoteSetting.getParameter(device, 728, 1000, params);
    }

    @Override
    public RSDefine.RSErrorCode subscribe() {
        // Needs both a connected device and a loaded bean; if either is missing it returns rs_fail
        // without contacting the device.
        if (device == null || !device.isConnected.get()) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        if (alarmTypeBean == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        // The whole bean, including bits changed by the update methods, is serialized and written
        // back under 728, the same first argument queryJsonParam reads with, but with 2000 in
        // place of 1000.
        String params = JsonUtils.toJson(alarmTypeBean);
        return RSRemoteSetting.setParameter(device, 728, 2000, params);
    }
}
