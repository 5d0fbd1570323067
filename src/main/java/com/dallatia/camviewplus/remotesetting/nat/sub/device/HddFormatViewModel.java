/*
 * Lists an IPC device's disks by channel and formats the chosen channel's disk after a password
 * check. initData shows a blocking dialog and fetches the disk parameters. setIpcFormatData fills
 * channelKeys and publishes the spinner entries and one HddItemInfo for selectedPosition.
 * hddFormat needs channelKeys from a successful load first. It then runs a chain of calls:
 * getTransKey derives a cipher, startFormat sends the request, and diskFormatProgress polls until
 * the device reports a result. Every failure in the chain dismisses progressDialog and shows the
 * format-failed toast.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hdd.HddItemInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.customwidget.HddProgressDialog;
import com.dallatia.camviewplus.customwidget.dialog.RemoteSettingLoadDialog;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.DiskUtils;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.common.security.CipherProvider;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskFormatRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskFormatResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.IpcDiskResponseBean;
import com.dallatia.network.dallatia.function.IpcDiskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import camview.exception.CipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 远程设置 -> 设备管理 -> 硬盘管理
 * </p>
 */
public class HddFormatViewModel {
    /**
     * Compared against getResult() of the parameter, trans-key and format responses.
     */
    private static final String RESULT_SUCCESS = "success";
    /**
     * Value of getHdd_format_result() that ends polling as a success.
     */
    private static final String RESULT_OK = "OK";
    /**
     * Value of getHdd_format_state() that means polling must go on.
     */
    private static final String STATE_FORMATTING = "Formatting";
    /**
     * Created lazily by showLoading and reused until dismissLoading drops it after a dismiss.
     */
    private RemoteSettingLoadDialog loadingDialog;
    /**
     * Created on the first hddFormat call and shared by the whole format chain, which dismisses it
     * on its outcome.
     */
    private HddProgressDialog progressDialog;

    private final RSDevice device;
    private final Context context;
    /**
     * Channel names in the order of channel_info's key set; null until a load with a non-empty
     * channel_info, which hddFormat checks.
     */
    private List<String> channelKeys;

    /**
     * Last non-null data from a "success" parameter response, reused when the spinner position
     * changes.
     */
    private IpcDiskResponseBean diskResponse;

    private MutableLiveData<List<String>> spinnerData = new MutableLiveData<>();
    /**
     * Set to true on any failed, timed-out or data-less parameter query.
     */
    private MutableLiveData<Boolean> appearQueryException = new SingleLiveEvent<>();
    private MutableLiveData<List<HddItemInfo>> hddItemData = new MutableLiveData<>();

    /**
     * Index into channelKeys; setIpcFormatData resets it to 0 when it is past the end, e.g. 3 with
     * only 2 channels.
     */
    public int selectedPosition = 0;

    /**
     * The first load starts at once, without the refresh toast.
     */
    public HddFormatViewModel(Context context, RSDevice device) {
        this.device = device;
        this.context = context;

        initData(false);
    }

    /**
     * The all() predicate is used only for its side effects and always returns true, so the
     * subscriber ignores the Boolean.
     */
    private void diskFormatProgress(final Context context, final ApiLoginInfo apiLoginInfo) {
        IpcDiskApi.ipcFormatProgress(context, apiLoginInfo)
                .all(response -> {
                    if (response.getData() == null) {
                        progressDialog.dismiss();
                        ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                        return true;
                    }
                    // Each channel entry is handled on its own, so with two entries one could
                    // reload the data while the other polls again.
                    for (IpcDiskFormatResponseBean value : ((Map<String, IpcDiskFormatResponseBean>) response.getData()).values()) {
                        if (response.getData() != null && RESULT_OK.equals(value.getHdd_format_result())) {
                            progressDialog.dismiss();
                            initData(false);
                            ToastUtils.showShort(R.string.IDS_FORMAT_SUC);
                            continue;
                        }
                        if (response.getData() != null && STATE_FORMATTING.equals(value.getHdd_format_state())) {
                            // still formatting: update progress and poll again
                            progressDialog.setProgress(value.getHdd_format_percent());
                            // Each "Formatting" reply starts the next request straight away, with
                            // no delay in this code.
                            diskFormatProgress(context, apiLoginInfo);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                        }
                    }

                    return true;
                })
                .subscribe(aBoolean -> {

                }, throwable -> {
                    progressDialog.dismiss();
                    ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                });
    }

    /**
     * The reference is cleared only when the dialog was showing, so a hidden one is kept for
     * reuse.
     */
    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A reply slower than 15 seconds ends in the error branch, like any other failure.
     */
    private void getDiskParam(boolean isTip) {
        IpcDiskApi.getIpcDiskParam(context, device.getApiLoginInfo())
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(response -> {
                    dismissLoading();
                    // Loading is dismissed before the result is checked, so it closes on every
                    // outcome.
                    if (RESULT_SUCCESS.equals(response.getResult())) {
                        if (response.getData() != null) {
                            diskResponse = response.getData();
                            setIpcFormatData(diskResponse);
                        } else {
                            appearQueryException.setValue(true);
                        }

                        // isTip is true only for refresh(), so the initial load shows no toast.
                        if (isTip) {
                            ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                        }
                    } else {
                        appearQueryException.setValue(true);
                    }
                }, throwable -> {
                    appearQueryException.setValue(true);
                    dismissLoading();
                });
    }

    /**
     * Uses only the first key in the key list; its Base64-decoded key, its iteration count and 32
     * are passed to pbkdf2 with the password. The result is Base64-encoded as the cipher, and the
     * key's seq travels with it.
     */
    private void getTransKey(final Context context, final ApiLoginInfo apiLoginInfo, final IpcDiskFormatRequestBean ipcDiskFormatRequestBean,
                             final String password) {
        IpcDiskApi.getTransKey(context, apiLoginInfo)
                .subscribe((transKeyResponse) -> {
                    if (RESULT_SUCCESS.equals(transKeyResponse.getResult())) {
                        String s = null;
                        try {
                            s = ConvertUtils.bytes2String(EncodeUtils.base64Encode(
                                    EncryptUtils.pbkdf2(password, EncodeUtils.base64Decode(transKeyResponse.getData().getKeyLists().get(0).getKey()), transKeyResponse.getData().getKeyLists().get(0).getIter(), 32)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        IpcDiskFormatRequestBean.BaseSecondaryAuthentication baseSecondaryAuthentication = new IpcDiskFormatRequestBean.BaseSecondaryAuthentication();
                        baseSecondaryAuthentication.setCipher(s);
                        int seq = 0;
                        // A missing seq is sent as 0.
                        if (transKeyResponse.getData().getKeyLists().get(0).getSeq() != null) {
                            seq = transKeyResponse.getData().getKeyLists().get(0).getSeq();
                        }
                        baseSecondaryAuthentication.setSeq(seq);
                        ipcDiskFormatRequestBean.setBaseSecondaryAuthentication(baseSecondaryAuthentication);
                        // The format request goes out only after the authentication block is
                        // attached.
                        startFormat(context, apiLoginInfo, ipcDiskFormatRequestBean);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                });
    }

    /**
     * Builds at most one item, for the channel at selectedPosition; an empty or missing
     * channel_info posts an empty list and leaves the spinner and channelKeys unchanged.
     */
    private void setIpcFormatData(IpcDiskResponseBean responseBean) {
        List<HddItemInfo> hddItemInfos = new ArrayList<>();
        if (responseBean.getChannel_info() == null || responseBean.getChannel_info().isEmpty()) {
            hddItemData.postValue(hddItemInfos);
            return;
        }
        channelKeys = new ArrayList<>(responseBean.getChannel_info().keySet());
        // setValue needs the main thread, while the item list below uses postValue.
        spinnerData.setValue(channelKeys);
        if (channelKeys.size() <= selectedPosition) {
            selectedPosition = 0;
        }
        IpcDiskResponseBean.IpcChannelInfo map = responseBean.getChannel_info().get(channelKeys.get(selectedPosition));
        if (map == null) {
            hddItemData.postValue(hddItemInfos);
            return;
        }

        HddItemInfo item = new HddItemInfo();
        // Shown as free time, '/', total time, each formatted by DiskUtils.getFreeRecord.
        item.setRecTime(DiskUtils.getFreeRecord(map.getFreeTime()) + '/' + DiskUtils.getFreeRecord(map.getTotalTime()));
        item.setSdInfo(map.getSerialNo());
        item.setSdState(map.getStatus());
        item.setFree(DiskUtils.getTotalFree(map.getFreSize(), map.getTotalSize()));
        // A channel whose format is not enabled is marked selected.
        item.setSelected(!map.isFormatEnable());
        item.setDiskType(map.getDiskType());
        hddItemInfos.add(item);

        hddItemData.postValue(hddItemInfos);

    }

    /**
     * The dialog cannot be cancelled, so it stays up until dismissLoading is called from a
     * parameter response.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new RemoteSettingLoadDialog(context);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Results are observed on the main thread because the handlers touch the dialog and toasts.
     */
    private void startFormat(final Context context, final ApiLoginInfo apiLoginInfo, IpcDiskFormatRequestBean ipcDiskFormatRequestBean) {
        IpcDiskApi.ipcDiskFormat(context, apiLoginInfo, ipcDiskFormatRequestBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (RESULT_SUCCESS.equals(response.getResult())) {
                        // A "success" here only means the request was accepted; completion is
                        // learned by polling.
                        diskFormatProgress(context, apiLoginInfo);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                });
    }

    public LiveData<Boolean> getAppearQueryException() {
        return appearQueryException;
    }

    public LiveData<List<HddItemInfo>> getHddItemData() {
        return hddItemData;
    }

    public LiveData<List<String>> getSpinnerData() {
        return spinnerData;
    }

    /**
     * An existing progressDialog is dismissed first so a repeated call starts it again from 0.
     */
    public void hddFormat(String password) {
        if (progressDialog == null) {
            progressDialog = new HddProgressDialog(context);
        } else {
            progressDialog.dismiss();
        }

        String decryptPassword = "";
        try {
            // The stored device password is decrypted so the typed one can be compared against it.
            // On CipherException the format fails with its toast.
            decryptPassword = CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(device.getModel().getEncryptedPassword());
        } catch (CipherException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
            return;
        }
        // An empty typed password is rejected even if the decrypted stored one is also empty.
        if (StringUtils.isEmpty(password) || !decryptPassword.equals(password)) {
            ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
            return;
        }

        // Only the selected channel is put in the map, with formatEnable true.
        IpcDiskFormatRequestBean requestBean = new IpcDiskFormatRequestBean();
        Map<String, IpcDiskFormatRequestBean.ChannelFormatInfo> map = new HashMap<>();
        IpcDiskFormatRequestBean.ChannelFormatInfo channelFormatInfo = new IpcDiskFormatRequestBean.ChannelFormatInfo();
        channelFormatInfo.setFormatEnable(true);
        if (channelKeys == null) {
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
            return;
        }
        // The channel key comes from the last successful load, e.g. position 1 selects the second
        // key of channel_info.
        map.put(channelKeys.get(selectedPosition), channelFormatInfo);

        requestBean.setChannel_info(map);
        progressDialog.setProgress(0);
        progressDialog.show();
        // The decrypted stored password, equal to the typed one at this point, feeds the key
        // derivation.
        getTransKey(context, device.getApiLoginInfo(), requestBean, decryptPassword);
    }

    /**
     * Also called after a successful format to reload the disk state.
     */
    public void initData(boolean isTip) {
        showLoading();
        getDiskParam(isTip);
    }

    public void refresh() {
        initData(true);
    }

    /**
     * Rebuilds the item from the stored diskResponse without a new request.
     */
    public void setHddSpinnerPosition(int position) {
        selectedPosition = position;
        setIpcFormatData(diskResponse);
    }
}
