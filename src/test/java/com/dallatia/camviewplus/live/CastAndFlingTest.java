package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.whisperplay.fling.media.controller.DiscoveryController;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.databinding.LivevideoviewerBinding;
import com.dallatia.camviewplus.live.fling.FlingManager;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.CastReceiverStandIn;
import com.dallatia.standin.FireTvStandIn;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the live page with a saved device whose login answer sets cast, then checks the tile's
 * cast and fling buttons. Receivers and players are found through system properties that name a
 * CastReceiverStandIn or FireTvStandIn address, and each test sets its property before the page
 * starts. tearDown clears both properties, stops whichever server was started and calls
 * LivePage.stopAll, so the next test begins with nothing found. The cast test starts a session
 * with a tap and ends it through the SessionManager. The fling test picks the only player from the
 * list panel, then sends the channel's main stream with a title made of the device name and
 * channel label.
 */
@RunWith(RobolectricTestRunner.class)
public class CastAndFlingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both stay null in tests that start no such server; tearDown checks for null before stopping
     * them.
     */
    private CastReceiverStandIn receiver;
    private FireTvStandIn fireTv;

    @After
    public void tearDown() {
        // Clearing the properties keeps a later test, such as the one without a receiver, from
        // finding an address left over from this one.
        System.clearProperty(CastContext.RECEIVERS_PROPERTY);
        System.clearProperty(DiscoveryController.PLAYERS_PROPERTY);
        if (receiver != null) {
            receiver.stop();
        }
        if (fireTv != null) {
            fireTv.stop();
        }
        LivePage.stopAll();
    }

    @Test
    public void castButtonShowsWithAReceiverAndItsTapPlaysTheChannelThere() throws Exception {
        receiver = CastReceiverStandIn.start();
        // The property must be set before LivePage.playing starts the page, or discovery will not
        // see this receiver.
        System.setProperty(CastContext.RECEIVERS_PROPERTY, receiver.address());
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Den", "\"cast\":true", "");
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();
        // isCastConnected turns true once the receiver is found; it is awaited rather than read
        // once, because that happens after the page is already playing.
        assertTrue(Devices.await(tile.isCastConnected::get));
        // showTools only changes the view model; executePendingBindings pushes the change into the
        // views before the visibility check.
        tile.showTools();
        LivevideoviewerBinding binding = Launcher.tileBinding(activity);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.castView.getVisibility());

        // With no session the tap starts one on the receiver found, and the channel plays there.
        binding.castView.performClick();
        // The expected content id is the live URL on the device's port for channel 0's main
        // stream.
        String url = "http://127.0.0.1:" + device.getModel().getPort() + "/live/ch0/main";
        assertTrue(Devices.await(() -> receiver.playing() != null && url.equals(receiver.playing().optString("contentId"))));

        // Runnable::run as the executor completes the task on the calling thread, so getResult can
        // be read straight away.
        SessionManager sessions = CastContext.getSharedInstance(activity, Runnable::run).getResult().getSessionManager();
        // Ending the session with stop-casting set to true clears what the receiver plays.
        sessions.endCurrentSession(true);
        assertTrue(Devices.await(() -> receiver.playing() == null));
    }

    @Test
    public void castButtonStaysHiddenWithoutAReceiver() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Loft", "\"cast\":true", "");
        MainActivity activity = LivePage.playing(device);
        // With no receiver property set, the cast state is NO_DEVICES_AVAILABLE.
        assertEquals(CastState.NO_DEVICES_AVAILABLE,
                CastContext.getSharedInstance(activity, Runnable::run).getResult().getCastState());
        // Idling the main looper runs any pending posts, so the false value is the settled state
        // and not just an early read.
        LivePage.idle();
        assertEquals(false, Launcher.tile(activity).getViewModel().isCastConnected.get());
    }

    @Test
    public void flingFindsAFireTvToPickAndSendsTheChannelThere() throws Exception {
        fireTv = FireTvStandIn.start("Living room TV");
        System.setProperty(DiscoveryController.PLAYERS_PROPERTY, fireTv.address());
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Porch", "\"cast\":true", "");
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();
        assertTrue(Devices.await(tile.isFlingConnected::get));
        // The player list reports the name given to FireTvStandIn.start.
        assertEquals("Living room TV", FlingManager.getInstance(activity).getDeviceList().get(0).getName());

        LivevideoviewerBinding binding = Launcher.tileBinding(activity);
        tile.showTools();
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.flingView.getVisibility());
        // No player has been chosen yet, so this first tap opens the player list in the live panel
        // instead of sending anything.
        binding.flingView.performClick();
        LivePage.idle();
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        RecyclerView players = panel.findViewById(R.id.rv_fling_device);
        // The RecyclerView is measured and laid out by hand at 1080×400 so that it creates its
        // rows and getChildAt(0) has one to return.
        players.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        players.layout(0, 0, 1080, 400);
        View row = players.getChildAt(0);
        assertEquals("Living room TV", ((TextView) row.findViewById(R.id.tv_fling_name)).getText().toString());
        // The selected mark starts invisible; tapping the row shows it and sets the FlingManager's
        // current device.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_fling_selected).getVisibility());
        row.performClick();
        LivePage.idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_fling_selected).getVisibility());
        assertNotNull(FlingManager.getInstance(activity).getCurrentDevice());

        // With a player chosen, the same button now sends the channel: it shows the
        // CAST_START_PLAY toast, and the player receives the live URL and the title "Porch -
        // CH01".
        binding.flingView.performClick();
        assertEquals(activity.getString(R.string.CAST_START_PLAY), Toasts.latestText());
        assertTrue(Devices.await(() -> fireTv.playing() != null));
        assertEquals("http://127.0.0.1:" + device.getModel().getPort() + "/live/ch0/main", fireTv.playing().getString("source"));
        assertEquals("Porch - CH01", fireTv.playing().getString("title"));
    }
}
