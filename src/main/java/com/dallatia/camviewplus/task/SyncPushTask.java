/*
 * Brings push registration up to date for the stored device list across three push channels.
 * execute first asks needDeleteFCMToken whether the Firebase token must be replaced. If so, it
 * deletes and refetches the token on an io thread, and only then, on the main thread, clears the
 * config flag and starts the three syncs; otherwise it starts them at once. Each sync creates its
 * helper lazily in a field of this task, so repeated execute calls on one instance reuse the same
 * helpers. DallaTiaPush devices are not registered right away but through a ConnectedObserver that
 * waits for the device's connected state.
 */
package com.dallatia.camviewplus.task;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.module.config.ConfigStore;
import com.dallatia.camviewplus.model.DallaTiaPushTokenModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.DallaTiaPushTokenRepository;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.pushutil.GcmPushUtil;
import com.dallatia.camviewplus.notification.pushutil.DallaTiaPushHelper;
import com.dallatia.camviewplus.notification.pushutil.TuTkPushManager;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxfunctions.ResultConsumer;

public class SyncPushTask {
    private static final String TAG = "SyncPushTask";
    /**
     * Holds the application context taken in the constructor; the GCM sync passes it to its
     * helper.
     */
    private Context context;
    /**
     * These three helpers start null. Each is created on first use inside its sync's subscribe
     * block and then reused by later execute calls on this instance.
     */
    private GcmPushUtil vvPushHelper;
    private TuTkPushManager tutkPushHelper;
    private DallaTiaPushHelper dallaTiaPushHelper;

    /**
     * Waits until a device reports connected, then registers it once for DallaTia push.
     */
    public static class ConnectedObserver implements Observer<Boolean> {

        private RSDevice device;
        private DallaTiaPushHelper dallaTiaPushHelper;

        public ConnectedObserver(RSDevice device, DallaTiaPushHelper dallaTiaPushHelper) {
            this.device = device;
            this.dallaTiaPushHelper = dallaTiaPushHelper;
        }

        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                // The observer removes itself before registering, so a later true value does not
                // register the device again. False values are ignored, and the observer keeps
                // waiting.
                device.isConnectedLiveData.removeObserver(this);
                // Registration runs on an io thread. subscribe is called with no consumer, so the
                // emitted value is dropped.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        dallaTiaPushHelper.registerDallaTiaPush(device);
                        LogUtils.i(TAG, "=============>> registerDallaTiaPush: %s", device.getModel().getAddress());
                        emitter.onNext(true);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        }
    }

    public SyncPushTask(Context context) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns true when config flags a reset, or when any device with DallaTia push on (pushOn ==
     * 1) has no stored token model. With no devices and no flag, it returns false.
     */
    private boolean needDeleteFCMToken() {
        List<RSDevice> deviceList = DeviceRepostiory.INSTANCE.getList();
        if (ConfigStore.Companion.getInstance().isNeedResetFcmToken()) {
            return true;
        }
        boolean needDelete = false;
        // The loop does not stop at the first match. For example, device A (DallaTiaPush, pushOn
        // 1, token stored) plus device B (DallaTiaPush, pushOn 1, no token) gives true, while a
        // device with pushOn 0 and no token adds nothing.
        for (RSDevice rsDevice : deviceList) {
            DallaTiaPushTokenModel model = DallaTiaPushTokenRepository.INSTANCE.getModelByDeviceKey(rsDevice.getModel().getPrimaryKey());
            boolean dallatiaPush = rsDevice.getModel().getPushType() == RSDefine.RSPushType.DallaTiaPush.getValue() && rsDevice.getModel().getPushOn() == 1;
            if (dallatiaPush && model == null) {
                needDelete = true;
            }
        }
        return needDelete;
    }

    // <editor-fold defaultstate="collapsed" desc="开始推送">
    private void syncVVPushDev() {
        // The helper is created on an io thread and the consumer also runs on io, so syncVVPushDev
        // is never called on the main thread.
        Observable.create(new ObservableOnSubscribe<GcmPushUtil>() {
            @Override
            public void subscribe(ObservableEmitter<GcmPushUtil> emitter) throws Exception {
                if (vvPushHelper == null) {
                    vvPushHelper = new GcmPushUtil();
                }
                emitter.onNext(vvPushHelper);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResultConsumer<GcmPushUtil>() {
                    @Override
                    public void accept(GcmPushUtil helper) throws Exception {
                        LogUtils.i(TAG, "=============>> syncVVPushDev");
                        helper.syncVVPushDev(context);
                    }
                });
    }

    private void syncTutkPushDev() {
        Observable.create(new ObservableOnSubscribe<TuTkPushManager>() {
            @Override
            public void subscribe(ObservableEmitter<TuTkPushManager> emitter) throws Exception {
                if (tutkPushHelper == null) {
                    tutkPushHelper = new TuTkPushManager();
                }
                emitter.onNext(tutkPushHelper);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResultConsumer<TuTkPushManager>() {
                    @Override
                    public void accept(TuTkPushManager tuTkPushManager) throws Exception {
                        LogUtils.i(TAG, "=============>> syncTutkPushDev");
                        // The helper first syncs the repository's device set, then adds each
                        // RSDevice from getTutkPushRSDevice one by one.
                        tuTkPushManager.syncTuTkPush(DeviceRepostiory.INSTANCE.getTutkPushDevice());
                        // The size is read once before the loop, while the list is fetched from
                        // the repository again on each step.
                        for (int i = 0, size = DeviceRepostiory.INSTANCE.getTutkPushRSDevice().size(); i < size; i++) {
                            RSDevice rsDevice = DeviceRepostiory.INSTANCE.getTutkPushRSDevice().get(i);
                            // tutkPushHelper is the same object the consumer received, since
                            // subscribe assigned the field before emitting it.
                            tutkPushHelper.addPushDevice(rsDevice);
                        }
                    }
                });
    }

    private void syncDallaTiaPushDev() {
        // The helper is built on io, but the consumer is moved to the main thread because
        // LiveData.observeForever must be called there.
        Observable.create(new ObservableOnSubscribe<DallaTiaPushHelper>() {
            @Override
            public void subscribe(ObservableEmitter<DallaTiaPushHelper> emitter) throws Exception {
                if (dallaTiaPushHelper == null) {
                    dallaTiaPushHelper = new DallaTiaPushHelper(context);
                }
                emitter.onNext(dallaTiaPushHelper);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<DallaTiaPushHelper>() {
                    @Override
                    public void accept(DallaTiaPushHelper baiduPushHelper) throws Exception {
                        LogUtils.i(TAG, "=============>> syncDallaTiaPushDev");
                        List<RSDevice> devices = DeviceRepostiory.INSTANCE.getList();
                        // Only devices with DallaTia push on get an observer. Each call adds a new
                        // one, so running this twice before a device connects registers it twice.
                        for (RSDevice device : devices) {
                            if (device.getModel().getPushType() == RSDefine.RSPushType.DallaTiaPush.getValue() && device.getModel().getPushOn() == 1) {
                                // Each observer keeps the device and the shared helper; the actual
                                // registration happens later, in ConnectedObserver.onChanged.
                                device.isConnectedLiveData.observeForever(new ConnectedObserver(device, dallaTiaPushHelper));//注册推送
                            }
                        }
                    }
                });
    }

    // </editor-fold>

    public void execute() {

        // needDeleteFCMToken reads the repositories and config synchronously on the calling
        // thread.
        if (needDeleteFCMToken()) {
            LogUtils.i(TAG, "resetFCMToken: >>>>>>>>>>>>>>>>>>>>>>>");
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // The token is deleted, the reset is marked in shared prefs, and a new token
                    // is requested, all on an io thread before anything is emitted.
                    PushHelper.deleteFirebaseToken();
                    SharedPrefsUtils.setBoolean(Utils.getApp().getApplicationContext(), "firebase_token_is_reset", true);
                    PushHelper.getFirebaseToken();
                    emitter.onNext(true);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            // The flag is cleared only after the token steps return and onNext
                            // fires. If they throw, the flag stays set and the next execute runs
                            // the reset again.
                            ConfigStore.Companion.getInstance().setNeedResetFcmToken(false);
                            // The three syncs each subscribe separately and do not wait for one
                            // another.
                            syncVVPushDev();
                            syncTutkPushDev();
                            syncDallaTiaPushDev();
                        }
                    });
        } else {
            // These are the same three syncs as after a reset, started directly from the caller's
            // thread.
            syncVVPushDev();
            syncTutkPushDev();
            syncDallaTiaPushDev();
        }

    }

}
