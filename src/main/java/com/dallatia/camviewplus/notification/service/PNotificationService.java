/*
 * A started service that turns a play-alarm-video request into a launch of MainActivity. It reacts
 * only to the ProcessPlayAlarmVideo and ProcessPlayModeAlarmVideo actions. It reads an RSAlarmInfo
 * and an optional play mode from the extras, marks the alarm read in AlarmInfoRepostiory, and
 * works out the mode from the alarm's age when none was given. The incoming action is copied onto
 * the launch intent together with the mode and the alarm.
 */
package com.dallatia.camviewplus.notification.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.DebugLogUtils;
import com.dallatia.camviewplus.utils.LogUtils;

@SuppressLint("InlinedApi")
public class PNotificationService extends Service {
    private final String TAG = PNotificationService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rules out binding, so the service works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        DebugLogUtils.e(TAG, "==============>>onCreate:  ");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG, "==============>>onStartCommand:  ");
        if (intent != null) {
            String action = intent.getAction();
            Bundle data = intent.getExtras();
            LogUtils.e(TAG, "==============>>action:  " + action);

            if (RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue().equals(action) || RSDefine.ActionEventType.ProcessPlayModeAlarmVideo.getValue().equals(action)) {
                progressPlayAlarmVideo(data, action);
            }

        }

        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // redeliver this request, so an interrupted request is simply lost.
        return Service.START_NOT_STICKY;
    }

    private void progressPlayAlarmVideo(Bundle data, String action) {
        // Missing or empty extras end the request without launching anything.
        if (data == null || data.isEmpty()) {
            return;
        }

        String playModel = data.getString("playModel");
        RSAlarmInfo RSAlarmInfo = (RSAlarmInfo) data.getSerializable("RSAlarmInfo");

        if (RSAlarmInfo != null) {
            // The alarm is marked read before the mode is chosen and before the activity starts.
            AlarmInfoRepostiory.INSTANCE.readRSAlarmInfo(RSAlarmInfo);
            AlarmInfoModel AlarmInfoModel = RSAlarmInfo.getAlarmInfoModel();
            Bundle bundle = new Bundle();
            // Example: an alarm timed 30000 ms before now gives 30000 < 60000 and opens "Live";
            // one timed 90000 ms ago opens "remote_playback". A playModel supplied in the extras
            // is passed through unchanged.
            if (playModel == null) {
                // alarms younger than one minute open live view, older ones open playback
                boolean isRecentAlarm = (System.currentTimeMillis() - AlarmInfoModel.getAlarmTime()) < 60000;
                if (isRecentAlarm) {
                    playModel = "Live";
                } else {
                    playModel = "remote_playback";
                }
            }

            bundle.putString("playModel", playModel);
            bundle.putSerializable("RSAlarmInfo", RSAlarmInfo);

            LogUtils.d(TAG, "playMode：%s, Channel Name：%s, AlarmType：%d, AlarmTime：%s ",
                    bundle.getString("playModel"),
                    RSAlarmInfo.getAlarmInfoModel().getChannelName(),
                    RSAlarmInfo.getAlarmInfoModel().getAlarmType(),
                    TimeUtils.millis2String(RSAlarmInfo.getAlarmInfoModel().getAlarmTime()));

            Intent mLaunchIntent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings
            // an existing MainActivity in the task to the front and clears the activities above
            // it, instead of stacking another copy.
            mLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mLaunchIntent.putExtras(bundle);
            mLaunchIntent.setAction(action);
            startActivity(mLaunchIntent);
        }
    }
}
