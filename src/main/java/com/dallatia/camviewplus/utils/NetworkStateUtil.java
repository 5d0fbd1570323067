/*
 * Enum singleton that publishes connectivity as LiveData: the network type as a NetworkState,
 * whether the network is not metered, and a 5G flag. init must run first; it stores the
 * ConnectivityManager, seeds the current state, then registers one NetworkCallback. That
 * callback's availability, capability and loss events all lead into sendEvent and
 * sendMeteredEvent. From API P the state comes from the active network's capabilities; below that
 * it comes from scanning NetworkInfo. Each send method uses setValue on the main thread and
 * postValue elsewhere, so it can be called from the callback's thread.
 */
package com.dallatia.camviewplus.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.lifecycle.MutableLiveData;

public enum NetworkStateUtil {
    INSTANCE;

    private static final String TAG = "NetworkStateUtil";
    /**
     * The LiveData fields are created on the first getter call, so observers can subscribe before
     * init runs.
     */
    private MutableLiveData<NetworkState> netStateLiveData;
    private MutableLiveData<Boolean> state5GLiveData;
    private MutableLiveData<Boolean> notMeteredLiveData;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Holds the last published not-metered value; new capabilities are compared against it so that
     * only changes are sent.
     */
    private boolean notMetered = false;

    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        register();
    }

    public MutableLiveData<Boolean> get5GState() {
        if (state5GLiveData == null) {
            state5GLiveData = new MutableLiveData<>();
        }
        return state5GLiveData;
    }

    public MutableLiveData<Boolean> getNotMeteredState() {
        if (notMeteredLiveData == null) {
            notMeteredLiveData = new MutableLiveData<>();
        }
        return notMeteredLiveData;
    }

    /**
     * 设备是否连接到互联网，设置一次后就在后台更新
     */
    public MutableLiveData<NetworkState> getNetState() {
        if (netStateLiveData == null) {
            netStateLiveData = new MutableLiveData<>();
        }
        return netStateLiveData;
    }

    private void register() {
        if (connectivityManager == null) {
            // Calling register before init has set the manager fails here with a
            // NullPointerException.
            throw new NullPointerException("ConnectivityManager is not init");
        }
        LogUtils.d(TAG, "register NetworkCallback");
        // A non-null callback means one is already registered, so a second init does nothing here.
        // After unregister the field is null again, and init registers a fresh callback.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    LogUtils.d(TAG, "onAvailable");
                    // From P the active network's capabilities decide the state; earlier versions
                    // scan all networks instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        checkNetworkCapability();
                    } else {
                        checkNetworkState();
                    }
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network,
                                                  @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // Both checks run on every capabilities change. Each one suppresses repeated
                    // wifi, cellular and not-metered values.
                    checkNetworkCapability(networkCapabilities);
                    checkNotMetered(networkCapabilities);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    LogUtils.d(TAG, "onLost");
                    // Losing the tracked network publishes UNKNOWN; a later onAvailable sets the
                    // type again.
                    sendEvent(NetworkState.UNKNOWN);
                }
            };
            // The current state is published before the callback is registered, so the LiveData
            // holds a value before the first callback event.
            initNetworkState();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N the callback follows the system default network; earlier versions use a
                // request built from the builder's defaults.
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                NetworkRequest request = builder.build();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * 注销 网络回调
     */
    public void unregister() {
        // With no callback registered this does nothing, so a second call makes no system call.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * Each display-info change from the telephony listener is reduced to a boolean and published
     * through send5GEvent.
     */
    @TargetApi(Build.VERSION_CODES.R)
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    private void add5GListener(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(new PhoneStateListener() {
            @Override
            public void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
                super.onDisplayInfoChanged(telephonyDisplayInfo);
                int networkType = telephonyDisplayInfo.getNetworkType();
                int overrideType = telephonyDisplayInfo.getOverrideNetworkType();
                // Publishes true for an NR radio or an NR non-standalone override; anything else
                // publishes false.
                boolean is5G = TelephonyManager.NETWORK_TYPE_NR == networkType
                        || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA == overrideType
                        || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE == overrideType;
                send5GEvent(is5G);
            }
        }, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);
    }


    @RequiresApi(Build.VERSION_CODES.P)
    private void checkNetworkCapability() {
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // With no active network, UNKNOWN is published. A null capabilities result is only logged,
        // and the current value stays.
        if (activeNetwork != null) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                checkNetworkCapability(capabilities);
            } else {
                LogUtils.e(TAG, "NetworkCapabilities is NULL");
            }
        } else {
            LogUtils.e(TAG, "No ActiveNetwork");
            sendEvent(NetworkState.UNKNOWN);
        }
    }

    private void checkNetworkCapability(@NonNull NetworkCapabilities networkCapabilities) {
        // Capabilities without VALIDATED publish nothing, so an unvalidated network leaves the
        // last state in place. WIFI is checked before CELLULAR, so a network with both transports
        // is reported as wifi.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Repeats are suppressed: if the current type already ends with "wifi", another
                // wifi change publishes nothing. The final else branch publishes UNKNOWN on every
                // call.
                if (getNetState().getValue() == null ||
                        !getNetState().getValue()
                                .getType().endsWith(NetworkState.WIFI)) {
                    LogUtils.d(TAG, "onCapabilitiesChanged wifi");
                    sendEvent(NetworkState.WIFI);
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (getNetState().getValue() == null ||
                        !getNetState().getValue()
                                .getType().endsWith(NetworkState.CELLULAR)) {
                    LogUtils.d(TAG, "onCapabilitiesChanged cellular");
                    sendEvent(NetworkState.CELLULAR);
                }
            } else {
                LogUtils.d(TAG, "onCapabilitiesChanged other");
                sendEvent(NetworkState.UNKNOWN);
            }
        }

    }

    private void checkNotMetered(NetworkCapabilities networkCapabilities) {
        boolean metered = false;
        // From R a temporarily not-metered network also counts. The local "metered" is true when
        // the network is not metered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ||
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)) {
                metered = true;
            } else {
                metered = false;
            }
        } else {
            metered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        // notMetered starts false, so a first network that is metered publishes nothing.
        // getNotMeteredState then holds null until a not-metered network appears.
        if (notMetered != metered) {
            notMetered = metered;
            sendMeteredEvent(metered);
        }
    }

    private void getLinkDownstreamBandwidthKbps(NetworkCapabilities networkCapabilities) {
        int kbps = networkCapabilities.getLinkDownstreamBandwidthKbps();//下行带宽
    }

    private void getLinkUpstreamBandwidthKbps(NetworkCapabilities networkCapabilities) {
        int kbps = networkCapabilities.getLinkUpstreamBandwidthKbps();//上行带宽
    }

    private void initNetworkState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNetworkCapability();
        } else {
            checkNetworkState();
        }
    }

    @Deprecated()
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public void checkNetworkState() {
        Network[] networks = connectivityManager.getAllNetworks();// 获取所有网络
        LogUtils.e(TAG, "checkNetworkState length:" + networks.length);
        // The first connected network in getAllNetworks order decides the result. A connected
        // network that is neither wifi nor mobile gives UNKNOWN at once, without looking further.
        for (int i = 0; i < networks.length; i++) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
            if (networkInfo != null) {
                LogUtils.e(TAG, "type:" + networkInfo.getTypeName() + "  isConnected:" + networkInfo.isConnected());
                if (networkInfo.isConnected()) {
                    String state;
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        state = NetworkState.WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        state = NetworkState.CELLULAR;
                    } else {
                        state = NetworkState.UNKNOWN;
                        sendEvent(state);
                        return;
                    }
                    sendEvent(state);
                    return;
                }
            }
        }
        // Reached when no network is connected or the array is empty.
        sendEvent(NetworkState.UNKNOWN);
    }

    private void send5GEvent(boolean is5G) {
        // LiveData.setValue may only be called on the main thread; postValue hands the value over
        // to it, and several posts made before it runs deliver only the last one.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            get5GState().setValue(is5G);
        } else {
            get5GState().postValue(is5G);
        }
    }

    private void sendEvent(String stateType) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            getNetState().setValue(new NetworkState(stateType));
        } else {
            getNetState().postValue(new NetworkState(stateType));
        }
    }

    private void sendMeteredEvent(boolean metered) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            getNotMeteredState().setValue(metered);
        } else {
            getNotMeteredState().postValue(metered);
        }
    }

    /**
     * Wraps one type string. The enclosing code only ever passes WIFI, CELLULAR or UNKNOWN, and
     * checkNetworkCapability compares them with endsWith.
     */
    public static class NetworkState {
        public static final String WIFI = "wifi";
        public static final String CELLULAR = "cellular";
        public static final String UNKNOWN = "unknown";
        private String type;

        NetworkState(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
