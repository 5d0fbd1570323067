package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.local.config.LocalConfigActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local settings pages save the chosen row to preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {

    private static LocalConfigActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalConfigActivity.class)
                .putExtra(LocalConfigActivity.EXTRA_TYPE, type);
        LocalConfigActivity activity = Robolectric.buildActivity(LocalConfigActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(LocalConfigActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_config);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).findViewById(R.id.local_config_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aspectRatioAndStreamRowsAreSaved() {
        LocalConfigActivity ratio = open(1);
        click(ratio, 1);
        assertEquals(1, SharedPrefsUtils.getInt(ratio, "configVideoAspectRatio", 0));
        LocalConfigActivity stream = open(0);
        click(stream, 1);
        assertEquals(1, SharedPrefsUtils.getInt(stream, "configMaxSizeStreamType", 0));
    }

    @Test
    public void launchDeviceIsChosenOnItsChildPage() throws Exception {
        DataTestSupport.freshStart();
        RSDevice device = Devices.record("Porch", "127.0.0.1", 1, "x");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        LocalConfigActivity activity = open(2);
        click(activity, 2);
        assertEquals(2, SharedPrefsUtils.getInt(activity, "configLaunch", 0));
        RecyclerView children = activity.findViewById(R.id.rv_config);
        assertEquals("Porch", ((TextView) children.getChildAt(0).findViewById(R.id.local_config_title)).getText().toString());

        click(activity, 0);
        assertEquals(device.getModel().getPrimaryKey().longValue(), SharedPrefsUtils.getLong(activity, "configLaunchDeviceId", -1));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_config)).getAdapter().getItemCount());
    }
}
