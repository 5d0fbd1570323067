/*
 * Checks that choices made on LocalConfigActivity pages are written to shared preferences, and
 * that the next MainActivity and its live tile act on them. setUp starts a DeviceStandIn with one
 * admin user and a one-channel login reply, and stores it as "Porch". It then waits for the
 * connection and the channel list, because the tests later play or compare that channel. Each page
 * is opened through the launcher menu entry whose label is given, rows are tapped through click,
 * and Launcher.start builds a new main page that reads the saved values back. tearDown stops the
 * device after each test.
 */
package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.local.config.LocalConfigActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The local settings pages, reached from the launcher's menu, save the chosen row or switch; the
 * live page reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSDevice device;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        // The admin password "pw" matches the record below; the login reply reports one channel,
        // which the await then checks.
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1}}");
        device = Devices.record("Porch", "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        // Waiting here makes sure the channel exists before any test taps the row or compares
        // channels.
        assertTrue(Devices.await(() -> device.isConnected.get() && device.getChannelList().size() == 1));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * The menu entry is found by its displayed text, so item is the string resource of the label,
     * not a view id.
     */
    private static LocalConfigActivity open(MainActivity page, int item) throws ReflectiveOperationException {
        return Launcher.open(LocalConfigActivity.class, Launcher.fromMenu(page, page.getString(item)));
    }

    private static void click(LocalConfigActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_config);
        // The RecyclerView has no child views until it is measured and laid out; 480 by 800 leaves
        // room for the rows the tests tap, up to index 3.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).findViewById(R.id.local_config_item).performClick();
        // Idling the main looper runs posted work, so preference writes and page changes are
        // finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's tile, once it plays. */
    private static LiveVideoViewViewModel playing(MainActivity page) throws InterruptedException {
        LiveVideoViewViewModel tile = Launcher.tile(page).getViewModel();
        // The tile counts as playing once it has a preview with a non-zero session id and its
        // progress indicator is hidden.
        assertTrue(Devices.await(() -> tile.getRsPreview() != null && tile.getRsPreview().getSessionid() != 0 && !tile.progressShown.get()));
        return tile;
    }

    @Test
    public void aspectRatioAndStreamRowsAreSavedAndTheTilePlaysWithThem() throws Exception {
        MainActivity page = Launcher.start();
        LocalConfigActivity ratio = open(page, R.string.LIVE_VIDEO_RAY_RATIO);
        // Row 1 of the ratio page saves 1; the default of 0 in the read means a missing key would
        // fail the check.
        click(ratio, 1);
        assertEquals(1, SharedPrefsUtils.getInt(ratio, "configVideoAspectRatio", 0));
        LocalConfigActivity stream = open(page, R.string.live_menu_stream_in_full_window);
        // Row 0 of the stream page saves the ordinal of MainSize under configMaxSizeStreamType.
        click(stream, 0);
        assertEquals(RSDefine.MaxSizeStreamType.MainSize.ordinal(), SharedPrefsUtils.getInt(stream, "configMaxSizeStreamType", 0));

        // At the next start the tile plays the main stream; the saved proportion is "full window".
        page = Launcher.start();
        Launcher.row(page, device).rootLayout.performClick();
        playing(page);
        // The saved stream preference reaches the channel's observable stream type once the row is
        // played.
        assertEquals(RSDefine.StreamType.MainStream, device.getChannelList().get(0).streamTypeObservable.get());
        assertEquals("full window", SharedPrefsUtils.getString(page, "proportion", null));
        // The title bar's video-ratio button saves the original proportion.
        page.findViewById(R.id.iv_proportion).performClick();
        assertEquals("original", SharedPrefsUtils.getString(page, "proportion", null));
    }

    @Test
    public void launchDeviceIsChosenOnItsChildPageAndPlaysAtTheNextStart() throws Exception {
        LocalConfigActivity activity = open(Launcher.start(), R.string.live_menu_launch_page);
        // Tapping row 2 stores 2 and, as the next assertions show, turns the list into child rows
        // of devices.
        click(activity, 2);
        assertEquals(2, SharedPrefsUtils.getInt(activity, "configLaunch", 0));
        // The first device, shown chosen on the child page, is saved before any child is tapped.
        assertEquals(device.getModel().getPrimaryKey().longValue(), SharedPrefsUtils.getLong(activity, "configLaunchDeviceId", -1));
        RecyclerView children = activity.findViewById(R.id.rv_config);
        assertEquals("Porch", ((TextView) children.getChildAt(0).findViewById(R.id.local_config_title)).getText().toString());

        click(activity, 0);
        assertEquals(device.getModel().getPrimaryKey().longValue(), SharedPrefsUtils.getLong(activity, "configLaunchDeviceId", -1));
        // After the child is picked, the list holds three items again; the earlier tap on row 2
        // shows the launch page has at least that many.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_config)).getAdapter().getItemCount());

        // The new main page plays the chosen device's first channel with no row tap, and it is the
        // same channel object the repository holds.
        assertSame(device.getChannelList().get(0), playing(Launcher.start()).getRsChannel());
    }

    @Test
    public void switchRowsAreSavedAndTheNextScreensAndTheTileApplyThem() throws Exception {
        LocalConfigActivity switches = open(Launcher.start(), R.string.live_menu_local_settings);
        RecyclerView list = switches.findViewById(R.id.rv_config);
        // The same measure and layout as in click, needed here because the switches are toggled by
        // hand instead of clicking the row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Rows 0 and 3 are toggled; the assertions below show they hold the lock-screen and
        // hardware-decode settings.
        for (int row : new int[]{0, 3}) {
            CompoundButton toggle = list.getChildAt(row).findViewById(R.id.item_switch);
            // A touch-down is sent before the click, the same order a real tap produces on the
            // switch.
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            toggle.performClick();
        }
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(SharedPrefsUtils.getBoolean(switches, "configLockScreen", true));
        assertTrue(SharedPrefsUtils.getBoolean(switches, "configHardwareDecode", false));

        // The lock-screen switch (on by default) now off, the next page lets the screen sleep; the
        // tile decodes in hardware.
        MainActivity page = Launcher.start();
        // The keep-screen-on flag is cleared on the new page's window.
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Launcher.row(page, device).rootLayout.performClick();
        // useHwDecode is private, so it is read by reflection; renaming that field breaks this
        // test.
        Field hardwareDecode = LiveVideoViewViewModel.class.getDeclaredField("useHwDecode");
        hardwareDecode.setAccessible(true);
        assertTrue(hardwareDecode.getBoolean(playing(page)));
    }
}
