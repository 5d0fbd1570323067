/*
 * Runs the device import screen. onCreate reads the import server's host and token from the intent
 * and builds an ImportDeviceModel for them, and posted ImportDeviceEvents drive the rest through
 * onImportDeviceEvent. A step-1 success makes the activity upload every saved device, built by
 * devices(). A success at any other step shows the done text.
 */
package com.dallatia.camviewplus.serverlist;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.ImportDeviceEvent;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the app's device list to the import server named by an import QR code (extras "host" and
 * "token"): once the server takes the client (step 1), the devices go up (step 2). The screen
 * shows where the import stands.
 */
public class ImportDeviceActivity extends AppCompatActivity {
    private TextView status;
    private ImportDeviceModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText(R.string.import_device_connecting);
        setContentView(status);
        // Registered before the model is created and unregistered in onDestroy, so
        // ImportDeviceEvent posts reach this screen only while it exists.
        EventBus.getDefault().register(this);
        String host = getIntent().getStringExtra("host");
        String token = getIntent().getStringExtra("token");
        String baseUrl = host == null ? "" : (host.startsWith("http") ? host : "http://" + host);
        model = new ImportDeviceModel(this, baseUrl, token, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportDeviceEvent(ImportDeviceEvent event) {
        // A failure at any step stops here with the failure text; nothing is retried.
        if (!event.isSuccess()) {
            status.setText(R.string.SERVERLIST_IMPORT_CONTENT_REQUEST_FAILED);
            return;
        }
        if (event.getStep() == 1) {
            status.setText(R.string.import_device_sending);
            model.sendDeviceData(devices());
        } else {
            status.setText(R.string.import_device_done);
        }
    }

    private static List<DeviceImportBean> devices() {
        List<DeviceImportBean> beans = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            DeviceModel m = device.getModel();
            // Each saved device is sent with the fixed version "version2" and an empty type, and
            // its address goes in as both id and ip.
            beans.add(new DeviceImportBean("version2", m.getDevName(), "", m.getAddress(), m.getAddress(),
                    m.getPort(), m.getUserName(), device.getPassword()));
        }
        return beans;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
