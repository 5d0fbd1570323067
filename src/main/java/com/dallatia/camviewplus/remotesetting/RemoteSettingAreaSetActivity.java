package com.dallatia.camviewplus.remotesetting;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;

/**
 * Edits a channel's motion detection area for the web settings page. Started for a result with the
 * Bundle "data" (BlockRegion as an int array, MbCol, MbRow, ChannelNo, DevicePrimaryKey,
 * IsWireless); on RESULT_OK its result holds the edited "BlockRegion" as an int array.
 */
public class RemoteSettingAreaSetActivity extends RegionSettingActivity {
    @Override
    protected int[] handedRegion(Bundle data) {
        int[] region = data.getIntArray("BlockRegion");
        return region == null ? new int[0] : region;
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("BlockRegion", region());
    }
}
