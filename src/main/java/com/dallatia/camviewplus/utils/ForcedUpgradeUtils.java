/*
 * Decides whether IPC devices, and the channels of other devices, running certain firmware must be
 * upgraded, then triggers that upgrade through the device HTTP API. checkNeedForcedUpgrade runs
 * first and publishes its verdict to the device's forceUpgradeState LiveData; the non-IPC path
 * also stores the qualifying channel keys in device.forceUpgradeChs. batchForcedUpgrade later runs
 * forceUpgrade for a device list behind a modal progress dialog kept in a static field, and the
 * non-IPC upgrade depends on forceUpgradeChs having been filled by the earlier check. Each upgrade
 * fetches a salt, derives a PBKDF2 cipher from the device password, and sends it with the upgrade
 * request.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import apimodel.ApiResponse;
import response.ResponseData;
import apimodel.RequestWrapper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.customwidget.ProgressDialog;
import com.dallatia.camviewplus.model.data.ForceUpgradeState;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.network.dallatia.bean.ChannelConfigData;
import com.dallatia.network.dallatia.bean.TransKeyRequestBean;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpCheckUpgradeBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpProgressBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.IpcUpgradeRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.infomation.InformationResponseBean;
import com.dallatia.network.dallatia.function.FtpApi;
import com.dallatia.network.dallatia.util.PageDataApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForcedUpgradeUtils {
    private static final String TAG = "ForcedUpgradeUtils";
    /**
     * Matched exactly, through ArrayUtils.contains, against the device type reported by the IPC
     * itself or by each channel's config.
     */
    private static final String[] SUPPORTED_MODELS = {
            "CAM-IP3135B-A-SI-28-AI",
            "CAM-IP3135W-A-SI-28-AI",
            "CAM-IP3138B-A-SI-28-AI",
            "CAM-IP3138W-A-SI-28-AI",
            "RS-CH356M4KRD-LTF-LFW28PB-M",
            "RS-CH356M4KRD-LTF-LFW28PW-M",
            "RS-CH348M7KRD-LTF-LF28PB-M",
            "RS-CH348M7KRD-LTF-LF28PW-M"
    };

    /**
     * Shared by batchForcedUpgrade and dismissProgressDialog; it is set to null after dismissal,
     * so only the first completion signal closes it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Runs upgrades with at most 5 devices in flight at once, which is the flatMap concurrency
     * limit. With an empty list the stream completes at once and the completion action closes the
     * dialog.
     */
    public static void batchForcedUpgrade(List<RSDevice> devices) {
        // The dialog is attached to whichever activity is on top at call time, and it cannot be
        // cancelled by the user.
        progressDialog = new ProgressDialog(ActivityUtils.getTopActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();

        Observable.fromIterable(devices)
                .flatMap(new Function<RSDevice, ObservableSource<ApiResponse<ResponseData>>>() {
                    @Override
                    public ObservableSource<ApiResponse<ResponseData>> apply(final RSDevice device) throws Exception {
                        // Turning a device's error into an empty stream keeps one failing device
                        // from ending the whole batch; the failure is only logged with that
                        // device's address.
                        return ForcedUpgradeUtils.forceUpgrade(device).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ApiResponse<ResponseData>>>() {
                            @Override
                            public ObservableSource<? extends ApiResponse<ResponseData>> apply(Throwable throwable) throws Exception {
                                LogUtils.e(TAG, "%s forceUpgrade exception with %s", device.getModel().getAddress(), throwable.toString());
                                return Observable.empty();
                            }
                        });
                    }
                }, 5).subscribe(new Consumer<ApiResponse<ResponseData>>() {
                    @Override
                    public void accept(ApiResponse<ResponseData> ftpResponseBeanC) throws Exception {
                        // Any response closes the dialog; later responses find it closed.
                        dismissProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    /** Closes the upgrade progress dialog once; later calls do nothing. */
    private static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only devices with isNewApi are checked; for the others forceUpgradeState is left untouched.
     * Any type other than IPC takes the channel-based path.
     */
    public static void checkNeedForcedUpgrade(RSDevice device) {
        if (device.isNewApi()) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.IPC) {
                Context context = Utils.getApp().getApplicationContext();
                FtpApi.ftpProgress(context, device.getApiLoginInfo()).subscribe(new Consumer<ApiResponse<FtpProgressBean>>() {
                    @Override
                    public void accept(ApiResponse<FtpProgressBean> responseBeanC) throws Exception {
                        // Only a success result with non-null data and the state "undef" leads on
                        // to the model and version check; anything else is just logged and no
                        // state is set.
                        if ("success".equals(responseBeanC.getResult()) &&
                                responseBeanC.getData() != null &&
                                "undef".equals(responseBeanC.getData().getUpgradeState())) {
                            checkNeedForcedUpgradeForIPC(Utils.getApp().getApplicationContext(), device);
                        } else {
                            LogUtils.e(TAG, "checkNeedForcedUpgrade for IPC try ftpProgress failed");
                        }
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "checkNeedForcedUpgrade for IPC try ftpProgress exception %s", throwable.toString());
                });
            } else {
                Context context = Utils.getApp().getApplicationContext();
                checkNeedForcedUpgradeForNVR(context, device);
            }
        }
    }

    private static void checkNeedForcedUpgradeForIPC(Context mContext, RSDevice device) {
        // Both requests run together and the combiner runs once each has answered; an error from
        // either, or an exception thrown in the combiner, reaches the error consumer, which logs
        // it and sets no state.
        Observable.zip(
                PageDataApi.getPageData(mContext, device.getApiLoginInfo(), "/API/SystemInfo/Base/Get", InformationResponseBean.class),
                PageDataApi.getPageData(mContext, device.getApiLoginInfo(), "/API/Maintenance/FtpUpgrade/Check", FtpCheckUpgradeBean.class),
                (response1, response2) -> {
                    if ("success".equals(response1.getResult()) && "success".equals(response2.getResult())) {
                        // The firmware version must contain one of two base strings; the part
                        // after the first underscore is then read as an integer.
                        if (ArrayUtils.contains(SUPPORTED_MODELS, response1.getData().getDeviceType())) {
                            if (response1.getData().getSoftwareVersion().contains("V31.35.8.2.3")) {
                                // Example: a version string containing "V31.35.8.2.3" and ending
                                // "_230817" gives 230817, which passes the cutoff. A string
                                // without an underscore, or with a non-numeric second part, throws
                                // here and ends on the error path.
                                int intTmp = Integer.parseInt(response1.getData().getSoftwareVersion().split("_")[1]);
                                // The cutoff test and the device's own new-firmware flag must both
                                // hold.
                                if (intTmp <= 230817 && response2.getData().isHasNewFirmware()) {
                                    return true;
                                }
                            } else if (response1.getData().getSoftwareVersion().contains("V26.34.8.2.3")) {
                                int intTmp = Integer.parseInt(response1.getData().getSoftwareVersion().split("_")[1]);
                                // The V26.34 line uses the later cutoff 230921, so a number of
                                // 230922 does not force an upgrade.
                                if (intTmp <= 230921 && response2.getData().isHasNewFirmware()) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean needForceUpgrade) throws Exception {
                // IPC results use IPC_CHECKED and IPC_NOT_CHECKED, separate from the CHECKED and
                // NOT_CHECKED values set by the channel check.
                if (needForceUpgrade) {
                    device.forceUpgradeState.setValue(ForceUpgradeState.IPC_CHECKED);
                } else {
                    device.forceUpgradeState.setValue(ForceUpgradeState.IPC_NOT_CHECKED);
                }
            }
        }, throwable -> LogUtils.e(TAG, "checkNeedForcedUpgradeForIPC with exception: %s", throwable.toString()));
    }

    /**
     * Same rules as the IPC check, applied per channel: the channel config map gives each
     * channel's model and version, and the FTP map gives its new-version flag under the same key.
     */
    private static void checkNeedForcedUpgradeForNVR(Context mContext, RSDevice device) {
        Observable.zip(
                PageDataApi.getPageData(mContext, device.getApiLoginInfo(), "/API/ChannelConfig/IPChannel/Get", ChannelConfigData.class),
                PageDataApi.getPageData(mContext, device.getApiLoginInfo(), "/API/IPCMaintaint/FtpIpcUpgrade/Get", FtpResponseBean.class),
                (response1, response2) -> {
                    // The list stays empty unless both responses succeed with non-empty maps, so a
                    // failed query still results in NOT_CHECKED and an empty forceUpgradeChs.
                    List<String> forceUpgradeChs = new ArrayList<>();
                    if ("success".equals(response1.getResult()) &&
                            response1.getData() != null &&
                            MapUtils.isNotEmpty(response1.getData().channelConfigInfoMap) &&
                            "success".equals(response2.getResult()) &&
                            response2.getData() != null &&
                            MapUtils.isNotEmpty(response2.getData().getChannelInfo())) {
                        for (Map.Entry<String, ChannelConfigData.ConfigInfo> entry : response1.getData().channelConfigInfoMap.entrySet()) {
                            // Channels with no config or no version are skipped rather than
                            // failing the whole check.
                            if (entry.getValue() != null &&
                                    entry.getValue().softwareVersion != null &&
                                    ArrayUtils.contains(SUPPORTED_MODELS, entry.getValue().deviceType)) {
                                if (entry.getValue().softwareVersion.contains("V31.35.8.2.3")) {
                                    int intTmp = Integer.parseInt(entry.getValue().softwareVersion.split("_")[1]);
                                    // A channel missing from the FTP map is skipped; both the
                                    // cutoff and isFtpIpcNewVersion must hold for its key to be
                                    // collected.
                                    if (intTmp <= 230817 && response2.getData().getChannelInfo().get(entry.getKey()) != null && response2.getData().getChannelInfo().get(entry.getKey()).isFtpIpcNewVersion()) {
                                        forceUpgradeChs.add(entry.getKey());
                                    }
                                } else if (entry.getValue().softwareVersion.contains("V26.34.8.2.3")) {
                                    int intTmp = Integer.parseInt(entry.getValue().softwareVersion.split("_")[1]);
                                    if (intTmp <= 230921 && response2.getData().getChannelInfo().get(entry.getKey()) != null && response2.getData().getChannelInfo().get(entry.getKey()).isFtpIpcNewVersion()) {
                                        forceUpgradeChs.add(entry.getKey());
                                    }
                                }
                            }
                        }
                    }
                    return forceUpgradeChs;
                }).subscribe((forceUpgradeChs) -> {
            // The channel list is stored before the state changes, so anything reacting to CHECKED
            // already finds the list that forceUpgradeNVR will send.
            device.forceUpgradeChs.setValue(forceUpgradeChs);
            int needForceUpgradeSize = forceUpgradeChs.size();
            device.forceUpgradeState.setValue(needForceUpgradeSize > 0 ? ForceUpgradeState.CHECKED : ForceUpgradeState.NOT_CHECKED);
        }, throwable -> {
            LogUtils.e(TAG, "checkNeedForcedUpgradeForNvr with exception: %s", throwable.toString());
        });
    }

    /**
     * Same split as checkNeedForcedUpgrade: IPC goes one way, every other type goes the channel
     * way.
     */
    private static Observable<ApiResponse<ResponseData>> forceUpgrade(RSDevice device) {
        if (device.getmDeviceType() == RSDefine.RSDeviceType.IPC) {
            return forceUpgradeIPC(device);
        } else {
            return forceUpgradeNVR(device);
        }
    }

    private static Observable<ApiResponse<ResponseData>> forceUpgradeIPC(RSDevice device) {
        // step1: get key from remote
        RequestWrapper<TransKeyRequestBean> transKeyReq = new RequestWrapper<>();
        TransKeyRequestBean transKeyReqData = new TransKeyRequestBean();
        // Asks only for the base_salt key type; only the first entry of the returned key list is
        // used.
        transKeyReqData.setType(new String[]{"base_salt"});
        transKeyReq.setData(transKeyReqData);

        return PageDataApi.getPageData(Utils.getApp().getApplicationContext(), device.getApiLoginInfo(),
                        "/API/Maintenance/TransKey/Get", transKeyReq, TransKeyRequestBean.class, TransKeyResponseBean.class)
                .flatMap(response -> {
                    if ("success".equals(response.getResult())) {
                        // The salt arrives Base64-encoded; the password is stretched by PBKDF2
                        // with the server's iteration count and a length argument of 32, and the
                        // result is sent Base64-encoded as the cipher.
                        byte[] saltBytes = EncodeUtils.base64Decode(response.getData().getKeyLists().get(0).getKey());
                        byte[] encryptBytes = EncryptUtils.pbkdf2(device.getPassword(),
                                saltBytes,
                                response.getData().getKeyLists().get(0).getIter(),
                                32);
                        String cipher = ConvertUtils.bytes2String(EncodeUtils.base64Encode(encryptBytes));

                        IpcUpgradeRequestBean.BaseSecondaryAuthentication baseSec = new IpcUpgradeRequestBean.BaseSecondaryAuthentication();
                        baseSec.setCipher(cipher);
                        // A missing seq is sent as 0.
                        baseSec.setSeq(response.getData().getKeyLists().get(0).getSeq() != null ? response.getData().getKeyLists().get(0).getSeq() : 0);
                        IpcUpgradeRequestBean requestBeanData = new IpcUpgradeRequestBean();
                        requestBeanData.setBaseSecondaryAuthentication(baseSec);

                        RequestWrapper<IpcUpgradeRequestBean> requestBean = new RequestWrapper<>();
                        requestBean.setData(requestBeanData);

                        return PageDataApi.setPageData(Utils.getApp().getApplicationContext(), device.getApiLoginInfo(),
                                "/API/Maintenance/FtpUpgrade/Upgrade", requestBean, IpcUpgradeRequestBean.class);
                    } else {
                        // A failed key request becomes an error, which batchForcedUpgrade's
                        // per-device handler logs and drops.
                        return Observable.error(new Throwable("request trans key failed"));
                    }
                }).map(new Function<ApiResponse<ResponseData>, ApiResponse<ResponseData>>() {
                    @Override
                    public ApiResponse<ResponseData> apply(ApiResponse<ResponseData> ftpResponseBeanC) throws Exception {
                        // Only a success result moves the state to FINISH; a failure is logged but
                        // still passed on, so it still counts as a response downstream and can
                        // close the dialog.
                        if ("success".equals(ftpResponseBeanC.getResult())) {
                            device.forceUpgradeState.setValue(ForceUpgradeState.FINISH);
                            LogUtils.i(TAG, "forceUpgradeIPC %s success ", device.getModel().getAddress());
                        } else {
                            LogUtils.e(TAG, "forceUpgradeIPC %s failed reason %s", device.getModel().getAddress(), ftpResponseBeanC.getReason());
                        }

                        return ftpResponseBeanC;
                    }
                });
    }

    private static Observable<ApiResponse<ResponseData>> forceUpgradeNVR(RSDevice device) {
        // With no channels recorded by checkNeedForcedUpgradeForNVR, either null or empty, this
        // fails before any network call.
        if (device.forceUpgradeChs.getValue() == null || device.forceUpgradeChs.getValue().size() == 0) {
            return Observable.error(new Throwable("not channel can upgrade"));
        }

        // step1: get key from remote
        RequestWrapper<TransKeyRequestBean> transKeyReq = new RequestWrapper<>();
        TransKeyRequestBean transKeyReqData = new TransKeyRequestBean();
        transKeyReqData.setType(new String[]{"base_salt"});
        transKeyReq.setData(transKeyReqData);

        return PageDataApi.getPageData(Utils.getApp().getApplicationContext(), device.getApiLoginInfo(),
                        "/API/Maintenance/TransKey/Get", transKeyReq, TransKeyRequestBean.class, TransKeyResponseBean.class)
                .flatMap(response -> {
                    if ("success".equals(response.getResult())) {
                        byte[] saltBytes = EncodeUtils.base64Decode(response.getData().getKeyLists().get(0).getKey());
                        byte[] encryptBytes = EncryptUtils.pbkdf2(device.getPassword(),
                                saltBytes,
                                response.getData().getKeyLists().get(0).getIter(),
                                32);
                        String cipher = ConvertUtils.bytes2String(EncodeUtils.base64Encode(encryptBytes));

                        IpcUpgradeRequestBean requestBeanData = new IpcUpgradeRequestBean();
                        IpcUpgradeRequestBean.BaseSecondaryAuthentication baseSec = new IpcUpgradeRequestBean.BaseSecondaryAuthentication();
                        baseSec.setCipher(cipher);
                        baseSec.setSeq(response.getData().getKeyLists().get(0).getSeq() != null ? response.getData().getKeyLists().get(0).getSeq() : 0);
                        requestBeanData.setBaseSecondaryAuthentication(baseSec);
                        // The collected channel keys are read again at this point, when the key
                        // response arrives, and sent as the list of channels to upgrade.
                        requestBeanData.setUpgradeChannels(device.forceUpgradeChs.getValue());

                        RequestWrapper<IpcUpgradeRequestBean> requestBean = new RequestWrapper<>();
                        requestBean.setData(requestBeanData);

                        return PageDataApi.setPageData(Utils.getApp().getApplicationContext(), device.getApiLoginInfo(),
                                "/API/IPCMaintaint/FtpIpcUpgrade/Upgrade", requestBean, IpcUpgradeRequestBean.class);
                    } else {
                        return Observable.error(new Throwable("request trans key failed"));
                    }
                })
                .map(new Function<ApiResponse<ResponseData>, ApiResponse<ResponseData>>() {
                    @Override
                    public ApiResponse<ResponseData> apply(ApiResponse<ResponseData> responseBeanC) throws Exception {
                        // Same outcome handling as the IPC path: FINISH only on success, and every
                        // response is passed on.
                        if ("success".equals(responseBeanC.getResult())) {
                            device.forceUpgradeState.setValue(ForceUpgradeState.FINISH);
                            LogUtils.i(TAG, "forceUpgradeNVR %s success ", device.getModel().getAddress());
                        } else {
                            LogUtils.e(TAG, "forceUpgradeNVR %s failed reason %s", device.getModel().getAddress(), responseBeanC.getReason());
                        }

                        return responseBeanC;
                    }
                });
    }
}
