/*
 * Loads, shows, edits and saves a device's wireless network settings for a remote-setting screen.
 * getWirelessRange, started by initData, fetches the field range and then the current settings. It
 * keeps the settings as pageData with a deep copy as originalPageData, and builds them into
 * setting rows posted to itemList. Edits come back through setNewData and setNewSsid, which change
 * pageData in place. The password is the exception: it is held in its own field until
 * saveWirelessInfo sends it, through a transfer key when the login info asks for encryption.
 * checkDataChanged compares pageData with the copy and the typed password with the last saved one,
 * and a successful save moves both baselines.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.TransKeyHelper;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.builder.RemoteSettingItemBuilder;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.NetWorkBaseRange;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.WirelessInfo;
import com.dallatia.network.dallatia.bean.remotesetting.network.general.WirelessRequestBean;
import com.dallatia.network.dallatia.function.RemoteSettingNetworkApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import api.TransKey;

import rxfunctions.ResultConsumer;

/**
 * Keeps the wireless page state on top of the base view model's pageData, originalPageData,
 * loading and error events. buildWirelessMultipleItems dereferences networkBaseRange, so rows can
 * only be built once getWirelessRange has stored it.
 */
public class RemoteSettingWirelessViewModel extends BaseRemoteSettingViewModel<NetWorkBaseInfo> {

    private static final String TAG = RemoteSettingWirelessViewModel.class.getSimpleName();

    /**
     * Result of the latest successful Wi-Fi scan; a failed scan leaves the previous result in
     * place. The view reads it through getWirelessInfo after scanWifiSuccess reports true.
     */
    private WirelessInfo wirelessInfo;

    /**
     * Per-field limits from the device, stored in doOnNext before the settings request is chained.
     * Its wifi item keys decide which rows appear, in the iteration order of that map.
     */
    private NetWorkBaseRange networkBaseRange;
    /**
     * 存储UI相关数据
     */
    private MutableLiveData<List<MultiItemEntity>> itemList = new MutableLiveData<>();

    /**
     * Set true after a scan has stored a result, and false on any scan failure.
     */
    private MutableLiveData<Boolean> scanWifiSuccess = new SingleLiveEvent<>();

    /**
     * Last enable value seen by setNewData. It lets the enable case ignore a switch callback that
     * repeats the current state; otherwise the rows would be rebuilt and the typed password reset.
     */
    private boolean wifiEnabled = false;
    /**
     * Password as of the last load or successful save; checkDataChanged compares password against
     * it.
     */
    private String savedPassword = "";
    /**
     * Password the user has typed. pageData only receives it in the unencrypted save path, while
     * the encrypted path sends it as a transfer key.
     */
    private String password = "";

    public RemoteSettingWirelessViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The NewApi suppression covers Iterable.forEach on the key set, which Android only provides
     * from API level 24.
     */
    @SuppressLint("NewApi")
    private void buildWirelessMultipleItems(NetWorkBaseInfo dataBean) {
        List<MultiItemEntity> multipleItemList = new ArrayList<>();
        String ssidKey = "ssid";
        String passwordKey = "password";

        // Every rebuild sets both password fields to the password the row shows, so toggling Wi-Fi
        // or picking a scanned SSID discards a password typed but not yet saved.
        password = dataBean.getWifi() == null || dataBean.getWifi().getPassword() == null ? "" : dataBean.getWifi().getPassword();
        savedPassword = password;
        if (networkBaseRange.getWifi() != null) {
            // A NullPointerException from a missing wifi block or range entry stops the loop. The
            // rows added so far are kept, and the Scan button is still appended below.
            try {
                // item ids 43-51 identify the wifi fields; setNewData switches on them
                networkBaseRange.getWifi().getItems().keySet().forEach(key -> {
                    BaseSettingItem item1;
                    switch (key) {
                        case "enable":
                            // Switch row for Wi-Fi on or off. Its value feeds the ssid and
                            // password rows and the Scan button's disabled state each time the
                            // rows are rebuilt.
                            item1 = RemoteSettingItemBuilder.buildMultiSwitchItem(key, 43, context.getString(R.string.IDS_ENABLE),
                                    dataBean.getWifi().isEnable());

                            multipleItemList.add(item1);
                            break;
                        case "status":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 51, context.getString(R.string.SERVERLIST_CONNECTION_STATUS), dataBean.getWifi().getStatus(), true, 127, 2, 0);
                            multipleItemList.add(item1);
                            break;
                        case "ssid":
                            // 35 is the max length used when the range gives no limits
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 44, context.getString(R.string.IDS_SSID),
                                    dataBean.getWifi().getSsid(), !dataBean.getWifi().isEnable(),
                                    CollectionUtils.isEmpty(networkBaseRange.getWifi().getItems().get(ssidKey).getRanges())
                                            ? 35
                                            : networkBaseRange.getWifi().getItems().get(ssidKey).getRanges().get(0).getMaxLen(),
                                    1, dataBean.getWifi().isEnable() ? 15 : 0);
                            multipleItemList.add(item1);
                            break;
                        case "password":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 45, context.getString(R.string.IDS_PASSWORD),
                                    dataBean.getWifi().getPassword(), !dataBean.getWifi().isEnable(),
                                    CollectionUtils.isEmpty(networkBaseRange.getWifi().getItems().get(passwordKey).getRanges())
                                            ? 35
                                            : networkBaseRange.getWifi().getItems().get(passwordKey).getRanges().get(0).getMaxLen(),
                                    1, 0);
                            multipleItemList.add(item1);
                            break;
                        case "ip_address":
                            // The IP, mask, gateway and DNS rows take their length straight from
                            // the range item, with no fallback. They are passed true where ssid
                            // and password pass the negated enable flag.
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 46, context.getString(R.string.IDS_IP_ADDRESS),
                                    dataBean.getWifi().getIpAddress(), true,
                                    networkBaseRange.getWifi().getItems().get(key).getMaxLen(), 2, 0);

                            multipleItemList.add(item1);
                            break;
                        case "subnet_mask":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 47, context.getString(R.string.IDS_SUB_NETMASK),
                                    dataBean.getWifi().getSubnetMask(), true,
                                    networkBaseRange.getWifi().getItems().get(key).getMaxLen(), 2, 0);

                            multipleItemList.add(item1);
                            break;
                        case "gateway":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 48, context.getString(R.string.IDS_GATEWAY),
                                    dataBean.getWifi().getGateway(), true,
                                    networkBaseRange.getWifi().getItems().get(key).getMaxLen(), 2, 0);

                            multipleItemList.add(item1);
                            break;
                        case "dns1":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 49, context.getString(R.string.IDS_DNS1),
                                    dataBean.getWifi().getDns1(), true,
                                    networkBaseRange.getWifi().getItems().get(key).getMaxLen(), 2, 0);

                            multipleItemList.add(item1);
                            break;
                        case "dns2":
                            item1 = RemoteSettingItemBuilder.buildMultiTipsItem(key, 50, context.getString(R.string.IDS_DNS2),
                                    dataBean.getWifi().getDns2(), true,
                                    networkBaseRange.getWifi().getItems().get(key).getMaxLen(), 2, dataBean.getWifi().isEnable() ? 6 : 0);

                            multipleItemList.add(item1);
                            break;
                        default:
                            break;
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The Scan button follows every field row whatever the range holds. It is disabled when
        // the settings have no wifi block or Wi-Fi is off.
        ButtonItem buttonItem = new ButtonItem(R.id.remote_setting_button_item, getString(R.string.IDS_SCAN));
        buttonItem.setButtonClick(() -> scanWifi());
        buttonItem.getDisable().setValue(dataBean.getWifi() == null || !dataBean.getWifi().isEnable());
        multipleItemList.add(buttonItem);

        // postValue lets the rows be published from any thread; if several posts happen before the
        // main thread runs, only the last is delivered.
        itemList.postValue(multipleItemList);
    }

    /**
     * Asks the device to scan for wireless networks. The call runs on the io scheduler and its
     * result is handled on the main thread.
     */
    private void scanWifi() {
        // The spinner is cleared in onComplete after a response, or in onError; onNext itself
        // leaves it on.
        loading.setValue(true);
        RemoteSettingNetworkApi.scanWlan(context, device.getApiLoginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<WirelessInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<WirelessInfo> apiResponse) {
                        // A scan counts as successful only with result "success" and a non-null
                        // payload. Otherwise wirelessInfo keeps the previous scan.
                        if ("success".equals(apiResponse.getResult()) && apiResponse.getData() != null) {
                            WirelessInfo responseData = apiResponse.getData();
                            wirelessInfo = responseData;

                            // True is emitted after wirelessInfo is updated, so observers can read
                            // the new result at once through getWirelessInfo.
                            scanWifiSuccess.setValue(true);
                        } else {
                            scanWifiSuccess.setValue(false);
                            ToastUtils.showShort(R.string.IDS_SCAN_FAILED);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading.setValue(false);
                        ToastUtils.showShort(R.string.IDS_SCAN_FAILED);
                        scanWifiSuccess.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });
    }

    /**
     * Reports whether anything differs from the last load or save. It relies on the settings
     * bean's equals to compare pageData with its deep copy.
     */
    public boolean checkDataChanged() {
        if (!pageData.equals(originalPageData)) return true;

        // Because the password lives outside data, a typed password that is not empty
        // (StringUtils.isEmpty) and differs from the last saved one also counts as a change.
        if (!StringUtils.isEmpty(password) && !password.equals(savedPassword)) {
            return true;
        }
        return false;
    }

    public MutableLiveData<List<MultiItemEntity>> getItemList() {
        return itemList;
    }

    /**
     * Exposes the scan event under a name that differs from the field.
     */
    public MutableLiveData<Boolean> getScanWifiListSuccessfully() {
        return scanWifiSuccess;
    }

    public WirelessInfo getWirelessInfo() {
        return wirelessInfo;
    }

    /**
     * Loads the range and then the settings in sequence, with isRetry choosing which event reports
     * a failure. Example: isRetry true sets refreshResult to false, while isRetry false sets
     * appearQueryException to true.
     */
    public void getWirelessRange(boolean isRetry) {
        loading.setValue(true);
        if(device != null){
            RemoteSettingNetworkApi.getNetworkBaseRange(context, device.getApiLoginInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(apiResponseApiResponse -> {
                        networkBaseRange = apiResponseApiResponse.getData();
                    })
                    .flatMap(apiResponseApiResponse -> RemoteSettingNetworkApi.getNetworkBase(context, device.getApiLoginInfo()))
                    .subscribe(new Observer<ApiResponse<NetWorkBaseInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiResponse<NetWorkBaseInfo> apiResponse) {
                            // A missing result, missing data or a missing range ends the load as a
                            // failure and leaves data and the rows unchanged.
                            if (apiResponse.getResult() == null || apiResponse.getData() == null || networkBaseRange == null){
                                loading.setValue(false);
                                (isRetry ? refreshResult : appearQueryException).setValue(!isRetry);
                                return;
                            }
                            if (apiResponse.getData() != null) {
                                // pageData is replaced by the new settings object, so a reload
                                // discards edits made to the old one.
                                pageData = apiResponse.getData();
                                // The toggle's last value starts as loaded, so a first switch-off
                                // counts.
                                wifiEnabled = pageData.getWifi() != null && pageData.getWifi().isEnable();
                                // The deep copy gives checkDataChanged a baseline that later
                                // in-place edits to pageData cannot alter.
                                originalPageData = DeepCopyUtils.copy(pageData);
                                buildWirelessMultipleItems(pageData);
                            } else {
                                (isRetry ? refreshResult : appearQueryException).setValue(!isRetry);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            loading.setValue(false);
                            (isRetry ? refreshResult : appearQueryException).setValue(!isRetry);
                        }

                        @Override
                        public void onComplete() {
                            loading.setValue(false);
                        }
                    });
        }

    }

    @Override
    public void initData() {
        getWirelessRange(false);
    }

    /**
     * Sends pageData's wifi block with page type net_wireless. Each branch chooses an observable
     * and a success and error consumer, and one subscription at the end starts it. Each consumer
     * turns loading off.
     */
    public void saveWirelessInfo() {

        loading.setValue(true);

        Observable observable = null;
        ResultConsumer resultConsumer = null;
        ResultConsumer throwableConsumer = null;

        // When the login info asks for password encryption, a transfer key is fetched for the
        // typed password first. The save request is then sent from inside that key's consumer.
        if (device.getApiLoginInfo().isPasswordEnc()) {
            observable = TransKeyHelper.getTransKey(context, device.getApiLoginInfo(), password).observeOn(AndroidSchedulers.mainThread());
            resultConsumer = (ResultConsumer<TransKey>) transKey -> {

                // An empty password field sends no encrypted password, so the device keeps its own.
                pageData.getWifi().setBaseEncPassword(StringUtils.isEmpty(password) ? null : transKey);

                WirelessRequestBean requestBean = new WirelessRequestBean();
                RequestWrapper<WirelessRequestBean> requestWrapper = new RequestWrapper<>();
                requestBean.setPageType("net_wireless");
                requestBean.setWifi(pageData.getWifi());
                requestWrapper.setData(requestBean);

                RemoteSettingNetworkApi.setWireless(context, requestWrapper, device.getApiLoginInfo())
                        .subscribe(resp -> {
                            loading.setValue(false);
                            // A device that is no longer connected also counts as saved, so the
                            // baselines move forward even without a success result.
                            if ("success".equals(resp.getResult()) || !device.isConnected.get()) {
                                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                                // Both baselines move together, so checkDataChanged reports false
                                // until the next edit.
                                originalPageData = DeepCopyUtils.copy(pageData);
                                savedPassword = password;
                            } else {
                                // data_saving_busy gets its own message; any other code is turned
                                // into text by ErrorCodeUtils.
                                if ("data_saving_busy".equals(resp.getErrorCode())) {
                                    ToastUtils.showShort(R.string.REMOTESETTING_DATA_SAVING_BUSY);
                                } else {
                                    ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(resp.getErrorCode()));
                                }
                            }
                        }, error -> {
                            loading.setValue(false);
                            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                        });
            };

            // Failures of the transfer-key step land here; they are logged before the toast.
            throwableConsumer = (ResultConsumer<Throwable>) throwable -> {
                LogUtils.e(TAG, "network setNewData: " + throwable.getMessage());
                loading.setValue(false);
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            };
        } else {
            // Without password encryption, the typed password is written into data just before it
            // is sent; settings without a wifi block have none to write.
            if (pageData.getWifi() != null) {
                pageData.getWifi().setPassword(password);
            }

            WirelessRequestBean requestBean = new WirelessRequestBean();
            RequestWrapper<WirelessRequestBean> requestWrapper = new RequestWrapper<>();
            requestBean.setPageType("net_wireless");
            requestBean.setWifi(pageData.getWifi());
            requestWrapper.setData(requestBean);

            // Here the save request itself is the observable, so its response goes straight to
            // resultConsumer.
            observable = RemoteSettingNetworkApi.setWireless(context, requestWrapper, device.getApiLoginInfo());
            resultConsumer = (ResultConsumer<ApiResponse>) response -> {
                loading.setValue(false);
                if ("success".equals(response.getResult()) || !device.isConnected.get()) {
                    ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                    savedPassword = password;

                    originalPageData = DeepCopyUtils.copy(pageData);
                } else {
                    if ("data_saving_busy".equals(response.getErrorCode())) {
                        ToastUtils.showShort(R.string.REMOTESETTING_DATA_SAVING_BUSY);
                    } else {
                        ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(response.getErrorCode()));
                    }
                }
            };

            throwableConsumer = (ResultConsumer<Throwable>) throwable -> {
                loading.setValue(false);
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            };
        }

        // Both branches assign observable and its consumers, so this subscription always starts
        // whichever chain was chosen.
        observable.subscribe(resultConsumer, throwableConsumer);
    }

    /**
     * Applies an edited row value by its row id. Ids not listed are ignored, and a missing wifi
     * block is caught and only printed.
     */
    public void setNewData(BaseSettingItem model, Object newValue) {
        try {
            // 43: enable, 44: ssid, 45: password
            switch (model.getId()) {
                case 43:
                    // Example: after a load with Wi-Fi on, wifiEnabled is true, so a callback with
                    // true returns at once. A callback with false records it, sets enable and
                    // rebuilds, which also resets password to the one stored in pageData.
                    if (wifiEnabled == (boolean) newValue) {
                        return;
                    } else {
                        wifiEnabled = (boolean) newValue;
                    }
                    pageData.getWifi().setEnable((Boolean) newValue);
                    buildWirelessMultipleItems(pageData);
                    break;
                case 44:
                    // The SSID is set without a rebuild, so a password typed in the same session
                    // is kept.
                    pageData.getWifi().setSsid((String) newValue);
                    break;
                case 45:
                    // Only the password field changes; pageData is left alone until save.
                    password = (String) newValue;
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a scanned network name and rebuilds the rows. The rebuild also sets password and
     * savedPassword back to the password held in pageData.
     */
    public void setNewSsid(String wifiName) {
        pageData.getWifi().setSsid(wifiName);
        buildWirelessMultipleItems(pageData);
    }
}
