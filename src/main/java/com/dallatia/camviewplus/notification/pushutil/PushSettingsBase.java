/*
 * Declares, with no shared code, the full contract a push settings implementation must provide. It
 * covers boxed queries on disk and abnormal alarms, get/update pairs over per-type channel flag
 * lists, face and licence-plate group edits, a JSON subscription path and the final write. Most
 * alarm types appear as get…ChnFlags returning List<Integer> paired with update…ChnFlags(enable,
 * chn), so adding a type means adding both to every subclass.
 */
package com.dallatia.camviewplus.notification.pushutil;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.gsonbean.AlarmTypeWithJsonPushBean;
import com.dallatia.network.dallatia.bean.pushtype.PushSubscribeBean;

import java.util.List;

/**
 * A device's alarm push subscription: per alarm type the channels that push, the disk and
 * abnormal alarms, the face and plate groups; loaded from the device and written back by
 * subscribe().
 */
public abstract class PushSettingsBase {
    /**
     * Returns a boxed Boolean, as do isSupportHDDAlarm and isUsedAbnormalsubAlarm. A caller that
     * unboxes the answer in a condition gets a NullPointerException if an implementation returns
     * null.
     */
    public abstract Boolean isUsedHDDsubAlarm(int diskID);
    /**
     * Takes only a type and a flag, with no channel number, unlike the per-channel updates.
     */
    public abstract void updateAlarmEnable(int type, boolean enable);
    /**
     * Returns the same List<Integer> form AlarmTypeBean uses for channel masks. Whether it is a
     * copy is left to each implementation, so callers should not edit it in place.
     */
    public abstract List<Integer> getSDChnFlags();
    /**
     * Every per-channel update takes (boolean enable, int chn) in this order.
     */
    public abstract void updateSDAlarmChnFlags(boolean enable, int chn);
    public abstract Boolean isSupportHDDAlarm();
    public abstract Boolean isUsedAbnormalsubAlarm(int AbnormalID);
    public abstract List<Integer> getRegionEntranceChnFlags();
    public abstract List<Integer> getRegionExitingChnFlags();
    public abstract List<Integer> getIntrusionChnFlags();
    public abstract List<Integer> getVideoLossChnFlags();
    public abstract List<Integer> getPDAlarmChnFlags();
    public abstract List<Integer> getVehicleChnFlags();
    public abstract List<Integer> getVTChnFlags();
    public abstract List<Integer> getPIDAlarmChnFlags();
    public abstract List<Integer> getQDAlarmChnFlags();
    public abstract List<Integer> getTempMeasChnFlags();
    public abstract List<Integer> getRSDAlarmChnFlags();
    public abstract List<Integer> getFDAlarmChnFlags();
    public abstract void updateVideoLossAlarmChnFlags(boolean enable, int chn);
    public abstract void updateIntrusionAlarmChnFlags(boolean enable, int chn);
    public abstract void updateVTAlarmChnFlags(boolean enable, int chn);
    public abstract void updatePIDAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getSmartAlarmChnFlags();
    public abstract void updateSmartAlarmChnFlags(boolean enable, int chn);
    public abstract void updateFDAlarmChnFlags(boolean enable, int chn);
    public abstract void updateQDAlarmChnFlags(boolean enable, int chn);
    public abstract void updateTempMeasAlarmChnFlags(boolean enable, int chn);
    public abstract void updateRSDAlarmChnFlags(boolean enable, int chn);
    public abstract void updateRegionEntranceAlarmChnFlags(boolean enable, int chn);
    public abstract void updateRegionExitingAlarmChnFlags(boolean enable, int chn);
    /**
     * Boxed Integer, so null is not ruled out by this contract. Like getPowerAbnormalAlarm and
     * getHddAlarmTypes, it has no matching update method here.
     */
    public abstract Integer getFansAbnormalAlarm();
    public abstract Integer getPowerAbnormalAlarm();
    public abstract List<Integer> getIOAlarmChnFlags();
    public abstract void updateIOAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getMotionAlarmChnFlags();
    public abstract void updateMotionAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getSODAlarmChnFlags();
    public abstract List<Integer> getAbnormalChnFlags();
    public abstract List<Integer> getLowPowerChnFlags();
    public abstract void updateAbnormalAlarmChnFlags(boolean enable, int chn);
    public abstract void updateLowPowerAlarmChnFlags(boolean enable, int chn);
    /**
     * Its getter is spelt getPIRAlarmChnFlags.
     */
    public abstract void updatePirAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getLCDAlarmChnFlags();
    public abstract void updateLCDAlarmChnFlags(boolean enable, int chn);
    public abstract void updateCCAlarmChnFlags(boolean enable, int chn);
    public abstract void updateCDAlarmChnFlags(boolean enable, int chn);
    public abstract void updateSODAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getFireDetectionChnFlags();
    public abstract List<Integer> getPIRAlarmChnFlags();
    public abstract List<Integer> getADAlarmChnFlags();
    public abstract List<Integer> getCDAlarmChnFlags();
    public abstract List<Integer> getLPDAlarmChnFlags();
    public abstract List<Integer> getCCAlarmChnFlags();
    public abstract List<Integer> getHddAlarmTypes();
    public abstract void updateADAlarmChnFlags(boolean enable, int chn);
    public abstract void updateFireDetectionAlarmChnFlags(boolean enable, int chn);
    public abstract void updateLPDAlarmChnFlags(boolean enable, int chn);
    public abstract void updatePDAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getPersonAlarmChnFlags();
    public abstract void updatePersonAlarmChnFlags(boolean enable, int chn);
    public abstract void updateVehicleAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getHumanVehicleChnFlags();
    public abstract void updateHumanVehicleAlarmChnFlags(boolean enable, int chn);
    public abstract List<Integer> getHumanChnFlags();
    public abstract void updateHumanAlarmChnFlags(boolean enable, int chn);
    /**
     * Takes nothing and returns nothing, so whatever it sets up can only be seen through the other
     * getters.
     */
    public abstract void initJsonPushBean();
    /**
     * Hands out the MutableLiveData itself, so observers see later values and any holder can also
     * set one.
     */
    public abstract MutableLiveData<PushSubscribeBean> getPushSubscribeBean();
    public abstract List<AlarmTypeWithJsonPushBean.DataBean.LPRAlarmBean.GroupBean> getLprGroupBeans();
    public abstract List<AlarmTypeWithJsonPushBean.DataBean.FaceAlarmBean.GroupBean> getFaceGroupBeans();
    /**
     * The face and plate updates take (subID, enable, value) rather than (enable, chn), so they
     * address a group entry, not a channel.
     */
    public abstract void updateFacePushByLevel2(int subID, boolean enable, int value);
    public abstract void updateFacePushGrpChnFlags(int subID, boolean enable, int value);
    public abstract void updateLprPushByLevel2(int subID, boolean enable, int value);
    public abstract void updateLprPushGrpChnFlags(int subID, boolean enable, int value);
    /**
     * Takes (channel, enable), the reverse of updateAbnormalAlarmChnFlags(enable, chn).
     */
    public abstract void updateAbnormalEnable(int channel, boolean enable);
    public abstract String queryJsonParam();
    /**
     * Reports the outcome as an RSErrorCode rather than throwing, so callers must check the
     * returned code.
     */
    public abstract RSDefine.RSErrorCode subscribe();
}
