/*
 * Answers per-device questions: channel counts, alarm outputs, device type, software version and a
 * long set of yes/no feature checks. All but one feature check return a primitive boolean. The
 * boolean features are named with an is prefix or a support prefix.
 */
package com.dallatia.camviewplus.model.data;

import java.util.List;

/** What a device can do, answered from its device information. */
public interface DeviceAbility {
    int getChannelNum();

    int getAnalogChannelNum();

    int getAlarmOutNum();

    boolean isAlarmManual();

    boolean isWireless();

    RSDefine.RSDeviceType getDevType();

    boolean isVoiceControl();

    boolean isPushJsonParameter();

    boolean isFtpPcSend();

    boolean isFtpIpcUpdate();

    boolean isFtpUpdate();

    boolean isG726();

    boolean isThumbnail();

    boolean isLiteOsWireless();

    boolean isZeroChannel();

    boolean isAiPid();

    boolean isAiPicReport();

    boolean isPidLcdSearch();

    boolean isAiHm();

    boolean isAiNotificationSubscribe();

    boolean isAiPerimeterAndTripwire();

    boolean isSmartHome();

    boolean isAwsSmartHome();

    boolean isGoogleSmartHome();

    boolean isPir();

    boolean isPersonDetection();

    boolean isIoAlarm();

    String getSoftwareVersion();

    boolean isDeviceTalk();

    /**
     * The only boxed Boolean here, so it can be null, and unboxing a null into boolean throws
     * NullPointerException.
     */
    Boolean isHideNewNotificationInterval();

    boolean isAlarmSchedule();

    boolean isEmailSchedule();

    boolean isAlarmSwitch();

    boolean isCouldActive();

    boolean isFaceObjectSearch();

    boolean isFaceAttendance();

    boolean isFaceAttribute();

    boolean isRepeatVisitor();

    boolean isFaceParameter();

    boolean isDisarming();

    boolean isHideNotificationInterval();

    boolean isCcScenario();

    boolean isAttendanceScenario();

    boolean isLicensePlate();

    boolean isIntelligent();

    boolean isShowAiAlgorithm();

    boolean isLpdEnhance();

    boolean isAiCc();

    boolean supportManualPushTest();

    boolean supportSubStreamPlayback();
}
