package com.dallatia.camviewplus.remotesetting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits a channel's motion detection area. Started for a result with the Bundle "data"
 * (BlockRegion, MbCol, MbRow, ChannelNo, DevicePrimaryKey, IsWireless); on RESULT_OK its result
 * holds the edited "BlockRegion".
 */
public class RemoteSettingAreaSetActivity extends AppCompatActivity {
}
