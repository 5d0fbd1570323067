/*
 * Builds the device form from a DeviceEditViewModel and keeps the two in step. onCreate copies the
 * model's values into the five fields and lets a scanned code or a port extra replace them. Only
 * then does it attach watchers, so each later edit goes straight to a model setter. Two observable
 * model fields flow back to the screen: the port text, which can differ from what was typed, and
 * isChanged, which gates Save. View events from the model, matched by their type string, open or
 * close a shared progress dialog or show a one-button tip.
 */
package com.dallatia.camviewplus.deviceedit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.dialog.RemoteSettingLoadDialog;
import com.dallatia.camviewplus.serverlist.OnlineSearchModel;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;

/**
 * Adds a device by address, or edits one (extra EXTRA_DEVICE_INDEX, its place in the device list),
 * through DeviceEditViewModel. A scanned code (extra "decode_content") and a found port fill the
 * form.
 */
public class DeviceAddActivity extends AppCompatActivity {
    public static final String EXTRA_DEVICE_INDEX = "deviceIndex";

    private DeviceEditViewModel viewModel;
    private RemoteSettingLoadDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        // The index defaults to -1 when the extra is missing.
        viewModel = new DeviceEditViewModel(this, getIntent().getIntExtra(EXTRA_DEVICE_INDEX, -1));

        EditText address = findViewById(R.id.device_add_address);
        EditText port = findViewById(R.id.device_add_port);
        EditText user = findViewById(R.id.device_add_user);
        EditText password = findViewById(R.id.device_add_password);
        EditText name = findViewById(R.id.device_add_name);
        // The fields are filled before any watcher is attached, so these setText calls do not echo
        // back into the model.
        address.setText(viewModel.getAddress());
        port.setText(viewModel.portText.get());
        user.setText(viewModel.getUserName());
        password.setText(viewModel.getPassword());
        name.setText(viewModel.getDeviceName());
        String scanned = getIntent().getStringExtra(QrCodeScanActivity.NAME_DECODE_CONTENT);
        if (scanned != null) {
            // No watcher exists yet, so the scanned address is also passed to the model here.
            address.setText(scanned);
            viewModel.setAddress(scanned);
        }
        if (getIntent().hasExtra(OnlineSearchModel.EXTRA_PORT)) {
            // Only the field changes here; the model gets this port from the afterPortTextChanged
            // call below.
            port.setText(String.valueOf(getIntent().getIntExtra(OnlineSearchModel.EXTRA_PORT, 0)));
        }
        address.addTextChangedListener(after(s -> viewModel.setAddress(s.toString())));
        port.addTextChangedListener(after(s -> viewModel.afterPortTextChanged(s)));
        user.addTextChangedListener(after(s -> viewModel.setUserName(s.toString())));
        password.addTextChangedListener(after(s -> viewModel.setPassword(s.toString())));
        name.addTextChangedListener(after(s -> viewModel.setDeviceName(s.toString())));
        // Pushes the port field's current text, loaded or from the extra, into the model once,
        // since setting it earlier fired no watcher.
        viewModel.afterPortTextChanged(port.getText());

        // The port field shows the port the view model keeps (a capped value replaces the typed
        // one), and Save is enabled only while the form differs from what was loaded.
        onChange(viewModel.portText, () -> {
            // The check stops a loop: setText fires the port watcher, which calls
            // afterPortTextChanged and may change portText again. Once the field and the model
            // agree, nothing is set.
            if (!port.getText().toString().equals(viewModel.portText.get())) {
                port.setText(viewModel.portText.get());
            }
        });
        View save = findViewById(R.id.device_add_save);
        // onChange runs the action at once, so Save starts enabled or disabled to match the loaded
        // state.
        onChange(viewModel.isChanged, () -> save.setEnabled(viewModel.isChanged.get()));
        save.setOnClickListener(v -> viewModel.saveDeviceInfo());
        findViewById(R.id.device_add_port_tip).setOnClickListener(v -> viewModel.onClickPortTip());
        findViewById(R.id.device_add_alarm_tip).setOnClickListener(v -> viewModel.onClickAlarmTip());
        // Password change and Wi-Fi reset are shown only when the model holds an RSDevice.
        boolean existing = viewModel.getRsDevice() != null;
        View modify = findViewById(R.id.device_add_modify_password);
        View resetWifi = findViewById(R.id.device_add_reset_wifi);
        // An offline or non-admin device is shown read-only; a signed-in account's device keeps
        // the account's user and password; a media-protocol device's port is its client port.
        for (View field : new View[]{address, port, user, password, name}) {
            field.setEnabled(!viewModel.isReadOnly.get());
        }
        // The loop above already set these fields' enabled state, so user and password stay
        // enabled only if that passed and isCredentialEditable is also true.
        user.setEnabled(user.isEnabled() && viewModel.isCredentialEditable.get());
        password.setEnabled(password.isEnabled() && viewModel.isCredentialEditable.get());
        port.setHint(viewModel.portLabel.get());
        modify.setVisibility(existing ? View.VISIBLE : View.GONE);
        resetWifi.setVisibility(existing ? View.VISIBLE : View.GONE);
        modify.setOnClickListener(v -> viewModel.modifyDevicePsw());
        resetWifi.setOnClickListener(v -> viewModel.resetWIFI());

        viewModel.getViewEvent().observe(this, event -> {
            switch (event.getType()) {
                case "show progressDialog":
                    // The dialog is created on the first show and reused after that; a dismiss
                    // before any show is ignored.
                    if (progressDialog == null) {
                        progressDialog = new RemoteSettingLoadDialog(this);
                    }
                    progressDialog.show();
                    break;
                case "dismiss progressDialog":
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case DeviceEditViewModel.ALARM_INTERNAL_IP_EVENT:
                    tip(R.string.device_add_internal_ip_tip);
                    break;
                case DeviceEditViewModel.ALARM_PORT_TIP_EVENT:
                    tip(R.string.device_add_port_tip);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * A changed device password (modifyDevicePsw, request 1) shows in the form, so a later save
     * keeps it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the text fires the password watcher, so the model takes the new password too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ((EditText) findViewById(R.id.device_add_password)).setText(viewModel.getRsDevice().getPassword());
        }
    }

    private void tip(int message) {
        // The OK button has no listener; it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.IDS_OK, null).show();
    }

    /** Runs the action now and after each change of the field. */
    private static void onChange(BaseObservable field, Runnable action) {
        // Runs first so the view shows the current value before any change arrives.
        action.run();
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                action.run();
            }
        });
    }

    private interface AfterChange {
        void changed(Editable s);
    }

    /**
     * Only afterTextChanged is forwarded, with the field's Editable, once for each edit.
     */
    private static TextWatcher after(AfterChange change) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                change.changed(s);
            }
        };
    }
}
