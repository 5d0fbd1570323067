/*
 * Drives the camera upgrade screen: getParameter fetches per-channel upgrade info and then the FTP
 * parameters in sequence, and generateIpcUpgradeList turns the pair into a switch row plus one row
 * per eligible channel. Upgrading goes checkPassword, then getTransKey, then upgradeIpc, then
 * upgradeProgress, which re-polls on a timer until the device reports all channels finished.
 * ipcInfo and ftpParam are shared by all of these, so the load must complete before the list, save
 * or switch methods run. Unsaved edits are found by comparing ftpParam with a deep-copied
 * baseline.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.utils.TimerUtils;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.common.security.CipherProvider;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpProgressBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpRequestCheckIpcUpgradeBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.IpcUpgradeRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.IpcUpgradeResponseBean;
import com.dallatia.network.dallatia.function.FtpApi;
import camview.exception.CipherException;
import apimodel.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpcUpgradeViewModel extends BaseRemoteSettingViewModel<IpcUpgradeResponseBean> {
    /**
     * Device result strings; polling stops only when ALL_FINISH_RESULT and
     * UPGRADE_STATE_ALL_FINISH arrive in the same response.
     */
    private final static String UPGRADING_RESULT = "upgrading";
    private final static String UPGRADE_STATE_ALL_FINISH = "IPC_UPGRADE_ALL_FINISH";
    private final static String ALL_FINISH_RESULT = "all_finish";
    private final static String SUCCESS_RESULT = "success";
    private final MutableLiveData<List<MultiItemEntity>> ipcUpgradeItemList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showInputAdministratorPasswordDialog = new MutableLiveData<>();
    /**
     * Set by the first request in getParameter and read by generateIpcUpgradeList for channel
     * keys, addresses, states and versions.
     */
    private IpcUpgradeResponseBean ipcInfo;
    /**
     * Screen-wide flag: true once any channel reports upgrading or an upgrade request is accepted,
     * false again on finish or when a progress reply has no data.
     */
    private final MutableLiveData<Boolean> startUpgrading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isUpgradeEnable = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> isDetectionEnable = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> isSelectAll = new MutableLiveData<>(false);
    private final MutableLiveData<FtpProgressBean> ftpProgressResponse = new MutableLiveData<>();
    /**
     * Channels sent in the upgrade request; checkPassword reads it, so it must be set through the
     * setter first.
     */
    private List<String> upgradeChannelList = new ArrayList<>();
    private List<String> selectChannels = new ArrayList<>();
    /**
     * Every channel key of ipcInfo, including channels that get no row; emptied and refilled on
     * each list build.
     */
    private List<String> allChannels = new ArrayList<>();
    private FtpResponseBean ftpParam;
    /**
     * Baseline for checkDataChanged; replaced on each load and after each accepted save.
     */
    private FtpResponseBean originalFtpParam;
    /**
     * Rows keyed by channel; each list build adds or overwrites entries without emptying the map
     * first.
     */
    private Map<String, IpcUpgradeItem> ipcUpgradeItemMap = new HashMap<>();
    /**
     * Holds the most recent polling timer, the one onClear disposes.
     */
    private Disposable disposable;

    public IpcUpgradeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Rebuilds the rows and publishes them as one list. The loop reads ftpParam's channel info
     * without a null check, so it runs only after getParameter has stored both responses.
     */
    private void generateIpcUpgradeList() {
        List<MultiItemEntity> itemEntityList = new ArrayList<>();
        allChannels.clear();

        // The automatic-detection switch is first in the list and appears only when the device
        // sends a checkForUpdates value.
        if(ftpParam != null) {
            if(ftpParam.getCheckForUpdates() != null) {
                BaseSettingItem<Boolean> sw = new SwitchItem(R.id.remote_setting_switch_item, getString(R.string.IDS_AUTOMATIC_DETECTION));
                sw.getLabelValue().setValue(ftpParam.getCheckForUpdates());
                itemEntityList.add(sw);
            }
        }

        // Row ids count only the rows added: for channels A, B, C where A is skipped, B gets 0 and
        // C gets 1.
        int i = 0;
        for (String channel : ipcInfo.getChannelInfo().keySet()) {
            allChannels.add(channel);
            // A channel gets no row if it lacks a software version, has no FTP entry, or its
            // auto-upgrade flag is null or false; it still stays in allChannels.
            if(ipcInfo.getChannelInfo().get(channel).getSoftwareVersion() == null) {
                continue;
            }
            if(ftpParam.getChannelInfo().get(channel) == null) {
                continue;
            }
            if(ftpParam.getChannelInfo().get(channel).getFtpAutoUpgrade() == null) {
                continue;
            }
            if (ftpParam.getChannelInfo().get(channel).getFtpAutoUpgrade()) {
                IpcUpgradeItem ipcUpgradeItem = new IpcUpgradeItem(i);
                ipcUpgradeItem.getChannel().setValue(channel);
                ipcUpgradeItem.getIpAddress().setValue(ipcInfo.getChannelInfo().get(channel).getIpAddress());
                ipcUpgradeItem.getStatus().setValue(ipcInfo.getChannelInfo().get(channel).getState());
                ipcUpgradeItem.getSoftwareVersion().setValue(ipcInfo.getChannelInfo().get(channel).getSoftwareVersion());
                // One channel mid-upgrade is enough to switch the whole screen into upgrading
                // mode.
                if (ftpParam.getChannelInfo().get(channel).getUpgradeResult() != null &&
                        ftpParam.getChannelInfo().get(channel).getUpgradeResult().equals(UPGRADING_RESULT)) {
                    ipcUpgradeItem.getUpgradeStatus().setValue(StringUtils.getString(R.string.IDS_UPGRADING));
                    startUpgrading.setValue(true);
                    // 正在升级还不知道isFtpIpcNewVersion的值
                } else if (ftpParam.getChannelInfo().get(channel).isFtpIpcNewVersion() != null &&
                        ftpParam.getChannelInfo().get(channel).getUpgradeResult() != null && !TextUtils.isEmpty(ftpParam.getChannelInfo().get(channel).getUpgradeResult())) {
                    // Reached only with a non-empty result and a known version flag: no newer
                    // version shows latest and disables the row, a newer one enables it; in every
                    // other case the label stays empty and the row stays disabled.
                    if (!ftpParam.getChannelInfo().get(channel).isFtpIpcNewVersion()) {
                        ipcUpgradeItem.getUpgradeStatus().setValue(StringUtils.getString(R.string.IDS_THE_LATEST_VERSION));
                        ipcUpgradeItem.getIsUpgradeEnable().setValue(false);
                    } else {
                        ipcUpgradeItem.getUpgradeStatus().setValue(StringUtils.getString(R.string.IDS_THE_NEW_VERSION));
                        ipcUpgradeItem.getIsUpgradeEnable().setValue(true);
                    }
                }
                ipcUpgradeItemMap.put(channel, ipcUpgradeItem);
                itemEntityList.add(ipcUpgradeItem);
                i++;
            }
        }
        ipcUpgradeItemList.setValue(itemEntityList);
    }

    /**
     * Derives the authentication cipher from the first key entry: its key is base64-decoded and
     * passed with the password and its iteration count (length argument 32) to pbkdf2, and the
     * result is base64-encoded into a string. A missing seq becomes 0, and the filled request goes
     * straight on to upgradeIpc.
     */
    private void getTransKey(Context context, ApiLoginInfo info, IpcUpgradeRequestBean bean, String password) {
        FtpApi.getTransKey(context, info).subscribe(response -> {
            if (SUCCESS_RESULT.equals(response.getResult())) {
                String key;
                try {
                    key = ConvertUtils.bytes2String(EncodeUtils.base64Encode(EncryptUtils.pbkdf2(password, EncodeUtils.base64Decode(response.getData().getKeyLists().get(0).getKey()), response.getData().getKeyLists().get(0).getIter(), 32)));
                } catch (Exception e) {
                    e.printStackTrace();
                    key = null;
                }

                IpcUpgradeRequestBean.BaseSecondaryAuthentication baseSecondaryAuthentication = new IpcUpgradeRequestBean.BaseSecondaryAuthentication();
                baseSecondaryAuthentication.setCipher(key);
                baseSecondaryAuthentication.setSeq(response.getData().getKeyLists().get(0).getSeq() != null
                        ? response.getData().getKeyLists().get(0).getSeq() : 0);

                bean.setBaseSecondaryAuthentication(baseSecondaryAuthentication);
                upgradeIpc(bean);
            } else {
                ToastUtils.showShort(R.string.FTP_UPGRADE_FAILURE);
            }
        });
    }

    /**
     * True when any field now differs from the last loaded or saved copy, by equals; needs
     * ftpParam loaded.
     */
    public boolean checkDataChanged() {
        return !ftpParam.equals(originalFtpParam);
    }

    /**
     * Each call makes one progress request with the same bean. A finished reply stops the loop and
     * a reply without data just clears the flag; any other reply schedules another call.
     */
    private void upgradeProgress(IpcUpgradeRequestBean bean) {
        FtpApi.remoteIpcUpgradeProgress(context, device.getApiLoginInfo(), bean)
                .subscribe(response -> {
                    if (response.getData() != null) {
                        if(ALL_FINISH_RESULT.equals(response.getData().getUpgradeResult()) &&
                                UPGRADE_STATE_ALL_FINISH.equals(response.getData().getUpgradeState())) {
                            startUpgrading.setValue(false);
                            ToastUtils.showShort(R.string.FTP_UPGRADE_COMPLETE);
                        } else {
                            // Each round replaces disposable, so only the newest timer can be
                            // cancelled. The callback publishes the reply that scheduled it, so
                            // shown progress is the one from the previous request.
                            disposable = TimerUtils.time(500L, new TimerUtils.TickListener() {
                                @Override
                                public void doNext(long l) {
                                    upgradeProgress(bean);
                                    ftpProgressResponse.setValue(response.getData());
                                }
                            });
                        }
                    } else {
                        startUpgrading.setValue(false);
                    }
                });
    }

    /**
     * Compares the input against the device password decrypted from storage; on a match the stored
     * password, not the input, feeds the key derivation. If decryption throws, p stays empty, and
     * because empty input is rejected first, no input can match.
     */
    public void checkPassword(String inputPassword) {
        String p = "";
        try {
            p = CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(device.getModel().getEncryptedPassword());
        } catch (CipherException e) {
            e.printStackTrace();
        }
        if(!StringUtils.isEmpty(inputPassword)) {
            if (p.equals(inputPassword)) {
                IpcUpgradeRequestBean bean = new IpcUpgradeRequestBean();
                bean.setUpgradeChannels(upgradeChannelList);
                getTransKey(context, device.getApiLoginInfo(), bean, p);
            } else {
                ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
            }
        } else {
            ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
        }
    }

    /**
     * Asks the device to check the given channels for new firmware. Success reloads everything
     * through initData and leaves loading on until that load ends; failure tells no_permission
     * apart from other errors and clears loading.
     */
    public void detectIpcSoftVersion(List<String> list) {
        loading.setValue(true);
        FtpRequestCheckIpcUpgradeBean checkIpcUpgradeBean = new FtpRequestCheckIpcUpgradeBean();
        checkIpcUpgradeBean.setCheckChns(list);
        FtpApi.checkIpcUpgrade(context, checkIpcUpgradeBean, device.getApiLoginInfo())
                .subscribe(response -> {
                    if (SUCCESS_RESULT.equals(response.getResult())) {
                        initData();
                    } else {
                        if(response.getErrorCode() != null && response.getErrorCode().equals("no_permission")) {
                            ToastUtils.showShort(R.string.IDS_NOPERMISSION);
                        } else {
                            ToastUtils.showShort(R.string.IDS_DETECT_FAILED);
                        }
                        loading.setValue(false);
                    }
                });
    }

    public List<String> getAllChannels() {
        return allChannels;
    }

    public MutableLiveData<FtpProgressBean> getFtpProgressResponse() {
        return ftpProgressResponse;
    }

    public MutableLiveData<List<MultiItemEntity>> getIpcUpgradeItemList() {
        return ipcUpgradeItemList;
    }

    public Map<String, IpcUpgradeItem> getIpcUpgradeItemMap() {
        return ipcUpgradeItemMap;
    }

    public MutableLiveData<Boolean> getIsDetectionEnable() {
        return isDetectionEnable;
    }

    public MutableLiveData<Boolean> getIsSelectAll() {
        return isSelectAll;
    }

    public MutableLiveData<Boolean> getIsUpgradeEnable() {
        return isUpgradeEnable;
    }

    /**
     * Clears the selection, then chains two requests: upgrade info first, then FTP parameters via
     * flatMap, switching to the main thread to store ipcInfo and again to deliver the result.
     * Nothing runs when no device is set.
     */
    public void getParameter(boolean refresh) {
        isSelectAll.setValue(false);
        selectChannels.clear();
        if(device != null) {
            loading.setValue(true);
            FtpApi.getIpcUpgradeParam(context, device.getApiLoginInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.getData() != null) {
                            ipcInfo = response.getData();
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(response -> FtpApi.getFtpParam(context, device.getApiLoginInfo()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResponse<FtpResponseBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    // Loading is cleared here on success; error paths clear it in loadFailed.
                    loading.setValue(false);
                }

                @Override
                public void onError(Throwable e) {
                    loadFailed(refresh);
                }

                @Override
                public void onNext(ApiResponse<FtpResponseBean> response) {
                    // The list needs the upgrade info too, so a first load without it fails.
                    if (response.getResult() != null && response.getData() != null && ipcInfo != null) {
                        if (response.getData() != null) {
                            ftpParam = response.getData();
                            // A deep copy, so edits made through updateSwitchItemValue change
                            // ftpParam but not the baseline.
                            originalFtpParam = DeepCopyUtils.copy(ftpParam);
                            // A refresh reports success before the list is rebuilt.
                            if (refresh){
                                refreshResult.setValue(true);
                            }
                            generateIpcUpgradeList();
                        }
                    } else {
                        loadFailed(refresh);
                    }
                }
            });
        }
    }

    /** Ends a failed load: a refresh reports it on refreshResult, a first load as a query error. */
    private void loadFailed(boolean refresh) {
        loading.setValue(false);
        if (refresh){
            refreshResult.setValue(false);
        } else {
            appearQueryException.setValue(true);
        }
    }

    public List<String> getSelectChannels() {
        return selectChannels;
    }

    public MutableLiveData<Boolean> getShowInputAdministratorPasswordDialog() {
        return showInputAdministratorPasswordDialog;
    }

    public MutableLiveData<Boolean> getStartUpgrading() {
        return startUpgrading;
    }

    public List<String> getUpgradeChannelList() {
        return upgradeChannelList;
    }

    /**
     * A first load passes false, so its failure shows as a query error rather than a refresh
     * result.
     */
    @Override
    public void initData() {
        getParameter(false);
    }

    /**
     * Only the latest progress timer is held here; the request subscriptions are not kept.
     */
    public void onClear() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Sends the current parameters. Without a loaded ftpParam it fails at once, without a request
     * or loading state. On success saveResult carries showSuccessDialog so the screen can decide
     * whether to confirm.
     */
    public void saveData(boolean showSuccessDialog) {
        if (ftpParam == null) {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            return;
        }
        loading.setValue(true);
        // The baseline moves to what was sent only when the device accepts it, so a failed save
        // still counts as unsaved.
        FtpResponseBean sent = DeepCopyUtils.copy(ftpParam);
        FtpApi.saveFtpParam(context, device.getApiLoginInfo(), ftpParam).subscribe(response -> {
            loading.setValue(false);
            if (SUCCESS_RESULT.equals(response.getResult())) {
                originalFtpParam = sent;
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                saveResult.setValue(showSuccessDialog);
            } else {
                // Failures map the device error code to display text.
                String errorCodeString = ErrorCodeUtils.getErrorCodeString(response.getErrorCode());
                ToastUtils.showShort(errorCodeString);
            }
        });
    }

    public void setSelectChannels(List<String> selectChannels) {
        this.selectChannels = selectChannels;
    }

    public void setUpgradeChannelList(List<String> upgradeChannelList) {
        this.upgradeChannelList = upgradeChannelList;
    }

    /**
     * Only the automatic-detection id is handled; the value goes into ftpParam, where
     * checkDataChanged sees it, and an unchanged value returns early.
     */
    public void updateSwitchItemValue(int id, boolean isChecked) {
        if (id == R.string.IDS_AUTOMATIC_DETECTION) {
            // Synchronize data
            if (ftpParam.getCheckForUpdates() == isChecked) {
                return;
            }
            ftpParam.setCheckForUpdates(isChecked);
        }
    }

    /**
     * Sends the upgrade for the bean's channels; if the device accepts, the upgrading flag goes on
     * and polling starts with the same bean, which carries the authentication.
     */
    public void upgradeIpc(IpcUpgradeRequestBean bean) {
        FtpApi.remoteIpcUpgrade(context, device.getApiLoginInfo(), bean).subscribe(response -> {
            if (SUCCESS_RESULT.equals(response.getResult())) {
                startUpgrading.setValue(true);
                upgradeProgress(bean);
            } else {
                ToastUtils.showShort(R.string.FTP_UPGRADE_FAILURE);
            }
        });
    }
}
