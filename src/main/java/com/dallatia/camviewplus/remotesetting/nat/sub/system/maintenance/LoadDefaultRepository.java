/*
 * Loads which restore-to-default categories a device offers, and sends a restore request for the
 * categories the user picked. getDefaultParamRange turns the device's range reply into
 * SelectionItem rows for the UI. resetSystem fetches key material, derives an authentication
 * cipher from the second password, builds a SysLoadDefaultSet from SettingToggle entries and posts
 * it. Both report progress and outcome through the MutableLiveData passed in, and keep their
 * Disposable in a field so onClear can cancel a request in flight. The strings in LoadDefaultKeys
 * tie the halves together: rows built here carry the same keys that the reset switch reads.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultRange;
import com.dallatia.network.dallatia.bean.remotesetting.system.loaddefault.SysLoadDefaultSet;
import com.dallatia.network.dallatia.function.SchedTimeUtil;
import com.dallatia.network.dallatia.function.TransKeyFunction;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

import rxfunctions.RxFunction;

public class LoadDefaultRepository {
    private static final String TAG = "LoadDefaultRepository";
    private Context context;
    private ApiLoginInfo loginInfo;
    /**
     * Holds the range request so onClear can cancel it; a second getDefaultParamRange call
     * overwrites the reference.
     */
    private Disposable disposable;
    /**
     * Holds the whole reset chain (key fetch plus restore call), cancelled separately in onClear.
     */
    private Disposable resetDisposable;

    public LoadDefaultRepository(Context context, ApiLoginInfo loginInfo) {
        this.context = context;
        this.loginInfo = loginInfo;
    }

    public void getDefaultParamRange(final MutableLiveData<OperationResult<List<SelectionItem>>> operationResultMutableLiveData) {
        // Posts the running state before the network call, so observers can show progress before
        // any reply arrives.
        operationResultMutableLiveData.setValue(OperationResult.newIdleDoing());

        disposable = SchedTimeUtil.getSysLoadDefaultRange(context, loginInfo)
                .map(response -> {
                    SysLoadDefaultRange sysLoadDefaultRange;
                    // Only a "success" reply with a non-null data body yields a list; a range
                    // object whose fields are all null gives an empty list, not a failure.
                    if ("success".equals(response.getResult()) && (sysLoadDefaultRange = response.getData()) != null) {
                        return generateSelections(sysLoadDefaultRange);
                    }
                    // RxJava 2 does not accept null from map, so this becomes an error and the
                    // error callback posts "Load Fail".
                    return null;
                }).subscribe(list -> operationResultMutableLiveData.setValue(OperationResult.newIdleSucceed(list)),
                        e -> operationResultMutableLiveData.setValue(OperationResult.newIdleFail("Load Fail")));
    }

    /**
     * Disposes both requests if still running, so no callback writes to the LiveData after the
     * owner is cleared.
     */
    public void onClear() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (resetDisposable != null && !resetDisposable.isDisposed()) {
            resetDisposable.dispose();
        }
    }

    /**
     * selections carries LoadDefaultKeys strings with the user's on/off choice, and secondPassword
     * becomes the cipher sent with the request. The chain fetches key material, builds the request
     * in map, then flatMaps into the restore call; a "success" result posts save-succeed, any
     * other result posts save-fail with the device's error code.
     */
    public void resetSystem(List<SettingToggle> selections, final String secondPassword,
                            final MutableLiveData<OperationResult<CorrectionResult>> operationResultMutableLiveData) {
        operationResultMutableLiveData.setValue(OperationResult.newSaveDoing());

        resetDisposable = TransKeyFunction.getTransKey(context, loginInfo, "base_salt")
                .map(new RxFunction<ApiResponse<TransKeyResponseBean>, SysLoadDefaultSet>() {

                    @Override
                    public SysLoadDefaultSet apply(@NonNull ApiResponse<TransKeyResponseBean> transKeyResponseBeanApiResponse) throws Exception {
                        // A non-success key reply falls through to return null, which RxJava 2
                        // turns into an error, so the subscriber posts a plain save failure.
                        if ("success".equals(transKeyResponseBeanApiResponse.getResult())) {
                            String secondPwdMD5 = null;
                            try {
                                // Derive the secondary authentication cipher from the password and the device's salt
                                byte[] salt = EncodeUtils.base64Decode(transKeyResponseBeanApiResponse.getData().getKeyLists().get(0).getKey());
                                // The salt, iteration count and seq all come from the first key
                                // list entry. 256 / 8 asks for a 32-byte key, which Base64 encodes
                                // to 44 characters.
                                byte[] derivedKey = EncryptUtils.pbkdf2(secondPassword, salt,
                                        transKeyResponseBeanApiResponse.getData().getKeyLists().get(0).getIter(), 256 / 8);
                                secondPwdMD5 = ConvertUtils.bytes2String(EncodeUtils.base64Encode(derivedKey));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A field is set only when its key appears in selections. Keys the
                            // switch does not list are ignored and leave that field at the bean's
                            // default.
                            SysLoadDefaultSet setting = new SysLoadDefaultSet();
                            for (SettingToggle selection : selections) {
                                switch (selection.key) {
                                    case LoadDefaultKeys.KEY_AI:
                                        setting.setAi(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_ALARM:
                                        setting.setAlarm(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_ATTENDANCE:
                                        setting.setAttendance(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_CHANNEL:
                                        setting.setChannel(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_DEVICE:
                                        setting.setDevice(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_EVENT:
                                        setting.setEvent(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_INTELLIGENT:
                                        setting.setIntelligent(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_NETWORK:
                                        setting.setNetwork(selection.enabled);
                                        break;
                                    // The except-network-parameters choice appears in the UI as a
                                    // sub-option of the network row, but it is sent as its own
                                    // flag.
                                    case LoadDefaultKeys.KEY_EXCEPT_NETWORK_PARAM:
                                        setting.setExceptNetworkParam(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_PTZ:
                                        setting.setPtz(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_RECORD:
                                        setting.setRecord(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_STORAGE:
                                        setting.setStorage(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_SYSTEM:
                                        setting.setSystem(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_SYSTEM_MAINTAIN:
                                        setting.setSystemMaintain(selection.enabled);
                                        break;
                                    case LoadDefaultKeys.KEY_THERMAL:
                                        setting.setThermal(selection.enabled);
                                        break;
                                }
                            }
                            SysLoadDefaultSet.BaseSecondaryAuthentication auth = new SysLoadDefaultSet.BaseSecondaryAuthentication();
                            auth.setCipher(secondPwdMD5);
                            // seq is taken from the same first key entry that supplied the salt
                            // and iterations, pairing the cipher with that key.
                            auth.setSeq(transKeyResponseBeanApiResponse.getData().getKeyLists().get(0).getSeq());
                            setting.setBaseSecondaryAuthentication(auth);
                            Logger.d(TAG, "apply: reset " + setting);
                            return setting;
                        }

                        return null;
                    }
                }).flatMap(new RxFunction<SysLoadDefaultSet, ObservableSource<ApiResponse<CorrectionResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<CorrectionResult>> apply(@NonNull SysLoadDefaultSet set) throws Exception {
                        // Runs only when map emitted a set; the restore reply then flows to the
                        // subscriber.
                        return SchedTimeUtil.startSysLoadDefault(context, loginInfo, set);
                    }
                }).subscribe(correctionResultApiResponse ->
                        operationResultMutableLiveData.setValue("success".equals(correctionResultApiResponse.getResult()) ?
                                OperationResult.newSaveSucceed() : OperationResult.newSaveFail(correctionResultApiResponse.getErrorCode())),
                        e -> operationResultMutableLiveData.setValue(OperationResult.newSaveFail()));

    }

    /**
     * Adds one row for each category whose range field is non-null, in a fixed order that differs
     * from LoadDefaultKeys: thermal follows event, and PTZ comes last. Labels are read from string
     * resources through StringUtils. For example, a range with only network and exceptNetworkParam
     * set yields a single network row holding one RadioGroupItem sub-item.
     */
    private List<SelectionItem> generateSelections(@NonNull SysLoadDefaultRange sysLoadDefaultRange) {
        List<SelectionItem> result = new ArrayList<>();
        if (sysLoadDefaultRange.getAi() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_AI, StringUtils.getString(R.string.NOTIFICATION_TYPE_AI)));
        }
        if (sysLoadDefaultRange.getAlarm() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_ALARM, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_ALARM)));
        }
        if (sysLoadDefaultRange.getAttendance() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_ATTENDANCE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAUL_ATTENDANCE)));
        }
        if (sysLoadDefaultRange.getChannel() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_CHANNEL, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_CHANNEL)));
        }
        if (sysLoadDefaultRange.getDevice() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_DEVICE, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_DEVICE)));
        }
        if (sysLoadDefaultRange.getEvent() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_EVENT, StringUtils.getString(R.string.NOTIFICATION_TYPE_EVENT)));
        }
        if (sysLoadDefaultRange.getThermal() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_THERMAL, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAUL_THERMAL)));
        }
        if (sysLoadDefaultRange.getIntelligent() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_INTELLIGENT, StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAUL_INTELLIGENT)));
        }
        if (sysLoadDefaultRange.getNetwork() != null) {
            SelectionItem rootItem = new SelectionItem(LoadDefaultKeys.KEY_NETWORK, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_NETWORK));
            // The except-network-parameters option is offered only inside a present network row.
            // If network is null, the option is dropped even when its own field is set.
            if (sysLoadDefaultRange.getExceptNetworkParam() != null) {
                rootItem.addSubItem(new RadioGroupItem(LoadDefaultKeys.KEY_EXCEPT_NETWORK_PARAM, R.id.radio_except,
                        StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAUL_NET_PARAM), StringUtils.getString(R.string.IDS_ALL)));
            }
            result.add(rootItem);
        }

        if (sysLoadDefaultRange.getRecord() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_RECORD, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_RECORD)));
        }
        if (sysLoadDefaultRange.getStorage() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_STORAGE, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_STORAGE)));
        }
        if (sysLoadDefaultRange.getSystem() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_SYSTEM, StringUtils.getString(R.string.IDS_SETTINGS_CONTENT_SYSTEM)));
        }
        if (sysLoadDefaultRange.getSystemMaintain() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_SYSTEM_MAINTAIN,
                    StringUtils.getString(R.string.IDS_SETTINGS_SYS_LOAD_DEFAUL_SYSTEM_MAINTAIN)));
        }
        if (sysLoadDefaultRange.getPtz() != null) {
            result.add(new SelectionItem(LoadDefaultKeys.KEY_PTZ,
                    StringUtils.getString(R.string.HELP_LIVE_THIRD_TWO)));
        }
        return result;
    }

    /**
     * Keys shared by generateSelections and the switch in resetSystem. A new category needs an
     * entry here, a row in generateSelections and a case in the switch.
     */
    interface LoadDefaultKeys {
        String KEY_AI = "ai";
        String KEY_ALARM = "alarm";
        String KEY_ATTENDANCE = "attendance";
        String KEY_CHANNEL = "channel";
        String KEY_DEVICE = "device";
        String KEY_EVENT = "event";
        String KEY_EXCEPT_NETWORK_PARAM = "except_network_param";
        String KEY_INTELLIGENT = "intelligent";
        String KEY_NETWORK = "network";
        String KEY_RECORD = "record";
        String KEY_STORAGE = "storage";
        String KEY_SYSTEM = "system";
        String KEY_SYSTEM_MAINTAIN = "system_maintain";
        String KEY_PTZ = "ptz";
        String KEY_THERMAL = "thermal";
    }

    /**
     * One user choice passed to resetSystem. key should match a LoadDefaultKeys value, and enabled
     * becomes the matching flag in the request.
     */
    public static class SettingToggle {
        public String key;
        public boolean enabled;

        public SettingToggle(String key, boolean enabled) {
            this.key = key;
            this.enabled = enabled;
        }
    }
}
