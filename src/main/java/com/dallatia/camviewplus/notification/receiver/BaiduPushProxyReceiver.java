/*
 * Receives the raw Baidu message broadcast, parses it from JSON into a BaiduAlarmBean, and then,
 * on the Android main thread, chooses an AlarmModelParser method by the alarm type in the custom
 * content key. Each parser yields an AlarmInfoModel, which is wrapped in an RSAlarmInfo and handed
 * to forwardMessage. That method stores the alarm only when AlarmModelParser reports a device that
 * can notify for its push id. It shows a custom notification only while DallaTiaApplication flags
 * the app as backgrounded. A missing piece at any stage drops the message without logging it.
 */
package com.dallatia.camviewplus.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ProcessUtils;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.gsonbean.baidupush.BaiduAlarmBean;
import com.dallatia.camviewplus.utils.JsonUtils;
import com.dallatia.camviewplus.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import alarmparser.AlarmModelParser;

/**
 * 百度推送消息的接收器，统一处理
 */

public class BaiduPushProxyReceiver extends BroadcastReceiver {
    public static final String TAG = "BaiduPushProxyReceiver";

    /**
     * Must equal the action that BaiduPushMessageReceiver sets on its broadcast; the extra key
     * below must match the one it writes.
     */
    public static final String BAIDU_PUSH_PROXY_RECEIVE_ACTION = "com.dallatia.bascom.baidu.push.proxy.message.RECEIVE";
    public static final String BAIDU_PUSH_MESSAGE_INFO = "MessageInfo";

    private int noticeIndex;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Broadcasts with any other action reach this receiver but are ignored.
        if (BAIDU_PUSH_PROXY_RECEIVE_ACTION.equals(intent.getAction())) {
            String messageInfo = intent.getStringExtra(BAIDU_PUSH_MESSAGE_INFO);
            final BaiduAlarmBean bean = JsonUtils.fromJson(messageInfo, BaiduAlarmBean.class);

            // Observable.just(1) only serves to move the work onto the main thread: the emitted
            // value is ignored, and processBaiduMessage runs there with the context and the bean
            // captured from above, which is why both are final.
            Observable
                    .just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            processBaiduMessage(context, bean);
                        }
                    });
        }
    }


    private void processBaiduMessage(Context context, BaiduAlarmBean baiduAlarmBean) {
        // Each level of the bean is checked in turn. A null bean, custom content or key, or a null
        // or empty alarm type, ends processing.
        if (baiduAlarmBean == null) {
            return;
        }

        if (baiduAlarmBean.getCustomContent() == null) {
            return;
        }

        if (baiduAlarmBean.getCustomContent().getKey() == null) {
            return;
        }

        String alarmType = baiduAlarmBean.getCustomContent().getKey().getAlarmType();

        if (alarmType == null || "".equals(alarmType)) {
            return;
        }

        // Face and human/vehicle alarms have their own parsers, and every other type uses the
        // generic one. An alarm type that is not a decimal integer drops the message.
        int type;
        try {
            type = Integer.parseInt(alarmType);
        } catch (NumberFormatException e) {
            return;
        }
        if (RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue() == type) {
            processFaceMessage(context, baiduAlarmBean);
        } else if (RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue() == type) {
            processHunmanVehicleMessage(context, baiduAlarmBean);
        } else {
            processMessage(context, baiduAlarmBean);
        }

    }

    /**
     * Generic path. It repeats the caller's null checks so it can be called on its own, and a null
     * model from the parser means nothing is stored or shown.
     */
    private void processMessage(Context context, BaiduAlarmBean baiduAlarmBean) {
        if (context == null)
            return;

        if (baiduAlarmBean == null)
            return;

        AlarmInfoModel alarmInfoModel = AlarmModelParser.getAlarmInfoModelByBaiduAlarm(baiduAlarmBean, RSDefine.RSPushType.BaiDuPush);
        if (alarmInfoModel != null) {
            RSAlarmInfo alarmInfo = new RSAlarmInfo(alarmInfoModel);
            // forward message
            forwardMessage(context, alarmInfo);
        }
    }

    /**
     * Passes straight through to processHumanVehicleMessage, so both names run the same code.
     */
    private void processHunmanVehicleMessage(Context context, BaiduAlarmBean baiduAlarmBean) {
        processHumanVehicleMessage(context, baiduAlarmBean);
    }

    /**
     * Same flow as processMessage, but uses the human/vehicle parser.
     */
    private void processHumanVehicleMessage(Context context, BaiduAlarmBean baiduAlarmBean) {
        if (context == null)
            return;

        if (baiduAlarmBean == null)
            return;

        AlarmInfoModel alarmInfoModel = AlarmModelParser.getAlarmInfoModelByBaiduHumanVehicleAlarm(baiduAlarmBean, RSDefine.RSPushType.BaiDuPush);
        if (alarmInfoModel != null) {
            RSAlarmInfo alarmInfo = new RSAlarmInfo(alarmInfoModel);
            // forward message
            forwardMessage(context, alarmInfo);
        }

    }

    /**
     * Same flow as processMessage, but uses the face parser.
     */
    private void processFaceMessage(Context context, BaiduAlarmBean baiduAlarmBean) {
        if (context == null)
            return;

        if (baiduAlarmBean == null)
            return;

        AlarmInfoModel alarmInfoModel = AlarmModelParser.getAlarmInfoModelByBaiduFaceAlarm(baiduAlarmBean, RSDefine.RSPushType.BaiDuPush);
        if (alarmInfoModel != null) {
            RSAlarmInfo alarmInfo = new RSAlarmInfo(alarmInfoModel);
            // forward message
            forwardMessage(context, alarmInfo);
        }

    }

    private void forwardMessage(Context context, RSAlarmInfo alarmInfo) {

        // The model must carry a non-null push id because trim is called on it. Trimming means
        // surrounding whitespace in the pushed id does not affect the device lookup.
        boolean existAlarmOn = AlarmModelParser.existDeviceCanNotify(alarmInfo.getAlarmInfoModel().getPushID().trim());
        if (existAlarmOn) { // alarmOn,then save to database
            // The alarm is stored whenever a device can notify, whatever the foreground state.
            // Only the notification depends on being backgrounded, so a foregrounded app gets the
            // record but no notification from here.
            AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarmInfo);

            // if background, will dispatch message
            if (DallaTiaApplication.isAppBackgrounded) {
                AlarmModelParser.sendCustomNotification4S(context, alarmInfo);
            }
        }

        // This line is logged for every forwarded alarm, including those that were not stored.
        LogUtils.d(TAG, "isMainProcess: " + ProcessUtils.isMainProcess() + ", isAppBackgrounded: " + DallaTiaApplication.isAppBackgrounded);
    }
}
