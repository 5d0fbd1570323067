/*
 * Holds fixed string constants for the remote-setting menu: readable display labels such as
 * "Setup" or "Date and Time", and lowercase identifier keys such as "net_pppoe" or "sys_general".
 * The class has no methods or state, and other code reads the fields directly by name. Every field
 * is a compile-time constant, so its value is copied into the class files of any code that uses
 * it, and a changed value reaches that code only once it is recompiled.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu;

/**
 * Fields ending in _LABEL hold readable text with capitals and often spaces, and fields ending in
 * _KEY hold lowercase words joined by underscores. The two kinds are interleaved rather than
 * grouped, so search by suffix when looking for a constant or adding one.
 */
public class MenuItemNames {
    /**
     * SETUP_LABEL and SETUP_LABEL_2 both hold "Setup". Equal compile-time string constants are
     * interned, so they are the same String object, and neither equals nor == can tell which field
     * a value came from.
     */
    public static final String SETUP_LABEL = "Setup";
    /**
     * Key values begin with an area prefix such as net_, alarm_, chn_, sys_, stm_, schedules_,
     * storage_, ai_ or ipc_, followed by underscore-separated words. Keep a new key's prefix in
     * line with its neighbors so a search by prefix still finds it.
     */
    public static final String NET_PPPOE_KEY = "net_pppoe";
    public static final String AI_DATABASE_MANAGEMENT_KEY = "ai_database_management";
    public static final String EMAIL_SCHEDULE_LABEL = "Email Schedule";
    public static final String ALARM_LABEL = "Alarm";
    public static final String NET_SNMP_KEY = "net_snmp";
    public static final String AI_LICENSE_PLATE_MANAGEMENT_KEY = "ai_license_plate_management";
    public static final String DISK_LABEL = "Disk";
    /**
     * DISK_LABEL_2 repeats the value of DISK_LABEL. In a switch on a String, two case labels using
     * these two constants count as a duplicate case and do not compile, so only one field of each
     * equal pair can appear in the same switch.
     */
    public static final String DISK_LABEL_2 = "Disk";
    public static final String NET_PORT_CONF_KEY = "net_port_conf";
    public static final String ALARM_AI_FR_KEY = "alarm_ai_fr";
    public static final String SCHEDULE_LABEL = "Schedule";
    public static final String CLOUD_LABEL = "Cloud";
    public static final String NET_EMAIL_KEY = "net_email";
    public static final String ALARM_AI_ATTRIBUTE_KEY = "alarm_ai_attribute";
    public static final String IPC_DISK_FORMAT_LABEL = "IPC Disk Format";
    public static final String NET_GENERAL_LABEL = "Net General";
    public static final String SCHEDULES_EMAIL_KEY = "schedules_email";
    public static final String ALARM_AI_LPR_KEY = "alarm_ai_lpr";
    public static final String AUDIO_LABEL = "Audio";
    public static final String WIRELESS_LABEL = "Wireless";
    public static final String SCHEDULES_EMAIL_CLOUD_KEY = "schedules_email_cloud";
    public static final String ALARM_AI_PVD_KEY = "alarm_ai_pvd";
    public static final String CLOUD_LABEL_2 = "Cloud";
    public static final String EMAIL_LABEL = "Email";
    public static final String SCHEDULES_ALARM_KEY = "schedules_alarm";
    public static final String ALARM_AI_PID_KEY = "alarm_ai_pid";
    public static final String DATE_AND_TIME_LABEL = "Date and Time";
    public static final String RECORD_LABEL = "Record";
    public static final String NET_FTP_KEY = "net_ftp";
    public static final String ALARM_AI_LCD_KEY = "alarm_ai_lcd";
    public static final String DAYLIGHT_SAVING_TIME_LABEL = "Daylight Saving Time";
    public static final String ENCODE_LABEL = "Encode";
    public static final String NET_RTSP_KEY = "net_rtsp";
    public static final String ALARM_AI_CC_KEY = "alarm_ai_cc";
    public static final String MULTI_USER_LABEL = "Multi-User";
    public static final String SYS_GENERAL_LABEL = "Sys General";
    public static final String NET_DDNS_KEY = "net_ddns";
    public static final String ALARM_AI_CD_KEY = "alarm_ai_cd";
    public static final String MAINTENANCE_LABEL = "Maintenance";
    public static final String MULTI_USER_LABEL_2 = "Multi-User";
    public static final String NET_HTTPS_KEY = "net_https";
    public static final String ALARM_AI_QD_KEY = "alarm_ai_qd";
    public static final String INFORMATION_LABEL = "Information";
    public static final String IP_CAMERA_MAINTAIN_LABEL = "IP Camera Maintain";
    /**
     * Some keys mix in capital letters, as in net_ipFilter, chn_imgCtrl, chn_videoCover,
     * chn_wireChn and sysInfo_base. String equals is case-sensitive, so these must be written with
     * exactly this casing wherever they are compared.
     */
    public static final String NET_IPFILTER_KEY = "net_ipFilter";
    public static final String ALARM_AI_LPD_KEY = "alarm_ai_lpd";
    public static final String SYS_LOAD_DEFAULT_LABEL = "Sys Load Default";
    public static final String MAINTENANCE_LABEL_2 = "Maintenance";
    public static final String STORAGE_DISK_KEY = "storage_disk";
    public static final String ALARM_AI_RSD_KEY = "alarm_ai_rsd";
    public static final String SYS_AUTO_REBOOT_LABEL = "Sys Auto Reboot";
    public static final String NVR_MAINTENANCE_LABEL = "NVR Maintenance";
    public static final String IPC_DISK_FORMAT_KEY = "ipc_disk_format";
    public static final String ALARM_SOD_KEY = "alarm_sod";
    public static final String UPGRADE_LABEL = "Upgrade";
    public static final String INFORMATION_LABEL_2 = "Information";
    public static final String DEVICE_AUDIO_KEY = "device_audio";
    public static final String ALARM_OCCLUSION_DETECTION_KEY = "alarm_occlusion_detection";
    public static final String WIRELESS_CAMERA_LABEL = "Wireless Camera";
    public static final String SETUP_LABEL_2 = "Setup";
    public static final String STORAGE_CLOUD_KEY = "storage_cloud";
    public static final String ALARM_AI_INTRUSION_KEY = "alarm_ai_intrusion";
    public static final String IMAGE_CONTROL_LABEL = "Image Control";
    public static final String RECOGNITION_LABEL = "Recognition";
    public static final String NET_SERVER_KEY = "net_server";
    public static final String ALARM_REGION_ENTRANCE_KEY = "alarm_region_entrance";
    /**
     * These short uppercase labels share letters with several keys, such as FD with chn_fd and
     * chn_ai_fd. As with every pair in this class, the link exists only in the spelling, and
     * nothing here maps one to the other.
     */
    public static final String FD_LABEL = "FD";
    public static final String ALARM_LABEL_2 = "Alarm";
    public static final String SYS_GENERAL_KEY = "sys_general";
    public static final String ALARM_REGION_EXITING_KEY = "alarm_region_exiting";
    /**
     * The label holds a literal ampersand with no spaces around it. Code that splits, escapes or
     * formats labels must treat & as part of the text.
     */
    public static final String PD_AND_VD_LABEL = "PD&VD";
    public static final String STATISTICS_LABEL = "Statistics";
    public static final String SYS_DATE_TIME_KEY = "sys_date_time";
    public static final String ALARM_FIRE_DETECTION_KEY = "alarm_fire_detection";
    public static final String PID_LABEL = "PID";
    public static final String CHN_OSD_KEY = "chn_osd";
    public static final String SYS_DATE_NTP_KEY = "sys_date_ntp";
    public static final String ALARM_MEASUREMENT_KEY = "alarm_measurement";
    public static final String LCD_LABEL = "LCD";
    public static final String CHN_IMGCTRL_KEY = "chn_imgCtrl";
    public static final String SYS_DST_KEY = "sys_dst";
    public static final String AI_FD_STATISTICS_KEY = "ai_fd_statistics";
    public static final String CC_LABEL = "CC";
    public static final String CHN_VIDEOCOVER_KEY = "chn_videoCover";
    public static final String SYS_USER_KEY = "sys_user";
    public static final String AI_PVD_STATISTICS_KEY = "ai_pvd_statistics";
    public static final String HM_LABEL = "HM";
    public static final String CHN_ROI_KEY = "chn_roi";
    public static final String SYS_UPGRADE_KEY = "sys_upgrade";
    public static final String AI_CC_STATISTICS_KEY = "ai_cc_statistics";
    public static final String CD_LABEL = "CD";
    public static final String STM_MAIN_KEY = "stm_main";
    public static final String SYS_MAINT_LOG_KEY = "sys_maint_log";
    public static final String AI_HM_STATISTICS_KEY = "ai_hm_statistics";
    public static final String QD_LABEL = "QD";
    public static final String STM_SUB_KEY = "stm_sub";
    public static final String SYS_LOAD_DEFAULT_KEY = "sys_load_default";
    public static final String AI_EVENT_FACE_KEY = "ai_event_face";
    public static final String LPD_LABEL = "LPD";
    public static final String STM_MOB_KEY = "stm_mob";
    /**
     * Some keys come in a base form and a _cloud form: sys_load_default and
     * sys_load_default_cloud, schedules_email and schedules_email_cloud, schedules_rec and
     * schedules_rec_cloud, and chn_siren and chn_siren_cloud. They are separate strings, so equals
     * never confuses them, but a startsWith check on the base key matches both.
     */
    public static final String SYS_LOAD_DEFAULT_CLOUD_KEY = "sys_load_default_cloud";
    public static final String AI_EVENT_LICENSE_PLATE_KEY = "ai_event_license_plate";
    public static final String RSD_LABEL = "RSD";
    public static final String DISPLAY_LABEL = "Display";
    public static final String REC_PARAM_KEY = "rec_param";
    public static final String IPC_UPGRADE_KEY = "ipc_upgrade";
    public static final String AI_EVENT_PEDESTRIAN_KEY = "ai_event_pedestrian";
    public static final String SOD_LABEL = "SOD";
    public static final String CHANNEL_LABEL = "Channel";
    public static final String SCHEDULES_REC_KEY = "schedules_rec";
    public static final String SYS_PARAM_MGT_KEY = "sys_param_mgt";
    public static final String AI_EVENT_VEHICLE_KEY = "ai_event_vehicle";
    public static final String FR_LABEL = "FR";
    public static final String RECORD_LABEL_2 = "Record";
    public static final String SCHEDULES_REC_CLOUD_KEY = "schedules_rec_cloud";
    public static final String SYS_AUTO_REBOOT_KEY = "sys_auto_reboot";
    public static final String ALARM_MANUAL_PUSH_KEY = "alarm_manual_push";
    public static final String AD_LABEL = "AD";
    /**
     * ALARM_LABEL_3 is a third field holding "Alarm", after ALARM_LABEL and ALARM_LABEL_2.
     * RECORD_LABEL_3 and FLOODLIGHT_LABEL_3 likewise complete sets of three equal values.
     */
    public static final String ALARM_LABEL_3 = "Alarm";
    public static final String STM_CAPTURE_KEY = "stm_capture";
    public static final String SYSINFO_BASE_KEY = "sysInfo_base";
    public static final String LIVE_LABEL = "Live";
    public static final String LPR_LABEL = "LPR";
    public static final String EVENT_LABEL = "Event";
    public static final String SCHEDULES_CAPTURE_KEY = "schedules_capture";
    public static final String CHN_AI_FD_KEY = "chn_ai_fd";
    public static final String VIDEO_COVER_LABEL = "Video Cover";
    public static final String PD_LABEL = "PD";
    public static final String NETWORK_LABEL = "Network";
    public static final String CHN_MOTION_KEY = "chn_motion";
    public static final String CHN_AI_PVD_KEY = "chn_ai_pvd";
    /**
     * Labels do not follow one pattern. AlarmMotion, AlarmPIR, RegionEntrance, RegionExiting,
     * FloodLight, Mainstream and ThirdStream run their words together, and Ai_Schedules and
     * Thermal_Schedules use an underscore. So no fixed rule turns a label into a key: "Alarm
     * Schedule" lowercased with an underscore gives alarm_schedule, while the nearby key is
     * schedules_alarm.
     */
    public static final String ALARM_MOTION_LABEL = "AlarmMotion";
    public static final String INTELLIGENT_ANALYSIS_LABEL = "Intelligent Analysis";
    public static final String DEVICE_LABEL = "Device";
    public static final String CHN_SOUND_DETECTION_KEY = "chn_sound_detection";
    public static final String CHN_AI_PID_KEY = "chn_ai_pid";
    public static final String PIR_LABEL = "PIR";
    public static final String INTELLIGENT_SCHEDULE_LABEL = "Intelligent Schedule";
    public static final String STORAGE_LABEL = "Storage";
    public static final String CHN_PIR_KEY = "chn_pir";
    public static final String CHN_AI_LCD_KEY = "chn_ai_lcd";
    public static final String FLOODLIGHT_LABEL = "FloodLight";
    public static final String SOUND_DETECTION_LABEL = "Sound Detection";
    public static final String SYSTEM_LABEL = "System";
    public static final String CHN_SIREN_KEY = "chn_siren";
    public static final String CHN_AI_SOD_KEY = "chn_ai_sod";
    public static final String SIREN_LABEL = "Siren";
    public static final String OCCLUSION_DETECTION_LABEL = "Occlusion Detection";
    public static final String AI_LABEL = "AI";
    public static final String CHN_SIREN_CLOUD_KEY = "chn_siren_cloud";
    public static final String CHN_AI_CC_KEY = "chn_ai_cc";
    public static final String VOICE_ALARM_LABEL = "Voice Alarm";
    public static final String INTRUSION_LABEL = "Intrusion";
    public static final String THERMAL_LABEL = "Thermal";
    public static final String CHN_FLOODLIGHT_KEY = "chn_floodlight";
    public static final String CHN_HEAT_MAP_KEY = "chn_heat_map";
    public static final String RECORD_LABEL_3 = "Record";
    public static final String REGION_ENTRANCE_LABEL = "RegionEntrance";
    public static final String LIVE_LABEL_2 = "Live";
    public static final String CHN_WIRE_CHN_KEY = "chn_wireChn";
    public static final String CHN_AI_CD_KEY = "chn_ai_cd";
    public static final String RECORD_SCHEDULE_LABEL = "Record Schedule";
    public static final String REGION_EXITING_LABEL = "RegionExiting";
    public static final String MOTION_LABEL = "Motion";
    public static final String CHN_PID_KEY = "chn_pid";
    public static final String CHN_AI_QD_KEY = "chn_ai_qd";
    public static final String MAINSTREAM_LABEL = "Mainstream";
    public static final String FIRE_DETECTION_LABEL = "Fire Detection";
    public static final String PIR_LABEL_2 = "PIR";
    public static final String CHN_LCD_KEY = "chn_lcd";
    public static final String CHN_AI_LPD_KEY = "chn_ai_lpd";
    public static final String SUBSTREAM_LABEL = "Substream";
    public static final String MEASUREMENT_LABEL = "Measurement";
    public static final String FLOODLIGHT_LABEL_2 = "FloodLight";
    public static final String CHN_PD_KEY = "chn_pd";
    public static final String CHN_AI_RSD_KEY = "chn_ai_rsd";
    public static final String MOBILESTREAM_LABEL = "Mobilestream";
    public static final String MEASUREMENT_RULES_LABEL = "Measurement Rules";
    public static final String VIDEO_COVER_LABEL_2 = "Video Cover";
    public static final String CHN_FD_KEY = "chn_fd";
    public static final String CHN_SOD_KEY = "chn_sod";
    public static final String THIRD_STREAM_LABEL = "ThirdStream";
    public static final String AI_SCHEDULES_LABEL = "Ai_Schedules";
    public static final String CHANNEL_LABEL_2 = "Channel";
    public static final String CHN_CC_KEY = "chn_cc";
    public static final String CHN_OCCLUSION_DETECTION_KEY = "chn_occlusion_detection";
    public static final String SETTINGS_LABEL = "Settings";
    public static final String THERMAL_SCHEDULES_LABEL = "Thermal_Schedules";
    public static final String IMAGE_CONTROL_LABEL_2 = "Image Control";
    public static final String CHN_INTELLIGENT_ANALYSIS_KEY = "chn_intelligent_analysis";
    public static final String CHN_AI_INTRUSION_KEY = "chn_ai_intrusion";
    public static final String MOTION_LABEL_2 = "Motion";
    public static final String MODEL_CONFIGURATION_LABEL = "Model Configuration";
    public static final String INTELLIGENT_LABEL = "Intelligent";
    public static final String SCHEDULE_INTELLIGENT_KEY = "schedule_intelligent";
    public static final String CHN_REGION_ENTRANCE_KEY = "chn_region_entrance";
    public static final String IO_LABEL = "IO";
    public static final String DATABASE_MANAGEMENT_LABEL = "Database Management";
    public static final String VIDEO_PARAMTERS_LABEL = "VideoParamters";
    public static final String ALARM_MOTION_KEY = "alarm_motion";
    public static final String CHN_REGION_EXITING_KEY = "chn_region_exiting";
    public static final String ALARM_SCHEDULE_LABEL = "Alarm Schedule";
    public static final String LICENSE_PLATE_MANAGEMENT_LABEL = "License Plate Management";
    public static final String ALARM_MOTION_LABEL_2 = "AlarmMotion";
    public static final String ALARM_IO_KEY = "alarm_io";
    public static final String CHN_FIRE_DETECTION_KEY = "chn_fire_detection";
    public static final String GENERAL_LABEL = "General";
    public static final String FACE_LABEL = "Face";
    public static final String ALARM_PIR_LABEL = "AlarmPIR";
    public static final String ALARM_PIR_KEY = "alarm_pir";
    public static final String CHN_MEASUREMENT_KEY = "chn_measurement";
    public static final String WIRELESS_LABEL_2 = "Wireless";
    public static final String LICENSE_PLATE_LABEL = "License Plate";
    public static final String ALARM_SCHEDULE_LABEL_2 = "Alarm Schedule";
    public static final String ALARM_SOUND_DETECTION_KEY = "alarm_sound_detection";
    public static final String CHN_MEASUREMENT_RULES_KEY = "chn_measurement_rules";
    public static final String PORT_CONFIGURATION_LABEL = "Port Configuration";
    public static final String PEDESTRIAN_LABEL = "Pedestrian";
    public static final String IO_LABEL_2 = "IO";
    public static final String ALARM_VOICE_KEY = "alarm_voice";
    /**
     * "ai_schedules" is the lowercase form of AI_SCHEDULES_LABEL "Ai_Schedules".
     * SCHEDULE_INTELLIGENT_KEY and SCHEDULE_THERMAL_KEY use the singular schedule_, while the
     * email, alarm, rec and capture schedule keys use schedules_. Copy the exact prefix from an
     * existing key rather than deriving it.
     */
    public static final String AI_SCHEDULES_KEY = "ai_schedules";
    public static final String PPPOE_LABEL = "Pppoe";
    public static final String VEHICLE_LABEL = "Vehicle";
    public static final String FLOODLIGHT_LABEL_3 = "FloodLight";
    /**
     * "net_general" matches NET_GENERAL_LABEL "Net General" only in spelling, and SYS_GENERAL_KEY
     * matches SYS_GENERAL_LABEL the same way. Changing one field leaves its look-alike unchanged.
     */
    public static final String NET_GENERAL_KEY = "net_general";
    public static final String SCHEDULE_THERMAL_KEY = "schedule_thermal";
    public static final String CLOUD_DRIVE_LABEL = "Cloud Drive";
    public static final String MANUAL_PUSH_LABEL = "Manual Push";
    public static final String SIREN_LABEL_2 = "Siren";
    public static final String NET_WIRELESS_KEY = "net_wireless";
    public static final String AI_MODEL_CONFIGURATION_KEY = "ai_model_configuration";
    public static final String EMAIL_CONFIGURATION_LABEL = "Email Configuration";
    /**
     * Not every label has a key of similar spelling here; PLATFORM_ACCESS_LABEL and
     * EMAIL_CONFIGURATION_LABEL have none in this class.
     */
    public static final String PLATFORM_ACCESS_LABEL = "Platform Access";
}
