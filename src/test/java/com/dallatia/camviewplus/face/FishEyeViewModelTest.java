package com.dallatia.camviewplus.face;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel_Factory;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel_MembersInjector;
import com.dallatia.camviewplus.customwidget.fisheye.LiveFishEyeViewModelEvent;
import com.dallatia.camviewplus.customwidget.fisheye.PlaybackFishEyeViewModelEvent;
import com.dallatia.camviewplus.functions.FishEyeInterface;
import com.dallatia.camviewplus.functions.PreviewSession;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FishEyeUtil;
import com.dallatia.standin.DeviceStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The fisheye toolbar sending install position and display modes to a previewed channel of the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FishEyeViewModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private final PreviewSession preview = new PreviewSession();
    private final List<Object> events = new ArrayList<>();
    /** Plays the channel as the live tile does: the fisheye calls go to its preview session. */
    private final FishEyeInterface player = new FishEyeInterface() {
        @Override
        public RSDefine.RSErrorCode setFishEyeMode(int mode) {
            return preview.setFishEyeMode(mode);
        }

        @Override
        public RSDefine.RSErrorCode fisheyePtzControl(String json) {
            return preview.fisheyePtzControl(json);
        }
    };

    @Before
    public void setUp() throws Exception {
        standIn = FaceTestSupport.device(tmp.getRoot(), "\"pages\":{}");
        RSDevice device = FaceTestSupport.loggedIn(standIn);
        assertEquals(RSDefine.RSErrorCode.rs_success, preview.startPlay(device.getChannelByNo(0), RSDefine.StreamType.SubStream, msg -> {
        }, null, false));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        preview.stopPlay();
        standIn.stop();
    }

    @Subscribe
    public void onLive(LiveFishEyeViewModelEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPlayback(PlaybackFishEyeViewModelEvent event) {
        events.add(event);
    }

    private JSONObject fisheye() {
        return standIn.page("sdk:{\"fisheye\":0}");
    }

    @Test
    public void positionsAndLayoutsReachTheDeviceAndUpdateTheToolbar() throws Exception {
        FishEyeUtil util = new FishEyeUtil();
        FishEyeViewModel viewModel = FishEyeViewModel_Factory.create(() -> util).get();
        viewModel.setIFishEyeInterface(player);

        viewModel.openFish();
        assertEquals(0, fisheye().getInt("fisheye mode"));
        assertTrue(viewModel.viewStatus.isCheckCeil.get() && viewModel.viewStatus.isCheckInitFish.get());
        assertEquals(R.drawable.ic_ceil_on, viewModel.fishSrc.get());

        viewModel.onWall();
        assertEquals(12, fisheye().getInt("fisheye mode"));
        assertFalse(viewModel.viewStatus.isShowCylinder.get());
        assertTrue(viewModel.viewStatus.isShowFlat.get() && viewModel.viewStatus.isCheckWall.get());
        viewModel.onFlat();
        assertEquals(13, fisheye().getInt("fisheye mode"));
        assertEquals(R.drawable.ic_flattened_on, viewModel.initSrc.get());

        viewModel.onAutoCruise();
        assertTrue(fisheye().getBoolean("auto cruise"));
        viewModel.onInital();
        assertFalse(viewModel.viewStatus.isShowFish.get());
        assertEquals(R.drawable.ic_wall, viewModel.fishSrc.get());

        viewModel.onClose();
        assertEquals(18, fisheye().getInt("fisheye mode"));
        assertFalse(fisheye().getBoolean("auto cruise"));
        assertFalse(viewModel.viewStatus.isCheckWall.get() || viewModel.viewStatus.isCheckFlat.get());
        assertEquals(R.drawable.ic_ceil, viewModel.fishSrc.get());
        assertEquals(2, events.size());
        assertSame(viewModel, ((LiveFishEyeViewModelEvent) events.get(0)).getViewModel());
        assertEquals(1, ((PlaybackFishEyeViewModelEvent) events.get(1)).getEventType());
    }

    @Test
    public void injectorFillsTheUtilAndUnmappedPairsSendOne() throws Exception {
        FishEyeViewModel bare = FishEyeViewModel_Factory.newFishEyeViewModel();
        // Not injected yet: a layout change sends nothing and does not fail.
        bare.onTilt();
        assertNull(fisheye());

        FishEyeUtil util = new FishEyeUtil();
        FishEyeViewModel_MembersInjector.create(() -> util).injectMembers(bare);
        bare.setIFishEyeInterface(player);
        bare.onDeskTop();
        assertEquals(1, fisheye().getInt("fisheye mode"));
        bare.on2Way();
        assertEquals(10, fisheye().getInt("fisheye mode"));
        // Desktop is already checked: a repeated tap returns early and sends nothing.
        bare.onDeskTop();
        assertEquals(10, fisheye().getInt("fisheye mode"));
    }
}
