package com.dallatia.camviewplus.deviceedit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes a device's password (extras "DevicePrimaryKey", "isFromDeviceAddView"). The account rule
 * and user load through the source for the device's type: a recorder's users (NvrAccountSource)
 * or a single camera's own account (DeviceAccountSource), which also takes an activation password.
 * The rule is shown; a new password is checked only for being given, within the rule's minimum and
 * maximum length and confirmed, then saved on the device and in the device record, and the screen
 * answers RESULT_OK.
 */
public class DeviceModifyPswActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RSDevice device;
    private AccountSource source;
    private boolean withActivation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_modify_psw);
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        withActivation = device.getmDeviceType() == RSDefine.RSDeviceType.IPC;
        source = withActivation ? new DeviceAccountSource(device.getApiLoginInfo()) : new NvrAccountSource(device.getApiLoginInfo());
        source.setUserName(device.getModel().getUserName());
        findViewById(R.id.device_modify_psw_activation).setVisibility(withActivation ? View.VISIBLE : View.GONE);
        View save = findViewById(R.id.device_modify_psw_save);
        save.setEnabled(false);
        save.setOnClickListener(v -> save());
        TextView rule = findViewById(R.id.device_modify_psw_rule);
        // Save waits for the rule; a failed load (e.g. a wrong login password) is told as such.
        disposables.add(source.loadUser()
                .flatMap(loaded -> loaded ? source.getAccountRule() : Observable.<String>error(new IllegalStateException("user not loaded")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    rule.setText(text);
                    save.setEnabled(true);
                }, error -> ToastUtils.showShort(R.string.REMOTESETTING_DEVICE_LOAD_FAILED)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void save() {
        String password = text(R.id.device_modify_psw_new);
        String activation = text(R.id.device_modify_psw_activation);
        int min = source.getPasswordMinLength();
        int max = source.getPasswordMaxLength();
        if (password.isEmpty()) {
            ToastUtils.showShort(R.string.SERVERLIST_MODIFY_DEVICE_NEW_PSW_NULL_TIP);
        } else if (min > 0 && max > 0 && (password.length() < min || password.length() > max)) {
            ToastUtils.showShort(getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, min, max));
        } else if (!password.equals(text(R.id.device_modify_psw_confirm))) {
            ToastUtils.showShort(R.string.IDS_PASSWORDS_DIFFER);
        } else if (withActivation && activation.isEmpty()) {
            ToastUtils.showShort(R.string.SERVERLIST_MODIFY_DEVICE_VERIFY_PSW_NULL_TIP);
        } else {
            Observable<ApiResponse<CorrectionResult>> request = withActivation
                    ? source.savePasswordAndActivationPassword(password, activation, true)
                    : source.savePassword(password, device.getPassword(), null);
            disposables.add(request.flatMap(response -> {
                        if (!"success".equals(response.getResult())) {
                            return Observable.just(false);
                        }
                        // The record keeps the new password, so the app logs in with it from now
                        // on.
                        device.getModel().setPassword(password);
                        return DeviceRepostiory.INSTANCE.updateDeviceV2(device);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saved -> {
                        if (saved) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                        }
                    }, error -> ToastUtils.showShort(R.string.IDS_SAVE_FAILED)));
        }
    }
}
