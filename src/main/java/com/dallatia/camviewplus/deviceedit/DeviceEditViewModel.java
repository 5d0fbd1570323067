/*
 * Backs the add or edit device screen. The constructor either copies an existing repository
 * device's port, address, password, user name and optionally its name into working and original
 * fields, or starts from a fresh DeviceModel. Setters called from the view store the input, update
 * derived flags such as isInternalIp and portText, and recompute isChanged against the originals.
 * saveDeviceInfo validates, writes the working values into the model and then updates or inserts
 * through DeviceRepostiory, with handlers that close the progress dialog and either leave the
 * screen or restore or report. Requests to the view travel as string-tagged ViewEvents over a
 * SingleLiveEvent.
 */
package com.dallatia.camviewplus.deviceedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.base.ViewEvent;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialogAction;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.serverlist.stationdevice.StationDeviceActivity;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.IpUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class DeviceEditViewModel {

    /**
     * Must be an Activity: modifyDevicePsw and skipServerListFragment cast it.
     */
    private Context context;

    private DeviceRepostiory repository = DeviceRepostiory.INSTANCE;

    /**
     * For an existing device this holds rsDevice.getModel(); the error handlers later restore
     * fields on rsDevice.getModel().
     */
    private ObservableField<DeviceModel> deviceModel = new ObservableField<>();

    /**
     * Created lazily by getViewEvent, so whichever comes first, the view's observer or sendEvent,
     * creates it.
     */
    private SingleLiveEvent<ViewEvent> viewEvent;

    /**
     * Cleared when editing an existing device while the app is logged in.
     */
    public final ObservableBoolean isCredentialEditable = new ObservableBoolean(true);
    public final ObservableBoolean isChanged = new ObservableBoolean(false);
    public final ObservableBoolean isAddressEditable = new ObservableBoolean(true);
    public final ObservableBoolean isReadOnly = new ObservableBoolean(false);
    public final ObservableBoolean isInternalIp = new ObservableBoolean(false);
    /**
     * Starts from the configured default port; a port of 0 shows as an empty field.
     */
    public final ObservableField<String> portText = new ObservableField<>(getDefaultPortStr(AppConfig.instance.getDefaultPort()));
    public final ObservableField<String> portLabel = new ObservableField<>(StringUtils.getString(R.string.IDS_PORT));

    /**
     * Working values edited through the setters and written to the model on save.
     */
    private int port = AppConfig.instance.getDefaultPort();
    private String address = "";
    private String password = "";
    private String userName = "admin";
    private String deviceName = "";
    private int deviceIndex;
    private boolean isExisting;

    /**
     * Snapshot taken in the constructor; checkNoChanged compares against it, saveDeviceInfo falls
     * back to it for empty input, and the update handlers restore from it.
     */
    private int originalPort = AppConfig.instance.getDefaultPort();
    private String originalAddress = "";
    private String originalPassword = "";
    private String originalUserName = "admin";
    private String originalDeviceName = "";
    private RSDevice rsDevice;

    private static final String TAG = "DeviceAddViewModel";
    public static final String ALARM_INTERNAL_IP_EVENT = "event show alarm internal ip";
    public static final String ALARM_PORT_TIP_EVENT = "event show alarm port tip";

    private static int RETRY_COUNT = 3;
    private static int MAX_PASSWORD_LENGTH = 16;

    /**
     * A deviceIndex of -1 means a new device; any other value is a position in the repository
     * list.
     */
    public DeviceEditViewModel(Context context, int deviceIndex) {
        this.context = context;
        this.deviceIndex = deviceIndex;

        if (deviceIndex != -1) {
            rsDevice = repository.getList().get(deviceIndex);
            deviceModel.set(rsDevice.getModel());
            isExisting = true;

            // Credentials of a saved device are locked while logged in.
            if (DallaTiaApplication.getInstance().getLogined()) {
                isCredentialEditable.set(false);
            }

            originalPort = rsDevice.getModel().getPort();
            this.port = originalPort;

            originalAddress = rsDevice.getModel().getAddress();
            this.address = originalAddress;

            originalPassword = rsDevice.getPassword();
            this.password = originalPassword;

            originalUserName = rsDevice.getModel().getUserName();
            this.userName = originalUserName;
            // The name is copied only with local custom names on; otherwise deviceName stays empty
            // and checkNoChanged ignores it.
            if (AppConfig.instance.isUseLocalCustomDeviceName()) {
                originalDeviceName = rsDevice.getModel().getDevName();
                this.deviceName = originalDeviceName;
            }
            portText.set(getDefaultPortStr(port));
            // Devices whose protocol is "media" label the field as the client port.
            portLabel.set("media".equals(rsDevice.getModel().getProtocol()) ? StringUtils.getString(R.string.IDS_CLIENT_PORT) : StringUtils.getString(R.string.IDS_PORT));

            // Editing is read-only when the device is disconnected or its login is not admin.
            if (!rsDevice.isConnected.get() || !rsDevice.isAdmin()) {
                isReadOnly.set(true);
            }

            if (IpUtils.validateInternalIpV4(this.address)) {
                isInternalIp.set(true);
            }

        } else {
            deviceModel.set(new DeviceModel());
            isExisting = false;
        }

    }

    /**
     * 0 gives an empty string so the field shows no port; 8000 gives "8000".
     */
    private String getDefaultPortStr(int port) {
        if (port == 0) {
            return "";
        }
        return port + "";
    }

    public String getAddress() {
        return this.address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Needs an existing device, since it reads rsDevice; the result comes back with request code
     * 1.
     */
    public void modifyDevicePsw() {
        Intent intent = new Intent(this.context, DeviceModifyPswActivity.class);
        intent.putExtra("DevicePrimaryKey", rsDevice.getModel().getPrimaryKey());
        intent.putExtra("isFromDeviceAddView", true);
        ActivityUtils.startActivityForResult((Activity) context, intent, 1);
    }

    public RSDevice getRsDevice() {
        return rsDevice;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Empty text is ignored, so the port keeps its last value. Text that is not a number or does
     * not fit an int, such as "99999999999", is only logged. "70000" parses and setPort clamps it
     * to 65535.
     */
    public void afterPortTextChanged(Editable s) {
        String portStr = s.toString().trim();
        if (portStr.length() > 0) {
            try {
                Integer port = Integer.valueOf(portStr);
                setPort(port);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "afterTextChanged: " + e.getMessage());
            }

        }
    }

    public SingleLiveEvent<ViewEvent> getViewEvent() {
        if (viewEvent == null) {
            viewEvent = new SingleLiveEvent<>();
        }
        return viewEvent;
    }

    private void sendEvent(String event) {
        ViewEvent viewEvent = new ViewEvent(event);
        getViewEvent().setValue(viewEvent);
    }

    public void onClickAlarmTip() {
        sendEvent(ALARM_INTERNAL_IP_EVENT);
    }

    public void onClickPortTip() {
        sendEvent(ALARM_PORT_TIP_EVENT);
    }

    /**
     * Passes the model's saved address, not the edited one, as the device id.
     */
    public void resetWIFI() {
        Intent intent = new Intent(this.context, StationDeviceActivity.class);
        intent.putExtra("deviceId", rsDevice.getModel().getAddress());
        ActivityUtils.startActivity(intent);
    }

    public void saveDeviceInfo() {
        if (deviceModel.get() == null) {
            return;
        }

        // The name check runs only when local custom names are on.
        if (AppConfig.instance.isUseLocalCustomDeviceName()) {
            boolean isValidDeviceName = AppDirectories.isValidDeviceName(deviceName, rsDevice);
            if (!isValidDeviceName) {
                ToastUtils.showShort(R.string.LIVE_INVALID_INPUT);
                return;
            }
        }

        // verifyPassword returns true for any password, so this never stops the save.
        if (!verifyPassword()) {
            return;
        }

        // Both the edited and the original address are limited to 40 characters, so a saved
        // address of 41 characters blocks saving even if the edit is shorter.
        if (address.length() > 40 || originalAddress.length() > 40) {
            ToastUtils.showShort(R.string.SERVERLIST_DEVICE_IP_DENS_SN_TOO_LONG);
            return;
        }
        deviceModel.get().setPassword(password);
        // A cleared user name falls back to the original; for a new device that is "admin".
        deviceModel.get().setUserName(!"".equals(userName) ? userName : originalUserName);
        // Only a port of -1 falls back to the original; empty port text never changes the port.
        deviceModel.get().setPort(port == -1 ? originalPort : port);
        // A cleared address falls back to the original, which is "" for a new device.
        deviceModel.get().setAddress(!"".equals(address) ? address : originalAddress);
        // The new name is written to the device, its alarm info and the list before the repository
        // call, and none of the save handlers restore it.
        if (AppConfig.instance.isUseLocalCustomDeviceName()) {
            deviceModel.get().setDevName(deviceName);
            // rsDevice is null when adding, so only an existing device updates its shown name and
            // alarm info.
            if (rsDevice != null) {
                rsDevice.deviceNameObservable.set(deviceName);
                AlarmInfoRepostiory.INSTANCE.updateDeviceNameOfAlarmInfo(deviceName, rsDevice.getModel().getPushID());
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.NotifyDataSetChanged));
            }
        }

        if (!isExisting) {
            // A new device takes the repository's next index before it is inserted.
            deviceModel.get().setDeviceIndex(DeviceRepostiory.INSTANCE.getNextDeviceIndex());
        }

        Observable<Boolean> ret;

        Consumer<Boolean> successConsumer;
        Consumer<Throwable> errorConsumer;

        if (isExisting) {
            if (rsDevice == null) {
                return;
            }
            sendEvent("show progressDialog");
            // The edited values reach rsDevice through the model written above.
            ret = DeviceRepostiory.INSTANCE.updateDeviceV2(rsDevice);
            successConsumer = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean success) throws Exception {
                    sendEvent("dismiss progressDialog");
                    if (success) {
                        skipServerListFragment();
                    } else {
                        ToastUtils.showShort(R.string.add_device_fail_connect_server);
                        rsDevice.getModel().setAddress(originalAddress);
                        rsDevice.getModel().setPort(originalPort);
                    }
                }
            };
            errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(TAG, "saveDeviceInfo err: " + throwable.getMessage());
                    sendEvent("dismiss progressDialog");
                    rsDevice.getModel().setAddress(originalAddress);
                    rsDevice.getModel().setPort(originalPort);
                    rsDevice.getModel().setUserName(originalUserName);
                    rsDevice.getModel().setPassword(originalPassword);
                }
            };
        } else {
            DeviceRepostiory repostiory = DeviceRepostiory.INSTANCE;
            int count = repostiory.getList().size();
            // With a limit of 32 and 32 devices already saved, the add is refused before any
            // request is sent.
            if (count >= AppConfig.instance.getMaxDeviceCountLimit()) {
                String tipText = StringUtils.getString(R.string.SERVERLIST_MAX_DEVICE_NUMBER_LIMIT, AppConfig.instance.getMaxDeviceCountLimit());
                ToastUtils.showShort(tipText);
                return;
            }
            sendEvent("show progressDialog");
            // Wraps the edited model in a new RSDevice for insertion.
            ret = repostiory.insertDeviceV2(new RSDevice(deviceModel.get()));
            successConsumer = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isSuccess) throws Exception {
                    sendEvent("dismiss progressDialog");
                    if (isSuccess) {
                        skipServerListFragment();
                    } else {
                        CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(context, 1);

                        builder.setTitle(R.string.AUTHORITY_NOTICE_TITLE)
                                .setMessage(R.string.add_device_device_already_exist_title)
                                .setCancelable(false)
                                .addAction(0, R.string.IDS_CANCEL, 0, new CustomDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(CustomDialog customDialog, int position) {
                                        customDialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                }
            };
            errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(TAG, "saveDeviceInfo err: " + throwable.getMessage());
                    sendEvent("dismiss progressDialog");
                    ToastUtils.showShort(R.string.SERVERLIST_IMPORT_CONTENT_REQUEST_FAILED);
                }
            };

        }

        // Nothing runs until this subscribe; which handlers run was chosen by the existing or new
        // branch above.
        ret.subscribe(successConsumer, errorConsumer);
    }

    /**
     * Returns result 1 to the caller, closes this screen and opens MainActivity flagged as coming
     * from an online device.
     */
    private void skipServerListFragment() {
        ((Activity) this.context).setResult(1);
        ((Activity) this.context).finish();
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("isFromOnLineDevice", true);
        this.context.startActivity(intent);
    }

    private boolean verifyPassword() {
        // No password rule is enforced; every password is accepted.
        password.length();
        return true;
    }

    public void setAddress(String address) {
        // The address is trimmed first, so the internal-IP check and checkNoChanged see the
        // trimmed text.
        this.address = address.trim();
        isInternalIp.set(IpUtils.validateInternalIpV4(this.address));
        isChanged.set(!checkNoChanged());
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName.trim();
        isChanged.set(!checkNoChanged());
    }

    public void setPassword(String password) {
        // The password is stored untrimmed, unlike address, name and user name, so a trailing
        // space counts as a change.
        this.password = password;
        isChanged.set(!checkNoChanged());
    }

    public void setPort(Integer port) {
        // Only the upper bound is clamped: 70000 becomes 65535 and portText is rewritten to
        // "65535".
        if (port > 65535) {
            this.port = 65535;
        } else {
            this.port = port;
        }
        portText.set(this.port + "");
        isChanged.set(!checkNoChanged());
    }

    public void setUserName(String userName) {
        this.userName = userName.trim();
        isChanged.set(!checkNoChanged());
    }

    /**
     * True when every compared field equals its original; the device name is compared only when
     * local custom names are on.
     */
    private boolean checkNoChanged() {
        if (AppConfig.instance.isUseLocalCustomDeviceName()) {
            return originalPassword.equals(password) && originalAddress.equals(address)
                    && originalUserName.equals(userName)
                    && originalDeviceName.equals(deviceName)
                    && originalPort == port;
        } else {
            return originalPassword.equals(password) && originalAddress.equals(address)
                    && originalUserName.equals(userName)
                    && originalPort == port;
        }

    }
}
