package com.dallatia.camviewplus.deviceedit;

import androidx.appcompat.app.AppCompatActivity;

/** Changes a device's password (extras "DevicePrimaryKey", "isFromDeviceAddView"). */
public class DeviceModifyPswActivity extends AppCompatActivity {
}
