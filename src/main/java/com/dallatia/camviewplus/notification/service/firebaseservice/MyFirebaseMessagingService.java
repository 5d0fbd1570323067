/*
 * Turns incoming Firebase data messages into stored alarm records, and refreshes push registration
 * when the token changes. onMessageReceived copies the data map into a JSONObject and may pull a
 * device id out of the notification's body localization arguments. It then moves to the main
 * thread, where the payload keys pick one of three process methods. Each process method decodes
 * its payload with one lazily built Gson, picks a builder by alarm type and stores the result; the
 * TUTK and DallaTia builders go through insertDallaTiaAlarmInfo, which can also post a
 * notification, while the GCM builders only store. onNewToken saves the token and then triggers a
 * device sync.
 */
package com.dallatia.camviewplus.notification.service.firebaseservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.module.config.ConfigStore;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.gsonbean.raysharppush.DallatiaMessageBean;
import com.dallatia.camviewplus.notification.gsonbean.tutkpush.TutkMessageBean;
import com.dallatia.camviewplus.notification.gsonbean.vvpush.GCMAlarmBean;
import com.dallatia.camviewplus.notification.pushutil.GcmPushUtil;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import alarmparser.AlarmModelParser;

/**
 * Receives push messages for three payload formats (TUTK, DallaTia and plain GCM), stores each one
 * as an RSAlarmInfo, and passes new tokens on to the push registration code.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private final Handler postHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first token refresh and reused for later refreshes handled by this service
     * instance.
     */
    GcmPushUtil mGcmPushUtil;
    private Gson mGson;

    public MyFirebaseMessagingService() {
    }

    /**
     * Built on first use and kept for the life of the service; every caller runs inside the
     * main-thread subscriber of onMessageReceived.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * 解析段接收到的消息体
     *
     * @param message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Check if message contains a data payload.

        LogUtils.i(TAG, "From: " + message.getFrom());
        LogUtils.i(TAG, "==============>>>>>>>>>>>>>>>>>>>>>> onMessageReceived");

        // Messages whose data map is empty are ignored entirely, so nothing is stored for a
        // notification-only message.
        if (message.getData() != null && message.getData().size() > 0) {
            LogUtils.d(TAG, "Message data payload: " + message.getData());

            Map data = message.getData();
            // The data map is copied into a JSONObject so the process methods can test keys with
            // isNull and turn it back into a string for Gson.
            JSONObject object = new JSONObject(data);
            LogUtils.i(TAG, "=========>> object: " + object);
            // Stays empty unless a notification with suitable localization arguments is attached;
            // the TUTK builders and the generic GCM builder receive it as it is.
            String deviceId = "";
            if (message.getNotification() != null) {
                String[] localArgs = message.getNotification().getBodyLocalizationArgs();
                String alarmTime = "";
                try {
                    // A missing or unreadable alarmTime leaves this empty, and then both
                    // localization arguments may supply the device id.
                    if (!object.isNull("alarmTime")) {
                        alarmTime = object.getString("alarmTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An argument that contains the alarm time is skipped so the time text is not
                // taken for a device. Otherwise the text after the first ' - ' separator is used:
                // 'Garage - CAM01' splits into ['Garage', 'CAM01'] and gives 'CAM01', while 'A - B
                // - C' gives only 'B'.
                if (localArgs != null && localArgs[0] != null && (TextUtils.isEmpty(alarmTime) || !localArgs[0].contains(alarmTime))) {
                    String[] args = localArgs[0].split(" - ");
                    if (args != null && args.length > 1) {
                        String s1 = args[1];
                        // The substring spans the whole string, so this is the same text as s1.
                        deviceId = s1.substring(0, s1.length());
                    }
                }
                // Checked after the first argument, so when both arguments qualify the second
                // one's device id wins.
                if (localArgs != null && localArgs.length > 1 && localArgs[1] != null && (TextUtils.isEmpty(alarmTime) || !localArgs[1].contains(alarmTime))) {
                    String[] args = localArgs[1].split(" - ");
                    if (args != null && args.length > 1) {
                        String s1 = args[1];
                        deviceId = s1.substring(0, s1.length());
                    }
                }
            }

            // The lambda below needs an effectively final value, and deviceId may be reassigned
            // above.
            String deviceId1 = deviceId;
            // Processing and database inserts are moved to the main thread. The key checks also
            // set priority: a "msg" key means TUTK even if "Type" is present, a "Type" key means
            // DallaTia, and anything else is treated as GCM.
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                if (!object.isNull("msg")) {
                    processTutkMessage(object, deviceId1);
                } else if (!object.isNull("Type")) {
                    processDallatiaMessage(object, deviceId1);
                } else {
                    processGCMMessage(object, deviceId1);
                }
            });
        }
    }

    /**
     * deviceId is not used here, because the DallaTia builders read the device from the bean
     * itself.
     */
    private void processDallatiaMessage(JSONObject object, String deviceId) {
        try {
            DallatiaMessageBean dallatiaMessageBean = getGson().fromJson(object.toString(), DallatiaMessageBean.class);
            // The bean's type is mapped to an RSAlarmType value. Face is tested first, then
            // human-vehicle and the AI list, and every other value falls to the generic DallaTia
            // builder.
            int rsAlarmType = AlarmModelParser.getDallatiaAlarmType(dallatiaMessageBean.getType());
            if (RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue() == rsAlarmType) {
                sendDallatiaFaceAlarmData(dallatiaMessageBean);
            } else if (RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue() == rsAlarmType || isBelongOtherAiPushType(rsAlarmType)) {
                sendDallatiaHumanVehicleMessage(dallatiaMessageBean);
            } else {
                sendDallatiaAlarmData(dallatiaMessageBean);
            }
        } catch (JsonSyntaxException e) {
            // A malformed payload is only printed, and no alarm is stored.
            e.printStackTrace();
        }
    }

    /**
     * These are the AI alarm types whose DallaTia payloads are built with the human-vehicle
     * parser. A type added here changes which builder handles it.
     */
    private boolean isBelongOtherAiPushType(int rsAlarmType) {
        return RSDefine.RSAlarmType.INTF_OD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_FD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_PD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_HD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_SD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_RSD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_OSC_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_QD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_AD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_LPD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_PCC_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_PEALINE_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_CD_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_IPC_PEAAREA_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_FIRE_DETECTION_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_TEMP_MEAS_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_INTRUSION_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_REGION_ENTRANCE_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_REGION_EXITING_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_LPR_ALARM_E.getValue() == rsAlarmType ||
                RSDefine.RSAlarmType.INTF_VEHICLE_ALARM_E.getValue() == rsAlarmType;
    }

    private void processGCMMessage(JSONObject object, String deviceId) {
        try {
            GCMAlarmBean gcmAlarmBean = getGson().fromJson(object.toString(), GCMAlarmBean.class);
            // A missing or non-numeric alarmType makes parseInt throw NumberFormatException, which
            // is caught below, so the message is dropped.
            int alarmType = Integer.parseInt(gcmAlarmBean.getAlarmType());
            if (RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue() == alarmType) {
                // Face and human-vehicle GCM alarms are built without the device id taken from the
                // notification; only the generic branch passes it on.
                sendGCMFaceAlarmData(gcmAlarmBean, "");
            } else if (RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue() == alarmType) {
                sendGCMHummanVehicleAlarmData(gcmAlarmBean, "");
            } else {
                sendGCMAlarmData(gcmAlarmBean, deviceId);
            }

        } catch (JsonSyntaxException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure a GreenDao session exists, decodes the Base64 msg value into TUTK JSON, and hands
     * the bean to a builder chosen by alarm type: face, human-vehicle, licence-plate or generic.
     * The msg key is checked again here although the caller has already tested it.
     */
    private void processTutkMessage(JSONObject object, String deviceId) {
        if (!object.isNull("msg")) {
            try {
                // The database must be ready before any builder stores an alarm. With a saved
                // login token, the last user's data is set up from the stored user name and active
                // uid; without one, only the default GreenDao setup runs.
                if (GreenDaoHelper.getDaoSession() == null) {
                    if (!TextUtils.isEmpty(ConfigStore.Companion.getInstance().getLoginToken())) {
                        String activeUid = ConfigStore.Companion.getInstance().getActiveUid();
                        String lastLoginUserName = ConfigStore.Companion.getInstance().getLastLoginUserName();
                        AccountSessionHelper.sessionHelper.initUserData(lastLoginUserName, activeUid);
                    } else {
                        GreenDaoHelper.initGreenDao();
                    }
                }
                String message = object.getString("msg");
                // The msg value is Base64 text; its decoded bytes become a string in the platform
                // default charset, which is then parsed as JSON.
                byte[] msg = EncodeUtils.base64Decode(message);
                String msgStr = new String(msg);
                TutkMessageBean mTutkMessageBean = getGson().fromJson(msgStr, TutkMessageBean.class);
                if (RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue() == mTutkMessageBean.getAlarmType()) {
                    sendTutkFaceMessage(mTutkMessageBean, deviceId);
                } else if (RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue() == mTutkMessageBean.getAlarmType()) {
                    sendTutkHumanVehicleMessage(mTutkMessageBean, deviceId);
                } else if (RSDefine.RSAlarmType.INTF_LPR_ALARM_E.getValue() == mTutkMessageBean.getAlarmType()) {
                    sendTutkLprMessage(mTutkMessageBean, deviceId);
                } else {
                    sendTutkMessage(mTutkMessageBean, deviceId);
                }

                // Logged only after dispatch, so a payload that fails to decode or parse never
                // reaches this line.
                LogUtils.i(TAG, "base64Decode: " + msgStr);
            } catch (JSONException | JsonSyntaxException | IllegalArgumentException e) {
                LogUtils.e(TAG, "processTutkMessage " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * GCM alarms are stored here directly rather than through insertDallaTiaAlarmInfo, so no
     * custom notification is posted for them; a null model stores nothing.
     */
    private void sendGCMAlarmData(GCMAlarmBean gcmAlarmBean, String deviceId) {
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByGCMAlarm(gcmAlarmBean, RSDefine.RSPushType.GCMPush.getValue());
        if (mAlarmInfoModel != null) {
            RSAlarmInfo mRSAlarmInfo = new RSAlarmInfo(mAlarmInfoModel);
            AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(mRSAlarmInfo);
        }
    }

    /**
     * The same store-only path as sendGCMAlarmData, using the face parser; s is not read.
     */
    private void sendGCMFaceAlarmData(GCMAlarmBean gcmAlarmBean, String s) {
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByGCMFaceAlarm(gcmAlarmBean, RSDefine.RSPushType.GCMPush.getValue());
        if (mAlarmInfoModel != null) {
            RSAlarmInfo mRSAlarmInfo = new RSAlarmInfo(mAlarmInfoModel);
            AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(mRSAlarmInfo);
        }
    }

    /**
     * Forwards both arguments unchanged to sendGCMHumanVehilceAlarmData.
     */
    private void sendGCMHummanVehicleAlarmData(GCMAlarmBean gcmAlarmBean, String s) {
        sendGCMHumanVehilceAlarmData(gcmAlarmBean, s);
    }

    private void sendGCMHumanVehilceAlarmData(GCMAlarmBean gcmAlarmBean, String s) {
        // The same store-only path, using the human-vehicle parser; s is not read.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByGCMHumanVehicleAlarm(gcmAlarmBean, RSDefine.RSPushType.GCMPush.getValue());
        if (mAlarmInfoModel != null) {
            RSAlarmInfo mRSAlarmInfo = new RSAlarmInfo(mAlarmInfoModel);
            AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(mRSAlarmInfo);
        }
    }

    private void sendDallatiaHumanVehicleMessage(DallatiaMessageBean in) {
        // Unlike the GCM results, DallaTia and TUTK results go through insertDallaTiaAlarmInfo,
        // which adds the background notification.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByDallatiaHumanVehicleAlarm(in, RSDefine.RSPushType.DallaTiaPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendTutkHumanVehicleMessage(TutkMessageBean in, String deviceId) {
        // A null bean is ignored, so nothing is built or stored; the other TUTK senders below
        // follow the same rule.
        if (in == null) {
            return;
        }
        // deviceId is the value taken from the notification arguments, or empty if none was found.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByTutkHumanVehicleAlarm(in, deviceId, RSDefine.RSPushType.TutkPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendTutkLprMessage(TutkMessageBean in, String deviceId) {
        if (in == null) {
            return;
        }
        // Licence-plate alarms have their own TUTK parser. GCM has no LPR branch, and DallaTia LPR
        // alarms are sent to the human-vehicle builder through the AI list.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByTutkLprAlarm(in, deviceId, RSDefine.RSPushType.TutkPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendTutkFaceMessage(TutkMessageBean in, String deviceId) {
        if (in == null) {
            return;
        }
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByTutkFaceAlarm(in, deviceId, RSDefine.RSPushType.TutkPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendTutkMessage(TutkMessageBean in, String deviceId) {
        if (in == null) {
            return;
        }
        // Fallback for every TUTK alarm type not matched in processTutkMessage.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByTutkAlarm(in, deviceId, RSDefine.RSPushType.TutkPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendDallatiaFaceAlarmData(DallatiaMessageBean dallatiaFaceMessageBean) {
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByDallatiaFaceAlarm(dallatiaFaceMessageBean, RSDefine.RSPushType.DallaTiaPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    private void sendDallatiaAlarmData(DallatiaMessageBean dallatiaMessageBean) {
        // Fallback for DallaTia types that are neither face nor in the AI list.
        AlarmInfoModel mAlarmInfoModel = AlarmModelParser.getAlarmInfoModelByDallatiaAlarm(dallatiaMessageBean, RSDefine.RSPushType.DallaTiaPush.getValue());
        insertDallaTiaAlarmInfo(mAlarmInfoModel);
    }

    /**
     * A null model means the parser could not build an alarm, and nothing is stored. Every stored
     * alarm is persisted first. The custom notification is posted only while DallaTiaApplication
     * reports the app as backgrounded.
     */
    private void insertDallaTiaAlarmInfo(AlarmInfoModel alarmInfoModel) {
        if (alarmInfoModel == null) {
            return;
        }
        // The same RSAlarmInfo instance is stored and then handed to the notification, so both see
        // identical data.
        RSAlarmInfo rsAlarmInfo = new RSAlarmInfo(alarmInfoModel);
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(rsAlarmInfo);
        LogUtils.i(TAG, "AppUtils.isAppBackgrounded: %b", DallaTiaApplication.isAppBackgrounded);
        if (DallaTiaApplication.isAppBackgrounded) {
            AlarmModelParser.sendCustomNotification4S(getBaseContext(), rsAlarmInfo);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        // The token is saved through PushHelper before the sync runs.
        super.onNewToken(s);
        LogUtils.i(TAG, "onNewToken, token: %s", s);
        PushHelper.setFirebaseToken(s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        if (mGcmPushUtil == null) {
            mGcmPushUtil = new GcmPushUtil();
        }
        LogUtils.d(TAG, "=============>> syncVVPushDev");
        // The new token is not passed to syncVVPushDev; the call receives only the application
        // context.
        mGcmPushUtil.syncVVPushDev(getApplicationContext());

    }

}
