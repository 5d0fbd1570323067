/*
 * Drives the LAN probe behind the online device screen. setObserver starts searchOnlineDevice,
 * which reads the target list from SPUtils and probes it on an IO thread through probeAll and
 * answers. The results replace deviceList on the main thread, and isSearchOnlineDevice is true
 * while a probe runs. The observer gets the list once and then completion, or gets the error. The
 * click listener reads the same deviceList by position, so it relies on the adapter showing this
 * list in this order.
 */
package com.dallatia.camviewplus.serverlist;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The online search: asks every address of the local search list (the setting SEARCH_TARGETS_KEY,
 * "host:port" entries separated by commas) whether a device answers its HTTP API there, and hands
 * the devices found to the observer. Tapping a found device's add button opens the add screen with
 * its address and port.
 */
public class OnlineSearchModel {
    public static final String SEARCH_TARGETS_KEY = "online_search_targets";
    public static final String EXTRA_PORT = "port";

    private final List<Log2> deviceList = new ArrayList<>();
    private final MutableLiveData<Boolean> isSearchOnlineDevice = new MutableLiveData<>(false);
    private Observer<List<Log2>> observer;
    private Context context;
    private Disposable searchTask;

    /**
     * Clicks for a position outside the current list, or before setContext, are ignored.
     */
    public final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (position < 0 || position >= deviceList.size() || context == null) {
            return;
        }
        Log2 found = deviceList.get(position);
        Intent intent = new Intent(context, DeviceAddActivity.class);
        intent.putExtra(QrCodeScanActivity.NAME_DECODE_CONTENT, found.getIp());
        intent.putExtra(EXTRA_PORT, found.getPort());
        context.startActivity(intent);
    };

    public void setObserver(Observer<List<Log2>> observer) {
        this.observer = observer;
        // Setting the observer starts a search at once, so the observer must be ready before this
        // call.
        searchOnlineDevice();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MutableLiveData<Boolean> getIsSearchOnlineDevice() {
        return isSearchOnlineDevice;
    }

    public List<Log2> getDeviceList() {
        return deviceList;
    }

    public void clearList() {
        deviceList.clear();
    }

    public void searchOnlineDevice() {
        // Any running probe is disposed first, so only the latest search can change deviceList or
        // call the observer.
        stopSearchOnlineDevice();
        isSearchOnlineDevice.setValue(true);
        // When the setting is absent, the empty string goes to probeAll, which then finds nothing.
        String targets = SPUtils.getInstance().getString(SEARCH_TARGETS_KEY, "");
        searchTask = Observable.fromCallable(() -> probeAll(targets))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    deviceList.clear();
                    deviceList.addAll(found);
                    isSearchOnlineDevice.setValue(false);
                    if (observer != null) {
                        // The observer gets deviceList itself, so a later search or clearList
                        // changes the list it holds.
                        observer.onNext(deviceList);
                        observer.onComplete();
                    }
                }, e -> {
                    isSearchOnlineDevice.setValue(false);
                    if (observer != null) {
                        observer.onError(e);
                    }
                });
    }

    public void stopSearchOnlineDevice() {
        if (searchTask != null && !searchTask.isDisposed()) {
            searchTask.dispose();
        }
    }

    private static List<Log2> probeAll(String targets) {
        List<Log2> found = new ArrayList<>();
        for (String target : targets.split(",")) {
            String[] hostPort = target.trim().split(":");
            if (hostPort.length != 2) {
                continue;
            }
            try {
                int port = Integer.parseInt(hostPort[1]);
                if (answers(hostPort[0], port)) {
                    found.add(new Log2(hostPort[0], port));
                }
            } catch (NumberFormatException ignored) {
                // not a port: skipped
            }
        }
        return found;
    }

    /** Whether a device's HTTP API answers at the address (any HTTP answer counts). */
    private static boolean answers(String host, int port) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http", host, port, "/API/Login").openConnection();
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(1500);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes());
            }
            int code = connection.getResponseCode();
            // Any status code, even 404 or 500, shows that something speaks HTTP there.
            // getResponseCode gives -1 for a reply that is not valid HTTP, and that counts as no
            // device.
            return code > 0;
        } catch (Exception e) {
            // Refused connections, timeouts, unknown hosts and bad ports all end here as no
            // device.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
