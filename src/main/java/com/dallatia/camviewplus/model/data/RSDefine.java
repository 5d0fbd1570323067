/*
 * Holds the app's fixed enumerations, each of which maps its constants to the int or string value
 * used between the device SDK, push, HTTP and event code. RSErrorCode, RSDeviceType and HttpStatus
 * each add a valueOf(int) that scans values() and returns a default on no match, so an
 * unrecognised number never throws. The other enums only expose getValue(). The private
 * constructor keeps the class a pure holder.
 */
package com.dallatia.camviewplus.model.data;

/**
 * The app's shared constants: device SDK results, device kinds, stream kinds, push kinds, events.
 */
public final class RSDefine {
    /**
     * No instances are needed because every member is a nested enum.
     */
    private RSDefine() {
    }

    /** Results of the device SDK calls. */
    public enum RSErrorCode {
        /**
         * Success is zero and each failure is a distinct negative number, so a caller can test for
         * success by comparing with rs_success alone.
         */
        rs_success(0),
        rs_fail(-1),
        rs_parameter_error(-2),
        rs_not_login(-3),
        rs_login_failed(-4);

        /**
         * The code is kept apart from the ordinal because the codes are negative and do not match
         * declaration order.
         */
        private final int value;

        RSErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The code with this value; an unknown value is rs_fail. */
        public static RSErrorCode valueOf(int value) {
            // The scan is linear over the five constants. valueOf(-3) returns rs_not_login, while
            // valueOf(7) matches nothing and returns rs_fail, so an unknown SDK code cannot be
            // told apart from a plain failure.
            for (RSErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return rs_fail;
        }
    }

    public enum RSDeviceType {
        DVR(0),
        NVR(1),
        IPC(2),
        HVR(3),
        MDVR(4);

        private final int value;

        RSDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this value; an unknown value is DVR. */
        public static RSDeviceType valueOf(int value) {
            // An unknown value and the value 0 both give DVR. RSDevice.getmDeviceType passes 0
            // when there is no login answer, so a device that has not logged in also reads as DVR.
            for (RSDeviceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return DVR;
        }
    }

    /**
     * The values run 0 to 2 in declaration order, so getValue() equals ordinal() here.
     */
    public enum StreamType {
        MainStream(0),
        SubStream(1),
        MobileStream(2);

        private final int value;

        StreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MaxSizeStreamType {
        defaultScenes(0),
        LastScenes(1),
        MainSize(2),
        SubSize(3),
        MobileSize(4);

        private final int value;

        MaxSizeStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RSPushType {
        /**
         * RSDevice.readPush stores the login answer's "push type" int in the device record, and
         * these values are what that int is compared against.
         */
        BaiDuPush(0),
        GCMPush(1),
        TutkPush(2),
        DallaTiaPush(3);

        private final int value;

        RSPushType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RSAlarmType {
        /**
         * The values run 0 to 40 without gaps in declaration order, so inserting a constant
         * anywhere but the end shifts the meaning of every later number.
         */
        INTF_ALARM_TYPE_PIR_E(0),
        INTF_FACE_ALARM_E(1),
        INTF_FANS_ABNORMAL_ALARM_E(2),
        INTF_FIRE_DETECTION_ALARM_E(3),
        INTF_HDDSTATUS_ALARM_E(4),
        INTF_HUMANDETECT_ALARM_E(5),
        INTF_HUMANVEHICLE_ALARM_E(6),
        INTF_INTELLECT_ALARM_E(7),
        INTF_INTRUSION_ALARM_E(8),
        INTF_IO_ALARM_E(9),
        INTF_IPC_AD_ALARM_E(10),
        INTF_IPC_CD_ALARM_E(11),
        INTF_IPC_FD_ALARM_E(12),
        INTF_IPC_HD_ALARM_E(13),
        INTF_IPC_LPD_ALARM_E(14),
        INTF_IPC_OSC_ALARM_E(15),
        INTF_IPC_PCC_ALARM_E(16),
        INTF_IPC_PD_ALARM_E(17),
        INTF_IPC_PEAAREA_ALARM_E(18),
        INTF_IPC_PEALINE_ALARM_E(19),
        INTF_IPC_QD_ALARM_E(20),
        INTF_IPC_RSD_ALARM_E(21),
        INTF_IPC_SD_ALARM_E(22),
        INTF_LOWBATTERY_ALARM_E(23),
        INTF_LPR_ALARM_E(24),
        INTF_MOTION_ALARM_E(25),
        INTF_OD_ALARM_E(26),
        INTF_PERSON_ALARM_E(27),
        INTF_REGION_ENTRANCE_ALARM_E(28),
        INTF_REGION_EXITING_ALARM_E(29),
        INTF_REPORT_POWER_ALARM_E(30),
        INTF_SOUND_ALARM_E(31),
        INTF_STORAGEERROR_ALARM_E(32),
        INTF_STORAGEFULL_ALARM_E(33),
        INTF_STORAGENULL_ALARM_E(34),
        INTF_STORAGEREADONLY_ALARM_E(35),
        INTF_STORAGEUNFORMATTED_ALARM_E(36),
        INTF_TEMP_MEAS_ALARM_E(37),
        INTF_VEHICLE_ALARM_E(38),
        INTF_VIDEOLOSS_ALARM_E(39),
        INTF_VIDEO_HIDE_ALARM_E(40);

        private final int value;

        RSAlarmType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RSHDDSubAlarmType {
        /**
         * AlarmPushSettingsActivity indexes its six-entry LABELS array by getValue(), so these
         * values must stay 0 to 5 in this order. A new constant needs a matching label, or
         * building its row throws ArrayIndexOutOfBoundsException.
         */
        INTF_HDD_NULL_ALARM_E(0),
        INTF_HDD_UNFORMAT_ALARM_E(1),
        INTF_HDD_FERROR_ALARM_E(2),
        INTF_HDD_BAD_ALARM_E(3),
        INTF_HDD_READYONLY_ALARM_E(4),
        INTF_HDD_FULL_ALARM_E(5);

        private final int value;

        RSHDDSubAlarmType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Kinds of ActionEvent posted on the EventBus. */
    public enum ActionEventType {
        /**
         * Each string equals its constant's name, so getValue() returns the same text as name().
         */
        ProcessDevicePush("ProcessDevicePush"),
        ProcessPlayAlarmVideo("ProcessPlayAlarmVideo"),
        ProcessPlayModeAlarmVideo("ProcessPlayModeAlarmVideo"),
        StartProcessDevicePush("StartProcessDevicePush"),
        EndProcessDevicePush("EndProcessDevicePush"),
        OpenPushSuccess("OpenPushSuccess"),
        ClosePushSuccess("ClosePushSuccess"),
        OpenPushFail("OpenPushFail"),
        ClosePushFail("ClosePushFail"),
        RefreshDevList("RefreshDevList"),
        DeleteDevice("DeleteDevice"),
        NotifyDataSetChanged("NotifyDataSetChanged"),
        Logout("Logout"),
        AuthTokenError("AuthTokenError"),
        ObserveForeground("ObserveForeground"),
        ObserveBackground("ObserveBackground"),
        ObserveExitApp("ObserveExitApp");

        private final String value;

        ActionEventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum HttpStatus {
        Success(0),
        ConnectError(1),
        EncryAESError(2),
        UnknownError(3);

        private final int value;

        HttpStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The status with this value; an unknown value is UnknownError. */
        public static HttpStatus valueOf(int value) {
            // Any status outside 0 to 3 falls back to UnknownError. For example, valueOf(9)
            // returns UnknownError, just like valueOf(3).
            for (HttpStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UnknownError;
        }
    }

    /**
     * This enum carries no value field, so only its constants and their ordinals identify a state.
     */
    public enum State {
        DOING,
        SUCCESS,
        ERROR
    }

    /** Channel ability bits of the SDK channel status: the bit position of each ability. */
    public enum ChannelAbility {
        /**
         * Each value is a bit position, so the mask is 1 << getValue(). For example, PTZ (1) tests
         * bit mask 2 and LOUD_SPEAKER (5) tests mask 32.
         */
        ABILITY_TYPE_COVER(0),
        ABILITY_TYPE_PTZ(1),
        ABILITY_TYPE_TALK_HALF(2),
        ABILITY_TYPE_FISH_EYE(3),
        ABILITY_TYPE_WHITE_LIGHT(4),
        ABILITY_TYPE_LOUD_SPEAKER(5);

        private final int value;

        ChannelAbility(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
