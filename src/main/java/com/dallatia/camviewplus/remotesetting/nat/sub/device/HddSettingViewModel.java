/*
 * Loads and edits a remote device's disk settings, and runs disk formatting, all through
 * asynchronous IpcDiskApi calls. Loading runs in a fixed order: initData, then getRangeInfo, then
 * getDiskParam, then setNewApiDiskParam. The range reply must arrive first because building the
 * disk rows reads diskRange and overWriteItems. Results reach the view through LiveData, and one
 * loading dialog stays up across both loading calls. Formatting runs from hddFormat to
 * getTransKey, then startFormat, then diskFormatProgress, and diskFormat updates a progress dialog
 * and reloads everything once the device reports success.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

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
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.common.security.CipherProvider;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskFormatRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskFormatResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.device.disk.DiskResponseBean;
import com.dallatia.network.dallatia.function.IpcDiskApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import camview.exception.CipherException;
import apimodel.ApiResponse;

/**
 * Every LiveData here is set with setValue inside subscribe callbacks, and setValue throws off the
 * main thread. So IpcDiskApi's observables must deliver on the main thread, which the dialog calls
 * also need.
 */
public class HddSettingViewModel {

    /**
     * Raw overwrite keys from the range reply, such as "7Days", in the same order as the display
     * strings in overWriteLiveData, so one spinner position selects matching entries in both. It
     * stays null until getRangeInfo succeeds.
     */
    private List<String> overWriteItems;

    private RemoteSettingLoadDialog loadingDialog;

    /**
     * Index into overWriteItems that saveData sends back to the device.
     */
    public int hddSpinnerPosition;

    private RSDevice device;

    /**
     * Parameters from the last successful getDiskParam. saveData, setEsataRecord,
     * getEsataRecordCheck and hddFormat all read or modify it, so they assume a finished load.
     */
    private DiskResponseBean diskResponse;

    private DiskRangeBean diskRange;

    private HddProgressDialog progressDialog;

    private Context context;

    private MutableLiveData<List<String>> overWriteLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> esataRecordVisible = new MutableLiveData<>(false);

    /**
     * Set to true whenever either query fails or returns no usable data.
     */
    public MutableLiveData<Boolean> appearQueryException = new SingleLiveEvent<>();

    private MutableLiveData<List<HddItemInfo>> hddItemData = new MutableLiveData<>();

    /**
     * Cleared on construction, after a successful save and on refresh.
     */
    boolean modified;

    public HddSettingViewModel(Context context, RSDevice device) {
        modified = false;
        this.device = device;
        this.context = context;
        // Starts loading at once, without the refresh-success toast.
        initData(false);
    }

    public void setHddSpinnerPosition(int pos) {
        this.hddSpinnerPosition = pos;
    }


    public void saveData() {
        showLoading();

        // Stores the raw key for the chosen position, not its display text, in the loaded object;
        // that whole object is then sent as the new parameters.
        diskResponse.setOverWrite(overWriteItems.get(hddSpinnerPosition));

        // A timeout after 15 seconds goes to the error consumer, which only hides the loading
        // dialog and shows no message.
        IpcDiskApi.setDiskParam(context, device.getApiLoginInfo(), diskResponse)
                .timeout(15L, TimeUnit.SECONDS)
                .subscribe(baseResponse -> {
                    dismissLoading();
                    if (SUCCESS_RESULT.equals(baseResponse.getResult())) {
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                        modified = false;
                    } else {
                        ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(baseResponse.getErrorCode()));
                    }

                }, throwable -> dismissLoading());
    }

    public void setNewApiDiskParam(DiskResponseBean diskResponse) {

        List<HddItemInfo> hddItemInfo = new ArrayList<>();

        // The eSATA option is shown only when the range reply lists it; nothing here hides it
        // again.
        if (diskRange.getEsataRecord() != null) {
            esataRecordVisible.setValue(true);
        }

        if (diskResponse != null && diskResponse.getDiskInfo().size() > 0) {
            for (int i = 0; i < diskResponse.getDiskInfo().size(); i++) {
                HddItemInfo hddItem = new HddItemInfo();
                DiskResponseBean.DiskInfoBean diskInfo = diskResponse.getDiskInfo().get(i);
                if (diskInfo != null) {
                    // Skipped entries still advance i, so setIndex keeps each row's position in
                    // getDiskInfo(), and hddFormat uses that same position.
                    if ("None".equals(diskInfo.getDeviceType())) {
                        continue;
                    }
                    // With no usable serial number, the label is device type plus id. For type
                    // "SD" and id 1 this gives "SD1"; an id of 255 adds nothing and gives "SD".
                    String id = (diskInfo.getId() == 255) ? "" : diskInfo.getId() + "";
                    String sdInfo = (diskInfo.getSerialNo() == null || "".equals(diskInfo.getSerialNo()) || "undefined".equals(diskInfo.getSerialNo())) ? (diskInfo.getDeviceType() + id) : diskInfo.getSerialNo();
                    hddItem.setIndex(i);
                    hddItem.setSdInfo(sdInfo);
                    // Shown as free record time over total record time, each formatted by
                    // DiskUtils.
                    hddItem.setRecTime(DiskUtils.getFreeRecord(diskInfo.getFreeTime()) + "/" + DiskUtils.getFreeRecord(diskInfo.getTotalTime()));
                    hddItem.setModel(diskInfo.getModel());
                    hddItem.setSoftwareVersion(diskInfo.getFirmware());
                    if (diskInfo.getDiskType() != null) {
                        hddItem.setDiskType(diskInfo.getDiskType());
                    }
                    hddItem.setSdState(getSdStateString(diskInfo.getStatus()));
                    hddItem.setFree(DiskUtils.getTotalFree(diskInfo.getFreeSize(), diskInfo.getTotalSize()));
                    // A row is preselected only when supportFormat is explicitly false; a null
                    // flag counts as not selected.
                    if (diskResponse.getSupportFormat() != null) {
                        hddItem.setSelected(!diskResponse.getSupportFormat());
                    } else {
                        hddItem.setSelected(false);
                    }

                    // Every row gets the same overwrite position, taken from the field that
                    // getDiskParam assigns just before this call. indexOf returns -1 when the
                    // stored value is not among the range items.
                    if (overWriteItems.size() > 0) {
                        hddItem.setOverwritePosition(overWriteItems.indexOf(this.diskResponse.getOverWrite()));
                    }

                    hddItemInfo.add(hddItem);
                }
            }
        }

        // With no usable disks, one empty row is still posted, so the list is never empty and
        // still carries the overwrite position.
        if (hddItemInfo.size() <= 0) {
            HddItemInfo hddItem = new HddItemInfo();
            if (overWriteItems.size() > 0) {
                hddItem.setOverwritePosition(overWriteItems.indexOf(this.diskResponse.getOverWrite()));
            }
            hddItemInfo.add(hddItem);
        }

        hddItemData.setValue(hddItemInfo);
    }


    /**
     * Four status keywords become localized text; any other status is returned unchanged. A null
     * status makes the String switch throw NullPointerException.
     */
    private String getSdStateString(String hddState) {
        String diskStateStr = "";

        switch (hddState) {
            case "Null":
                diskStateStr = StringUtils.getString(R.string.NOTIFICATIONS_PUSH_HDD_NULL);
                break;
            case "ReadOnly":
                diskStateStr = StringUtils.getString(R.string.NOTIFICATIONS_PUSH_HDD_READONLY);
                break;
            case "Unformatted":
                diskStateStr = StringUtils.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT);
                break;
            case "Full":
                diskStateStr = StringUtils.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL);
                break;
            default:
                diskStateStr = hddState;
        }

        return diskStateStr;
    }

    /**
     * The flag only decides whether getDiskParam shows a refresh-success toast.
     */
    public void initData(boolean refresh) {
        showLoading();
        getRangeInfo(refresh);
    }

    public MutableLiveData<List<String>> getOverWriteMutable() {
        return overWriteLiveData;
    }

    public DiskRangeBean getDiskRange() {
        return diskRange;
    }

    public MutableLiveData<List<HddItemInfo>> getHddItemData() {
        return hddItemData;
    }

    public MutableLiveData<Boolean> getEsataRecordVisible() {
        return esataRecordVisible;
    }

    /**
     * A missing eSATA flag is reported as unchecked.
     */
    public boolean getEsataRecordCheck() {
        if (diskResponse.getEsataRecord() != null) {
            return diskResponse.getEsataRecord();
        }
        return false;
    }

    public MutableLiveData<Boolean> getAppearQueryException() {
        return appearQueryException;
    }

    private void getDiskParam(boolean refreshToast) {
        IpcDiskApi.getDiskParam(context, device.getApiLoginInfo())
                .timeout(15L, TimeUnit.SECONDS)
                .subscribe(baseResponse -> {
                    dismissLoading();
                    // A non-success result and a missing payload are handled the same way: the
                    // loading dialog is already dismissed, and only the query-exception event
                    // fires.
                    if (SUCCESS_RESULT.equals(baseResponse.getResult())
                            && baseResponse.getData() != null) {
                        diskResponse = baseResponse.getData();
                        setNewApiDiskParam(diskResponse);
                        if (refreshToast) {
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
     * The loading dialog opened by initData stays up through this call; it is closed here only on
     * failure, otherwise in getDiskParam.
     */
    private void getRangeInfo(boolean refreshToast) {
        IpcDiskApi.getDiskRangeInfo(context, device.getApiLoginInfo())
                .subscribe(baseResponse -> {
                    if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData().getOverWrite().getItems() != null) {
                        diskRange = baseResponse.getData();
                        List<String> overWriteStrs = new ArrayList<>();
                        overWriteItems = baseResponse.getData().getOverWrite().getItems();
                        for (String item : overWriteItems) {
                            String show;
                            // Keys map to localized text, for example "14Days" becomes "14"
                            // followed by the IDS_DAYS string. Any key not listed, including
                            // unknown ones, is shown as Off.
                            switch (item) {
                                case "1Day":
                                    show = "1" + context.getString(R.string.IDS_DAY);
                                    break;
                                case "3Days":
                                    show = 3 + context.getString(R.string.IDS_DAYS);
                                    break;
                                case "7Days":
                                    show = 7 + context.getString(R.string.IDS_DAYS);
                                    break;
                                case "14Days":
                                    show = 14 + context.getString(R.string.IDS_DAYS);
                                    break;
                                case "30Days":
                                    show = 30 + context.getString(R.string.IDS_DAYS);
                                    break;
                                case "90Days":
                                    show = 90 + context.getString(R.string.IDS_DAYS);
                                    break;
                                case "Auto":
                                    show = context.getString(R.string.IDS_AUTO);
                                    break;
                                default:
                                    show = context.getString(R.string.IDS_OFF);
                                    break;
                            }
                            overWriteStrs.add(show);
                        }
                        overWriteLiveData.setValue(overWriteStrs);

                        // Disk parameters are requested only now, so setNewApiDiskParam always
                        // finds diskRange and overWriteItems filled.
                        getDiskParam(refreshToast);
                    } else {
                        appearQueryException.setValue(true);
                        dismissLoading();
                    }
                }, throwable -> {
                    appearQueryException.setValue(true);
                    dismissLoading();
                });
    }


    /**
     * One non-cancellable dialog is created lazily and reused until dismissLoading drops it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new RemoteSettingLoadDialog(context);
            loadingDialog.setCancelable(false);
        }

        loadingDialog.show();
    }


    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }

        // The reference is cleared only when the dialog was showing; a hidden dialog is kept and
        // shown again by showLoading.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * The password is checked locally before any request is made. position indexes
     * diskResponse.getDiskInfo(), which matches the index stored in each HddItemInfo.
     */
    public void hddFormat(String password, int position, String hddFormatType) {
        // A dialog left from an earlier format is dismissed and reused rather than recreated.
        if (progressDialog == null) {
            progressDialog = new HddProgressDialog(context);
        } else {
            progressDialog.dismiss();
        }
        String pwd = "";
        try {
            pwd = CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(device.getModel().getEncryptedPassword());
        } catch (CipherException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
            return;
        }
        // An empty or mismatched password ends here with an error toast, before the progress
        // dialog is shown.
        if (StringUtils.isEmpty(password) || !pwd.equals(password)) {
            ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
            return;
        }

        DiskFormatRequestBean diskFormatRequestBean = new DiskFormatRequestBean();
        // Each request names a single disk, the one at position.
        diskFormatRequestBean.setHddId(new Integer[]{diskResponse.getDiskInfo().get(position).getId()});
        diskFormatRequestBean.setSecondaryAuthentication(pwd);
        // Progress starts at 0 and stays visible until diskFormat or an error path dismisses it.
        progressDialog.setProgress(0);
        progressDialog.show();

        diskFormatRequestBean.setHddFormatType(hddFormatType);

        getTransKey(context, device.getApiLoginInfo(), diskFormatRequestBean, pwd);
    }


    // Derives the secondary authentication cipher from the password and the device's transfer key.
    private void getTransKey(Context context, ApiLoginInfo loginInfo, DiskFormatRequestBean diskFormatRequestBean, String pwd) {
        IpcDiskApi.getTransKey(context, loginInfo)
                .subscribe(baseResponse -> {
                    if (SUCCESS_RESULT.equals(baseResponse.getResult())) {
                        String deviceId = null;

                        try {
                            // Only the first key entry is used: the password is run through PBKDF2
                            // with that entry's key as salt, its iteration count and a length
                            // argument of 32. If derivation throws, the format is abandoned with
                            // the failure toast.
                            byte[] pbkdf2Key = EncryptUtils.pbkdf2(pwd, EncodeUtils.base64Decode(baseResponse.getData().getKeyLists().get(0).getKey()), baseResponse.getData().getKeyLists().get(0).getIter(), 32);
                            // The derived bytes are Base64-encoded and turned into a string, which
                            // becomes the request's cipher.
                            deviceId = ConvertUtils.bytes2String(EncodeUtils.base64Encode(pbkdf2Key));
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                            return;
                        }
                        DiskFormatRequestBean.BaseSecondaryAuthentication baseSecondaryAuthentication = new DiskFormatRequestBean.BaseSecondaryAuthentication();
                        baseSecondaryAuthentication.setCipher(deviceId);
                        // A missing sequence number from the first key entry is sent as 0.
                        baseSecondaryAuthentication.setSeq((baseResponse.getData().getKeyLists().get(0).getSeq() != null) ? baseResponse.getData().getKeyLists().get(0).getSeq() : 0);
                        diskFormatRequestBean.setBaseSecondaryAuthentication(baseSecondaryAuthentication);
                        startFormat(context, loginInfo, diskFormatRequestBean);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
                });
    }


    private void startFormat(Context context, ApiLoginInfo loginInfo, DiskFormatRequestBean diskFormatRequestBean) {
        // An accepted request starts polling. A rejected reply goes to diskFormat, which shows the
        // failure toast unless the reply already carries a Formatting or Ok state.
        IpcDiskApi.diskFormat(context, loginInfo, diskFormatRequestBean).subscribe(baseResponse -> {
            if (SUCCESS_RESULT.equals(baseResponse.getResult())) {
                diskFormatProgress(context, loginInfo);
            } else {
                diskFormat(baseResponse);
            }
        }, throwable -> {
            progressDialog.dismiss();
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
        });
    }

    /**
     * Compared with equals called on the constant, so a null result or state from the device
     * simply fails the match.
     */
    private static final String SUCCESS_RESULT = "success";
    private static final String FORMATTING_STATE = "Formatting";
    private static final String OK_STATE = "Ok";

    // Keeps querying the format progress until the device reports the format as done.
    private void diskFormatProgress(Context context, ApiLoginInfo loginInfo) {
        // all() yields true only if every reply passes. Each non-"Ok" reply updates the dialog and,
        // while the state is "Formatting",
        // starts a new query at once, with no delay between polls; an "Ok" reply ends the chain.
        IpcDiskApi.diskFormatProgress(context, loginInfo).all(baseResponse -> {
            // Each reply is passed to diskFormat, so the dialog reflects it before all() decides
            // whether polling continues.
            if (baseResponse.getData() == null || !OK_STATE.equals(baseResponse.getData().getHddFormatState())) {
                diskFormat(baseResponse);
                if (baseResponse.getData() != null && FORMATTING_STATE.equals(baseResponse.getData().getHddFormatState())) {
                    diskFormatProgress(context, loginInfo);
                }
                return false;
            } else {
                diskFormat(baseResponse);
                return true;
            }
        }).subscribe(success -> {
        }, throwable -> {
            progressDialog.dismiss();
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
        });
    }

    /**
     * A "Formatting" reply updates the percentage. An "Ok" reply closes the dialog, shows success
     * and reloads with the refresh toast after 2000 ms. Any other state, or a missing payload,
     * closes the dialog with the failure toast.
     */
    private void diskFormat(ApiResponse<DiskFormatResponseBean> baseResponse) {
        if (baseResponse.getData() != null && FORMATTING_STATE.equals(baseResponse.getData().getHddFormatState())) {
            progressDialog.setProgress(baseResponse.getData().getHddFormatPercent());
        } else if (baseResponse.getData() != null && OK_STATE.equals(baseResponse.getData().getHddFormatState())) {
            progressDialog.dismiss();
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one.
            new Handler().postDelayed(() -> {
                initData(true);
            }, 2000);
            ToastUtils.showShort(R.string.IDS_FORMAT_SUC);
        } else {
            progressDialog.dismiss();
            ToastUtils.showShort(R.string.IDS_FORMAT_FAILED);
        }
    }

    /**
     * Reloads range and disk data with the refresh-success toast.
     */
    public void refresh() {
        initData(true);
        modified = false;
    }

    public void setEsataRecord(boolean b) {
        // Changes only the loaded object; the device receives it on the next saveData.
        diskResponse.setEsataRecord(b);
    }
}
