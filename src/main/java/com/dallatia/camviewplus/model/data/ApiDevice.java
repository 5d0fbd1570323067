/*
 * Presents a device record from the network API through the DeviceAbility interface. Most queries
 * read one flag or count from the record's data payload and fall back to false, 0 or null when the
 * record or payload is missing. A number of capabilities are fixed constants. The smart-home
 * answers instead search the text form of a separately supplied page response, so they stay false
 * until setDevicePageResponseBean is called. Playback range info is only stored and handed back.
 */
package com.dallatia.camviewplus.model.data;

import com.blankj.utilcode.util.ObjectUtils;
import com.dallatia.camviewplus.utils.NullCheckUtils;
import com.dallatia.network.dallatia.api.ApiDeviceInfo;
import com.dallatia.network.dallatia.api.ApiPlayBackRangeInfo;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;

public class ApiDevice implements DeviceAbility {
    /**
     * Device record behind nearly every query; set by the constructor and replaceable through
     * setDeviceInfoBean.
     */
    private ApiDeviceInfo mDeviceInfoBean;
    /**
     * Held only for callers through its getter and setter; no capability query reads it.
     */
    private ApiPlayBackRangeInfo apiPlayBackRangeInfo;
    /**
     * Source for the smart-home queries only; while it is null or empty, all three report false.
     */
    private DevicePageResponseBean devicePageResponseBean;


    public ApiDevice(ApiDeviceInfo deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    public void setDeviceInfoBean(ApiDeviceInfo deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }

    /**
     * A missing record or payload gives 0 channels; the analog channel count and alarm output
     * count use the same fallback.
     */
    @Override
    public int getChannelNum() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().getChannelNum();
        }
        return 0;
    }

    @Override
    public int getAnalogChannelNum() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().getAnalogChannelNum();
        }
        return 0;
    }

    @Override
    public int getAlarmOutNum() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().getLocalAlarmOutNum();
        }
        return 0;
    }

    @Override
    public boolean isAlarmManual() {
        // Manual alarm needs both the payload and its preview-ability collection; the collection
        // must contain "manual_alarm", and a null collection gives false.
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            if (NullCheckUtils.isNotNull(mDeviceInfoBean.getData().getDevicePreviewAbility())) {
                return mDeviceInfoBean.getData().getDevicePreviewAbility().contains("manual_alarm");
            }
        }
        return false;
    }

    @Override
    public boolean isWireless() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().getWirelessDev();
        }
        return false;
    }

    /**
     * Unlike the guarded queries, this reads the payload directly, so it requires a record with
     * data to be set.
     */
    @Override
    public RSDefine.RSDeviceType getDevType() {
        // bits 40-43 hold the device type
        long temp = mDeviceInfoBean.getData().getDevType();
        // The shift binds tighter than the mask, so this is (temp >> 40) & 0xf, which keeps four
        // bits and yields 0 to 15; for example 3L << 40 gives 3. The mask also removes any sign
        // bits carried in by the arithmetic shift.
        temp = (temp >> 40 & (long)0xf);
        return RSDefine.RSDeviceType.valueOf((int)temp);
    }

    /**
     * From here on, several answers do not depend on the record at all: this one and most others
     * return false, while isFtpPcSend and isThumbnail return true.
     */
    @Override
    public boolean isVoiceControl() {
        return false;
    }

    @Override
    public boolean isPushJsonParameter() {
        return false;
    }

    @Override
    public boolean isFtpPcSend() {
        return true;
    }

    /**
     * FTP IPC upgrade and FTP device upgrade come from two separate payload flags.
     */
    @Override
    public boolean isFtpIpcUpdate() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportFtpIpcUpgrade();
        }
        return false;
    }

    @Override
    public boolean isFtpUpdate() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportFtpUpgrade();
        }
        return false;
    }

    @Override
    public boolean isG726() {
        return false;
    }

    @Override
    public boolean isThumbnail() {
        return true;
    }

    @Override
    public boolean isLiteOsWireless() {
        return false;
    }

    @Override
    public boolean isZeroChannel() {
        return false;
    }

    /**
     * PID support is read from the payload's isSupportAiPidLcd flag; isPidLcdSearch reads a
     * different flag.
     */
    @Override
    public boolean isAiPid() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportAiPidLcd();
        }
        return false;
    }

    @Override
    public boolean isAiPicReport() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportAiPicReport();
        }
        return false;
    }

    @Override
    public boolean isPidLcdSearch() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportPidLcdSearch();
        }
        return false;
    }

    @Override
    public boolean isAiHm() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportHeatMap();
        }
        return false;
    }

    @Override
    public boolean isAiNotificationSubscribe() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportAiNotificationSubscribe();
        }
        return false;
    }

    @Override
    public boolean isAiPerimeterAndTripwire() {
        return false;
    }

    public void setDevicePageResponseBean(DevicePageResponseBean devicePageResponseBean) {
        this.devicePageResponseBean = devicePageResponseBean;
    }

    public DevicePageResponseBean getDevicePageResponseBean() {
        return devicePageResponseBean;
    }

    /**
     * Searches the response's toString output, so the result depends on that text format; any text
     * containing "Voice Assistant" counts as smart home.
     */
    @Override
    public boolean isSmartHome() {
        if (!ObjectUtils.isEmpty(devicePageResponseBean)) {
            return devicePageResponseBean.toString().contains("Voice Assistant");
        }
        return false;
    }

    @Override
    public boolean isAwsSmartHome() {
        // Requires isSmartHome as well, so a response that mentions "Amazon" but not "Voice
        // Assistant" reports false; isGoogleSmartHome applies the same rule with "Google".
        return !ObjectUtils.isEmpty(devicePageResponseBean) && isSmartHome() && devicePageResponseBean.toString().contains("Amazon");
    }

    @Override
    public boolean isGoogleSmartHome() {
        return !ObjectUtils.isEmpty(devicePageResponseBean) && isSmartHome() && devicePageResponseBean.toString().contains("Google");
    }

    @Override
    public boolean isPir() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportPirRecord();
        }
        return false;
    }

    @Override
    public boolean isPersonDetection() {
        return false;
    }

    @Override
    public boolean isIoAlarm() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportIORecord();
        }
        return false;
    }

    @Override
    public String getSoftwareVersion() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().getSoftwareVersion();
        }
        return null;
    }

    @Override
    public boolean isDeviceTalk() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            // Only the exact string "TalkFull" counts; any other talk-back value or a null one
            // gives false.
            return "TalkFull".equals(mDeviceInfoBean.getData().getTalkBack());
        }
        return false;
    }

    public ApiPlayBackRangeInfo getApiPlayBackRangeInfo() {
        return apiPlayBackRangeInfo;
    }

    public void setApiPlayBackRangeInfo(ApiPlayBackRangeInfo apiPlayBackRangeInfo) {
        this.apiPlayBackRangeInfo = apiPlayBackRangeInfo;
    }

    public ApiDeviceInfo getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    /**
     * Returns a boxed Boolean that is null when the record or payload is missing, so callers must
     * check for null before unboxing; isHideNotificationInterval below reports false in the same
     * case.
     */
    @Override
    public Boolean isHideNewNotificationInterval() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isHideNewNotificationInterval();
        }
        return null;
    }

    @Override
    public boolean isAlarmSchedule() {
        return false;
    }

    @Override
    public boolean isEmailSchedule() {
        return false;
    }

    @Override
    public boolean isAlarmSwitch() {
        return false;
    }

    @Override
    public boolean isCouldActive() {
        return false;
    }

    /**
     * Face and object search is taken from the payload's human/vehicle search flag.
     */
    @Override
    public boolean isFaceObjectSearch() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportHumanVehicleSearch();
        }
        return false;
    }

    @Override
    public boolean isFaceAttendance() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportFaceAttendance();
        }
        return false;
    }

    @Override
    public boolean isFaceAttribute() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportFaceAttribute();
        }
        return false;
    }

    @Override
    public boolean isRepeatVisitor() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportRepeatVisitor();
        }
        return false;
    }

    @Override
    public boolean isFaceParameter() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportFaceConfig();
        }
        return false;
    }

    @Override
    public boolean isDisarming() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportDisarming();
        }
        return false;
    }

    @Override
    public boolean isHideNotificationInterval() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isHideNotificationInterval();
        }
        return false;
    }

    @Override
    public boolean isCcScenario() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportCcScenario();
        }
        return false;
    }

    @Override
    public boolean isAttendanceScenario() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportAttendanceScenario();
        }
        return false;
    }

    @Override
    public boolean isLicensePlate() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportLicensePlate();
        }
        return false;
    }

    /**
     * Intelligent support is read from the payload's smart-record flag.
     */
    @Override
    public boolean isIntelligent() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportSmartRecord();
        }
        return false;
    }

    @Override
    public boolean isShowAiAlgorithm() {
        return false;
    }

    @Override
    public boolean isLpdEnhance() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportLpdEnhance();
        }
        return false;
    }

    @Override
    public boolean isAiCc() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportAiCc();
        }
        return false;
    }

    /**
     * The last two queries follow the same guarded pattern: a missing record or payload reports
     * false.
     */
    @Override
    public boolean supportManualPushTest() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportManualPushTest();
        }
        return false;
    }

    @Override
    public boolean supportSubStreamPlayback() {
        if (NullCheckUtils.isNotNull(mDeviceInfoBean) && NullCheckUtils.isNotNull(mDeviceInfoBean.getData())) {
            return mDeviceInfoBean.getData().isSupportSubStreamPlayback();
        }
        return false;
    }

}
