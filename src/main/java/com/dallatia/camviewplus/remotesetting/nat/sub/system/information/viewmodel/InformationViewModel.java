/*
 * Fetches a device's basic system information and turns it into display rows for the information
 * screen. loadData runs the SystemInfoFunctions request on an IO thread and receives the result on
 * the main thread. It stores the bean in pageData and hands it to buildInformationMultipleItems,
 * which posts TextItem rows plus a QR code row to informationItemList for the fragment to observe.
 * The inherited loading, refreshResult, appearQueryException and appearToast LiveData report
 * progress and outcome. The isRefresh flag decides whether a failure surfaces as a dialog or a
 * toast.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.information.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingQrCodeItem;
import com.dallatia.network.dallatia.bean.remotesetting.system.infomation.InformationResponseBean;
import com.dallatia.network.dallatia.function.SystemInfoFunctions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;

public class InformationViewModel extends BaseRemoteSettingViewModel<InformationResponseBean> {
    /**
     * Row type codes carried by each TextItem. Rows appear in the order
     * buildInformationMultipleItems adds them, so WIRELESS_MAC (21) sits right after MAC_ADDRESS
     * rather than at the end.
     */
    interface InformationItemType {
        int DEVICE_ID = 0;
        int DEVICE_NAME = 1;
        int DEVICE_TYPE = 2;
        int HARDWARE_VERSION = 3;
        int SOFTWARE_VERSION = 4;
        int BUILD_TIME = 5;
        int WEB_VERSION = 6;
        int VIDEO_FORMAT = 7;
        int HDD_VOLUME = 8;
        int IP_ADDRESS = 9;
        int IPV6_ADDRESS = 10;
        int HTTP_PORT = 11;
        int CLIENT_PORT = 12;
        int MAC_ADDRESS = 13;
        int P2P_ID = 14;
        int ITEM_TYPE_15 = 15;
        int NETWORK_STATE = 16;
        int PUBLIC_CLOUD_STATE = 17;
        int CHANNEL_NUM = 18;
        int SERIAL_NUM = 19;
        int ITEM_TYPE_20 = 20;
        int WIRELESS_MAC = 21;
    }

    /**
     * Holds no value until the first successful build, so early readers get null.
     */
    private MutableLiveData<List<MultiItemEntity>> informationItemList = new MutableLiveData<>();

    @Override
    public void initData() {
        // The first load counts as non-refresh, so a failure only raises the toast flag.
        loadData(false);
    }

    public void loadData(final boolean isRefresh) {
        // Set before the request starts; it is cleared by onError, onComplete or the missing-data
        // branch in onNext.
        loading.setValue(true);
        // Without a device, nothing is requested and no callback runs.
        if (device != null) {
            // The request runs on an IO thread while every callback is observed on the main
            // thread, which setValue on these LiveData fields requires.
            SystemInfoFunctions.getSystemInfoBase(context, device.getApiLoginInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResponse<InformationResponseBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ApiResponse<InformationResponseBean> baseResponseApiResponse) {
                            // A response is usable only when both data and result are present;
                            // otherwise it is handled exactly like onError.
                            if (baseResponseApiResponse.getData() != null && baseResponseApiResponse.getResult() != null) {
                                pageData = baseResponseApiResponse.getData();
                                // When data is present but the result is anything other than
                                // "success", pageData is still replaced. The rows are not rebuilt
                                // and no failure flag is raised.
                                if ("success".equals(baseResponseApiResponse.getResult())) {
                                    buildInformationMultipleItems(pageData);
                                    // refreshResult is raised only for a successful user refresh,
                                    // never on the initial load.
                                    if (isRefresh) {
                                        refreshResult.setValue(true);
                                    }
                                }
                            } else {
                                loading.setValue(false);
                                // Refresh failures raise appearQueryException, which the fragment
                                // turns into the exit or retry dialog; initial-load failures raise
                                // appearToast instead.
                                if (isRefresh) {
                                    appearQueryException.setValue(true);
                                } else {
                                    appearToast.setValue(true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.setValue(false);
                            if (isRefresh) {
                                appearQueryException.setValue(true);
                            } else {
                                appearToast.setValue(true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The success branch of onNext leaves loading set, so it is cleared
                            // here when the stream completes.
                            loading.setValue(false);
                        }
                    });
        }
    }

    public InformationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds one row per non-empty field, in the fixed order of the checks below. Each row gets a
     * localized label and the raw value wrapped in its own MutableLiveData. For example, a bean
     * holding only a device name and a software version yields two rows, DEVICE_NAME then
     * SOFTWARE_VERSION.
     */
    public void buildInformationMultipleItems(InformationResponseBean dataBean) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (dataBean.getDeviceId() != null && !TextUtils.isEmpty(dataBean.getDeviceId())) {
            items.add(new TextItem(InformationItemType.DEVICE_ID, StringUtils.getString(R.string.IDS_DEVICEID), new MutableLiveData<>(dataBean.getDeviceId())));
        }
        if (dataBean.getDeviceName() != null && !TextUtils.isEmpty(dataBean.getDeviceName())) {
            items.add(new TextItem(InformationItemType.DEVICE_NAME, StringUtils.getString(R.string.IDS_DEVICENAME), new MutableLiveData<>(dataBean.getDeviceName())));
        }
        if (dataBean.getDeviceType() != null && !TextUtils.isEmpty(dataBean.getDeviceType())) {
            items.add(new TextItem(InformationItemType.DEVICE_TYPE, StringUtils.getString(R.string.IDS_DEVICETYPE), new MutableLiveData<>(dataBean.getDeviceType())));
        }
        if (dataBean.getHardwareVersion() != null && !TextUtils.isEmpty(dataBean.getHardwareVersion())) {
            items.add(new TextItem(InformationItemType.HARDWARE_VERSION, StringUtils.getString(R.string.IDS_HARDWARE_VERSION), new MutableLiveData<>(dataBean.getHardwareVersion())));
        }
        if (dataBean.getSoftwareVersion() != null && !TextUtils.isEmpty(dataBean.getSoftwareVersion())) {
            items.add(new TextItem(InformationItemType.SOFTWARE_VERSION, StringUtils.getString(R.string.IDS_SOFTWARE_VERSION), new MutableLiveData<>(dataBean.getSoftwareVersion())));
        }
        if (dataBean.getBuildTime() != null && !TextUtils.isEmpty(dataBean.getBuildTime())) {
            items.add(new TextItem(InformationItemType.BUILD_TIME, StringUtils.getString(R.string.IDS_SETTINGS_SYS_INFO_BUILD_TIME), new MutableLiveData<>(dataBean.getBuildTime())));
        }
        if (dataBean.getIeClientVersion() != null && !TextUtils.isEmpty(dataBean.getIeClientVersion())) {
            items.add(new TextItem(InformationItemType.WEB_VERSION, StringUtils.getString(R.string.IDS_WEB_VERSION), new MutableLiveData<>(dataBean.getIeClientVersion())));
        }
        if (dataBean.getVideoFormat() != null && !TextUtils.isEmpty(dataBean.getVideoFormat())) {
            items.add(new TextItem(InformationItemType.VIDEO_FORMAT, StringUtils.getString(R.string.IDS_VIDEO_FORMAT), new MutableLiveData<>(dataBean.getVideoFormat())));
        }
        if (dataBean.getHddVolume() != null && !TextUtils.isEmpty(dataBean.getHddVolume())) {
            items.add(new TextItem(InformationItemType.HDD_VOLUME, StringUtils.getString(R.string.IDS_HDD_CAPACITY), new MutableLiveData<>(dataBean.getHddVolume())));
        }
        if (dataBean.getIpAddress() != null && !TextUtils.isEmpty(dataBean.getIpAddress())) {
            items.add(new TextItem(InformationItemType.IP_ADDRESS, StringUtils.getString(R.string.IDS_IP_ADDRESS), new MutableLiveData<>(dataBean.getIpAddress())));
        }
        if (dataBean.getIpv6Address() != null && !TextUtils.isEmpty(dataBean.getIpv6Address())) {
            items.add(new TextItem(InformationItemType.IPV6_ADDRESS, StringUtils.getString(R.string.IDS_IPV6_ADDRESS), new MutableLiveData<>(dataBean.getIpv6Address())));
        }
        // The port row keeps type HTTP_PORT but picks its label by device kind: IPC devices get
        // IDS_HTTP_PORT, and all others get IDS_HTTP_OTHER_PORT. device is non-null here when
        // reached from loadData.
        if (dataBean.getWeb() != null && !TextUtils.isEmpty(dataBean.getWeb())) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.IPC) {
                items.add(new TextItem(InformationItemType.HTTP_PORT, StringUtils.getString(R.string.IDS_HTTP_PORT), new MutableLiveData<>(dataBean.getWeb())));
            } else {
                items.add(new TextItem(InformationItemType.HTTP_PORT, StringUtils.getString(R.string.IDS_HTTP_OTHER_PORT), new MutableLiveData<>(dataBean.getWeb())));
            }
        }
        if (dataBean.getClient() != null && !TextUtils.isEmpty(dataBean.getClient())) {
            items.add(new TextItem(InformationItemType.CLIENT_PORT, StringUtils.getString(R.string.IDS_CLIENT_PORT), new MutableLiveData<>(dataBean.getClient())));
        }
        if (dataBean.getMacAddress() != null && !TextUtils.isEmpty(dataBean.getMacAddress())) {
            items.add(new TextItem(InformationItemType.MAC_ADDRESS, StringUtils.getString(R.string.IDS_MAC), new MutableLiveData<>(dataBean.getMacAddress())));
        }
        if (dataBean.getWirelessMac() != null && !TextUtils.isEmpty(dataBean.getWirelessMac())) {
            items.add(new TextItem(InformationItemType.WIRELESS_MAC, StringUtils.getString(R.string.IDS_WIRELESS_MAC), new MutableLiveData<>(dataBean.getWirelessMac())));
        }
        if (dataBean.getNetworkState() != null && !TextUtils.isEmpty(dataBean.getNetworkState())) {
            String networkState;
            // The comparison is exact and case-sensitive. "Connected" shows the connected label,
            // while any other non-empty value, such as "connected" or "Offline", shows the closed
            // label.
            if ("Connected".equals(dataBean.getNetworkState())) {
                networkState = StringUtils.getString(R.string.SERVERLIST_CONNECTED);
            } else {
                networkState = StringUtils.getString(R.string.SERVERLIST_CONNECT_CLOSE);
            }
            items.add(new TextItem(InformationItemType.NETWORK_STATE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_INFO_NETWORK_STATE), new MutableLiveData<>(networkState)));
        }
        if (dataBean.getPublicCloudState() != null && !TextUtils.isEmpty(dataBean.getPublicCloudState())) {
            items.add(new TextItem(InformationItemType.PUBLIC_CLOUD_STATE, StringUtils.getString(R.string.IDS_SETTINGS_SYS_INFO_PUBLIC_CLOUD_STATE), new MutableLiveData<>(dataBean.getPublicCloudState())));
        }
        // Only a null check applies here, so unlike the other fields an empty or zero value still
        // produces a row, with its text made by String.valueOf.
        if (dataBean.getChannelNum() != null) {
            items.add(new TextItem(InformationItemType.CHANNEL_NUM, StringUtils.getString(R.string.IDS_SETTINGS_SYS_INFO_CHANNEL_NUM), new MutableLiveData<>(String.valueOf(dataBean.getChannelNum()))));
        }
        if (dataBean.getSerialNum() != null && !TextUtils.isEmpty(dataBean.getSerialNum())) {
            items.add(new TextItem(InformationItemType.SERIAL_NUM, StringUtils.getString(R.string.IDS_SETTINGS_SYS_INFO_SERIAL_NUM), new MutableLiveData<>(dataBean.getSerialNum())));
        }
        // A P2P ID adds two rows: the text row, followed by a RemoteSettingQrCodeItem built from
        // the same ID. These two are the last rows in the list.
        if (dataBean.getP2pId() != null && !TextUtils.isEmpty(dataBean.getP2pId())) {
            TextItem p2pIdItem = new TextItem(InformationItemType.P2P_ID, StringUtils.getString(R.string.IDS_P2P_ID), new MutableLiveData<>(dataBean.getP2pId()));
            RemoteSettingQrCodeItem qrCodeItem = new RemoteSettingQrCodeItem(R.id.remote_setting_qr_code_item, dataBean.getP2pId());
            items.add(p2pIdItem);
            items.add(qrCodeItem);
        }
        // postValue hands the list to the main thread asynchronously, so the fragment's observer
        // sees it on a later pass of the loop. If several builds post before delivery, only the
        // last list arrives.
        informationItemList.postValue(items);
    }

    /**
     * The fragment reads this once to seed its adapter and also observes it for every rebuilt
     * list.
     */
    public MutableLiveData<List<MultiItemEntity>> getInformationItemList() {
        return informationItemList;
    }
}
