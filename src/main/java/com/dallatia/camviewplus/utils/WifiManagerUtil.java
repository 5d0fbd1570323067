/*
 * Static helpers that join the phone to a given Wi-Fi network and read the current Wi-Fi state.
 * Joining is exposed as RxJava Observables of Boolean. On Android Q and later this uses a
 * WifiNetworkSpecifier request, or for router networks a network suggestion plus the system
 * connectivity panel. Below Q, WifiConnectSubscriber enables a saved WifiConfiguration and then
 * polls through ConnectedCheck and WifiPollObserver. The specifier path keeps its callback in the
 * static networkCallback, which disconnectSpecifierWifi4Q later unregisters before unbinding the
 * process, and the query methods compare SSIDs after stripping the quotes the platform puts around
 * them.
 */
package com.dallatia.camviewplus.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiManagerUtil {

    private static final String TAG = "WifiManagerUtil";

    /**
     * SSID strings in WifiConfiguration carry surrounding double quotes, so getExistWifi adds
     * these before comparing.
     */
    private static final String QUOTE = "\"";

    /**
     * Holds the callback of the latest connectSpecifierWifi4Q request. A new request unregisters
     * the previous one before replacing it, so disconnectSpecifierWifi4Q only has the most recent
     * one to unregister, and it clears the field afterwards.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 1、检测设备是否已经链接上某Wi-Fi热点
     * <p>
     * 2、检测特定wifi热点是否在范围内
     * <p>
     * 3、主动链接至特点wifi热点
     * <p>
     * 4、取消连接至特定wifi热点
     */

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Observable<Boolean> addSuggestionWifi(Context context, String ssid, String password) {
        // The suggestion status is only logged: true is emitted whatever the status is, and
        // nothing at all is emitted when the WifiManager is missing.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                LogUtils.info(TAG, "addSuggestionWifi [%s]", ssid);

                final WifiNetworkSuggestion suggestion1 =
                        new WifiNetworkSuggestion.Builder()
                                .setSsid(ssid)
                                .setWpa2Passphrase(password)
                                .setIsAppInteractionRequired(true)
                                .build();

                List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
                suggestionsList.add(suggestion1);

                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    int status = wifiManager.addNetworkSuggestions(suggestionsList);
                    LogUtils.info(TAG, "connectSuggestionWifi ## addNetworkSuggestions, status: %d", status);

                    emitter.onNext(true);
                }
            }
        });
    }

    /**
     * Every subscription creates a new WifiConnectSubscriber, so each subscription adds or reuses
     * a profile, enables it and polls on its own.
     */
    private static Observable<Boolean> connectSpecifierWifi(Context context, String ssid, String password) {
        return Observable.create(new WifiConnectSubscriber(context, ssid, password));
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Observable<Boolean> connectSpecifierWifi4Q(Context context, String ssid, String password) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                WifiNetworkSpecifier specifier =
                        new WifiNetworkSpecifier.Builder()
                                .setSsid(ssid)
                                .setWpa2Passphrase(password)
                                .build();
                // Removing NET_CAPABILITY_INTERNET lets a Wi-Fi network without internet access
                // satisfy the request, while the specifier restricts it to the given SSID and WPA2
                // passphrase.
                NetworkRequest request =
                        new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .setNetworkSpecifier(specifier)
                                .build();

                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // Unregistering also releases the earlier request, so the emitter of an earlier
                // subscription receives no further onAvailable or onUnavailable calls.
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                networkCallback =
                        new ConnectivityManager.NetworkCallback() {

                            @Override
                            public void onAvailable(@NonNull Network network) {
                                super.onAvailable(network);
                                LogUtils.info(TAG, "connectWifi netId: " + network.toString());
                                // Binding routes this process's new sockets over the requested
                                // network even though it is not the default one;
                                // disconnectSpecifierWifi4Q undoes this by binding to null.
                                LogUtils.info(TAG, "bindNetwork: " + connectivityManager.bindProcessToNetwork(network));
                                emitter.onNext(true);
                                emitter.onComplete();
                            }

                            @Override
                            public void onUnavailable() {
                                super.onUnavailable();
                                LogUtils.info(TAG, "connectWifi onUnavailable: " + ssid);

                                // Unlike onAvailable, this path emits false without completing the
                                // stream.
                                emitter.onNext(false);
                            }
                        };

                LogUtils.info(TAG, "connect to wifi: " + ssid);

                // The outcome arrives later through networkCallback, and subscribe returns right
                // after the request is filed.
                connectivityManager.requestNetwork(request, networkCallback);
            }
        });
    }

    /**
     * Waits until the SSID is known, either as a saved profile or in the cached scan results, and
     * then joins it through connectSpecifierWifi. The WifiManager is looked up once when the
     * Observable is built, not on each subscription.
     */
    private static Observable<Boolean> connectSpecifierWifiWithScan(Context context, String ssid, String password) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Observable.<Boolean>create(emitter -> {
            if (getExistWifi(context, ssid) != null) {
                emitter.onNext(true);
                return;
            }

            // No scan is started here, so each retry re-reads the results of the most recent
            // system scan.
            List<ScanResult> scanResults = wifiManager.getScanResults();

            boolean found = false;
            for (ScanResult tmp : scanResults) {

                // Every matching scan entry emits true, so an SSID seen from several access points
                // emits once per entry, and the flatMap below starts a connection for each
                // emission.
                if (tmp.SSID.equals(ssid)) {

                    emitter.onNext(true);
                    found = true;
                }
            }

            if (!found) {
                emitter.onError(new Exception("Not Found the Wifi ssid"));
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<Long>>() {

            // Counts failures for every subscription that goes through this Function instance.
            // Failures 1 to 4 each schedule a resubscription after one second, and the fifth
            // passes the error downstream, so the lookup runs at most five times over about four
            // seconds.
            private int attempts = 0;

            @Override
            public ObservableSource<Long> apply(Observable<Throwable> observable) {
                return observable.flatMap(throwable -> {
                    attempts++;
                    if (attempts >= 5) {
                        return Observable.error(throwable);
                    }
                    return Observable.timer(1, TimeUnit.SECONDS);
                });
            }
        }).flatMap(aBoolean -> {
            if (aBoolean) {
                return connectSpecifierWifi(context, ssid, password);
            }

            return Observable.error(new Exception("Not Found the Wifi ssid"));
        });
    }

    /**
     * Android Q and later join through a WifiNetworkSpecifier request; older versions use a saved
     * WifiConfiguration that is enabled and then polled.
     */
    public static Observable<Boolean> connectSpecifyWifi(Context context, String ssid, String password) {
        LogUtils.error(TAG, "connectSpecifyWifi: %s", ssid);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connectSpecifierWifi4Q(context, ssid, password);
        }

        return connectSpecifierWifi(context, ssid, password);
    }

    /**
     * Chooses the same implementation per platform version as connectSpecifyWifi.
     */
    public static Observable<Boolean> connectToAPWifi(Context context, String ssid, String password) {
        LogUtils.error(TAG, "connectToAPWifi, ssid: %s", ssid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connectSpecifierWifi4Q(context, ssid, password);
        } else {
            return connectSpecifierWifi(context, ssid, password);
        }
    }

    /**
     * On Q and later this only registers the network as a suggestion and opens the system internet
     * connectivity panel for the user to pick it, and it emits the suggestion result rather than a
     * connection result. Older versions connect directly.
     */
    public static Observable<Boolean> connectToRouteWifi(Context context, String ssid, String password) {
        LogUtils.error(TAG, "connectToRouteWifi, ssid: %s", ssid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return addSuggestionWifi(context, ssid, password).flatMap(aBoolean -> {

                // 打开网络面板
                LogUtils.error(TAG, "to StartActivity [Settings.Panel.ACTION_INTERNET_CONNECTIVITY]");

                // The intent is started without FLAG_ACTIVITY_NEW_TASK, so the context must be one
                // that can start activities directly, such as an Activity.
                context.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));

                return Observable.just(aBoolean);
            });
        } else {
            return connectSpecifierWifi(context, ssid, password);
        }
    }


    /**
     * Fire-and-forget variant: the subscription is not kept, so it cannot be cancelled, and its
     * outcome is only logged. On Q and later ssid and password are ignored and only the panel
     * opens.
     */
    public static void connectToRouteWifi2(Context context, String ssid, String password) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 打开网络面板
            LogUtils.debug(TAG, "to StartActivity [Settings.Panel.ACTION_INTERNET_CONNECTIVITY]");
            context.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));


        } else {
            // subscribeOn runs WifiConnectSubscriber.subscribe, including addNetwork and
            // enableNetwork, on the main thread.
            connectSpecifyWifi(context, ssid, password)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean aBoolean) {

                            LogUtils.info(TAG, "connectToRouteWifi success");
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtils.info(TAG, "connectToRouteWifi failed");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * 查找以前是否存在当前配置的Wifi
     */
    private static WifiConfiguration getExistWifi(WifiManager wifiManager, String ssid) {
        // Returns the first saved profile whose quoted SSID matches exactly, case included, or
        // null when none does.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfiguration : existingConfigs) {
            if (wifiConfiguration.SSID.equals(QUOTE + ssid + QUOTE)) {
                return wifiConfiguration;
            }
        }

        return null;
    }

    /**
     * 获取当前已存在的Wifi
     */
    static WifiConfiguration getExistWifi(Context context, String ssid) {
        // Package-private entry point that WifiConnectSubscriber uses to decide between reusing a
        // profile and adding one.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return getExistWifi(wifiManager, ssid);
    }

    /**
     * 是否连接至特定wifi
     *
     * @param wifiSsid 要连接的wifi的ssid
     */
    public static boolean isConnected2SpecificWiFi(@NonNull Context context, String wifiSsid) {
        // Returns false when Wi-Fi is off. The reported SSID loses its surrounding quotes before
        // an exact comparison, so a reported value of "Cam01", quotes included, matches a wifiSsid
        // of Cam01; values of two characters or fewer never match.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager && wifiManager.isWifiEnabled()) { // Wi-Fi adapter is ON. Wi-Fi模块是打开
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                String content;
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    content = ssid.substring(1, ssid.length() - 1);
                } else {
                    content = ssid;
                }
                return content.equals(wifiSsid);
            }
        }
        return false;
    }

    public static boolean isWifi5G(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        int strFrequency = 0;
        // getFrequency is used above API 21; at or below it, the frequency comes from the cached
        // scan entry whose SSID equals the connection's SSID minus its first and last characters.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            strFrequency = wifiInfo.getFrequency();
        } else {
            // 从扫描结果中查找当前wifi的频率
            String networkname = wifiInfo.getSSID();
            if (networkname != null && networkname.length() > 2) {
                String filename = networkname.substring(1, networkname.length() - 1);
                @SuppressLint("MissingPermission") List<ScanResult> listResult = mWifiManager.getScanResults();
                for (ScanResult sr : listResult) {
                    if (sr.SSID.equals(filename)) {
                        strFrequency = sr.frequency;
                        break;
                    }
                }
            }
        }
        // Frequencies are in MHz, and only the open range from 4900 to 5900 counts as 5 GHz: 5180
        // gives true, 2437 gives false, and 0, which is left when no scan entry matched, gives
        // false.
        return strFrequency > 4900 && strFrequency < 5900;
    }

    /***
     * 判断是否连接指定wifi
     */
    public static boolean isConnectedSpecifyWifi(Context context, String wifiSsid) {
        // When the name cannot be read, getConnectedSsid returns the text unknown ssid rather than
        // null, so in that case the result is false unless wifiSsid equals that text.
        String currentSsid = getConnectedSsid(context);

        LogUtils.info(TAG, "isConnectedSpecifyWifi, current ssid: %s, wifissid: %s", currentSsid, wifiSsid);

        return currentSsid.equals(wifiSsid);
    }

    /**
     * 手机是否已经连上wifi
     */
    public static boolean isConnectedWifi(Context context) {
        // Returns true only when the active default network uses the Wi-Fi transport; from M on
        // this reads its NetworkCapabilities, and before M the legacy NetworkInfo type.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();

            if (null == network) {
                return false;
            }

            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * 获取当期所连接的wifi热点的名称
     */
    @SuppressLint("MissingPermission")
    public static String getConnectedSsid(Context context) {
        // Returns the current SSID without quotes, or unknown ssid when Wi-Fi is off or the name
        // cannot be resolved.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String ssid = "unknown ssid";

        if (null != wifiManager && wifiManager.isWifiEnabled()) {
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            // On Q and later the SSID is only accepted when the connected BSSID appears in the
            // latest scan results; an empty scan list or a null BSSID leaves unknown ssid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // scan result
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult tmp : scanResults) {
                    if (connectionInfo.getBSSID() == null) return ssid;

                    if (connectionInfo.getBSSID().equals(tmp.BSSID)) {
                        ssid = connectionInfo.getSSID();

                        break;
                    }
                }
            } else {

                // Before Q the name comes from the saved profile whose networkId equals the
                // connection's network id.
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();

                if (wifiManager.isWifiEnabled()) {
                    // 获取当前wifi名称
                    int netId = connectionInfo.getNetworkId();
                    for (WifiConfiguration config : wifiConfigurationList) {
                        if (config.networkId == netId) {
                            ssid = config.SSID;

                            break;
                        }
                    }
                }
            }

            // Strips one pair of surrounding quotes; a null value, or one of two characters or
            // fewer, is reported as unknown ssid.
            if (ssid != null && ssid.length() > 2) {
                return ssid.startsWith("\"") && ssid.endsWith("\"") ?
                        ssid.substring(1, ssid.length() - 1) : ssid;
            }

            return "unknown ssid";
        }

        return ssid;
    }

    /**
     * 取消连接指定Wifi
     */
    public static Observable<Boolean> disconnectSpecifierWifi4Q(Context context) {
        // Unregisters the callback kept by connectSpecifierWifi4Q, which also releases its network
        // request, and from M on unbinds the process so that traffic follows the default network
        // again. true is emitted even when there was nothing to undo.
        return Observable.create(emitter -> {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                LogUtils.info(TAG, "unregisterNetworkCallback");
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    connectivityManager.bindProcessToNetwork(null);
            }

            emitter.onNext(true);
        });
    }

    @SuppressLint("MissingPermission")
    public static String getConnectedEncryptionType(Context context) {
        // Classifies the connected network from the capabilities text of the cached scan entries
        // with the same SSID. The loop does not stop at a match, so the last matching entry
        // decides; unknown is returned when no entry matches, and an empty string when Wi-Fi is
        // off.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (null != wifiManager && wifiManager.isWifiEnabled()) {

            String capabilities;

            String wifiType = "unknown";

            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult tmp : scanResults) {
                if (TextUtils.isEmpty(tmp.SSID)) continue;

                if (!tmp.SSID.equals(getConnectedSsid(context))) continue;

                capabilities = tmp.capabilities;
                LogUtils.info("river", "capabilities=" + capabilities);
                if (TextUtils.isEmpty(capabilities)) continue;

                // WPA2 is checked inside the WPA branch because its text also contains WPA; WEP
                // capabilities are reported with the label WPA-EAP, and anything else as NONE.
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
                        wifiType = "WPA2-PSK";
                    } else {
                        wifiType = "WPA-PSK";
                    }
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    wifiType = "WPA-EAP";
                    LogUtils.info("river", "wep");
                } else {
                    wifiType = "NONE";
                    LogUtils.info("river", "no");
                }
            }
            return wifiType;
        }

        return "";
    }

}
