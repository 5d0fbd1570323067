/*
 * Connects the phone to the Wi-Fi network named ssid each time the Observable built around it is
 * subscribed, on platforms where WifiNetworkSpecifier is not used. subscribe reuses a saved
 * configuration with that SSID or adds a WPA/WPA2 personal one, enables it while disabling the
 * others, and then polls once a second. WifiPollObserver receives the ticks, stores its Disposable
 * back into this object and emits to the same emitter, while ConnectedCheck reads context and ssid
 * from here.
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 连接特定wifi热点Observer
 */
class WifiConnectSubscriber implements ObservableOnSubscribe<Boolean> {

    final Context context;
    final String ssid;
    final String password;
    /**
     * Set by WifiPollObserver.onSubscribe and disposed by it to stop the poll; null until the poll
     * starts, and it stays null when enableNetwork fails.
     */
    Disposable disposable;

    WifiConnectSubscriber(Context context, String ssid, String password) {
        super();
        this.context = context;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int netId = 0;

        LogUtils.info("WifiManagerUtil", "mobile connect Wifi, ssid: %s", ssid);

        // 查找以前是否存在当前配置的Wifi，不存在则添加
        WifiConfiguration wifiConfig = WifiManagerUtil.getExistWifi(context, ssid);
        if (null == wifiConfig) {
            LogUtils.info("WifiManagerUtil", "wifiConfig not exist");
            //如果不存在
            wifiConfig = new WifiConfiguration();
            wifiConfig.allowedAuthAlgorithms.clear();
            wifiConfig.allowedGroupCiphers.clear();
            wifiConfig.allowedKeyManagement.clear();
            wifiConfig.allowedPairwiseCiphers.clear();
            wifiConfig.allowedProtocols.clear();

            // WifiConfiguration expects SSID and passphrase wrapped in double quotes, which is
            // also the form getExistWifi compares against.
            wifiConfig.SSID = "\"" + ssid + "\"";
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = false;

            // Both TKIP and CCMP ciphers are allowed, so WPA or WPA2 personal access points using
            // either cipher can match this profile.
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.status = WifiConfiguration.Status.ENABLED;

            netId = wifiManager.addNetwork(wifiConfig);
        } else {

            // A saved profile is reused as it is, so its stored password takes precedence over the
            // password argument.
            netId = wifiConfig.networkId;
        }

        // Passing true disables other networks so the device tries this one. If this returns
        // false, for example for netId -1 from a failed addNetwork, nothing is polled and false is
        // emitted at once.
        boolean checkFeedback = wifiManager.enableNetwork(netId, true);
        LogUtils.info("WifiManagerUtil", "enableNetwork ssid: %s, netId: %d, result: %b", wifiConfig.SSID, netId, checkFeedback);

        if (checkFeedback) {

            Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .repeatUntil(new ConnectedCheck(this))
                    .subscribe(new WifiPollObserver(this, emitter));
        } else {
            emitter.onNext(false);
        }
    }
}
