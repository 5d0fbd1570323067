/*
 * Checks what ChannelTalk sends to the DeviceStandIn when talk starts, read back through
 * standIn.talk() as a JSON line with a kind and a param object. Talk mode, sample rate and audio
 * format follow each channel's login info: full duplex with a named format, a wireless channel,
 * and an analogue-audio channel that talks as the whole device. The tests also cover the g726
 * flag, a failed start after logout, TalkHelper.startTalk with null arguments, and
 * TalkView_MembersInjector placing the supplied TalkViewModel into the view's viewModel field.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.customwidget.talk.TalkHelper;
import com.dallatia.camviewplus.customwidget.talk.TalkView;
import com.dallatia.camviewplus.customwidget.talk.TalkViewModel;
import com.dallatia.camviewplus.customwidget.talk.TalkView_MembersInjector;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Two-way talk to a device and to its channels on the device stand-in (the row's IP speaker: LivePageTest). */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by device() in each test and stopped in tearDown, so each test must call device() first.
     */
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    private RSDevice device(String login) throws Exception {
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + "}");
        return Devices.loggedIn(standIn, "Test device");
    }

    @Test
    public void channelTalkByDuplexModeAndAudioFormat() throws Exception {
        // Three channels, each with a single capability in channel info: index 0 is full duplex
        // with g711a, index 1 is wireless, and index 2 has analogue audio talk.
        RSDevice device = device("{\"channel num\":3,\"http api\":true,\"channel info\":["
                + "{\"full duplex talk\":true,\"talk audio mode\":\"g711a\"},"
                + "{\"wireless\":true},"
                + "{\"analogue audio talk\":true}]}");
        ChannelTalk talk = new ChannelTalk();

        // The full-duplex channel sends channel kind, its own index 0, 8000 Hz and the g711a
        // format named in its info.
        assertEquals(RSDefine.RSErrorCode.rs_success, talk.startToChannelTalk(device.getChannelList().get(0), null));
        JSONObject line = standIn.talk();
        assertEquals("channel", line.getString("kind"));
        JSONObject param = line.getJSONObject("param");
        assertEquals("full duplex", param.getString("talk mode"));
        assertEquals(0, param.getInt("channel"));
        assertEquals(8000, param.getInt("sample rate"));
        assertEquals("g711a", param.getString("audio format"));
        assertEquals(RSDefine.RSErrorCode.rs_success, talk.stopTalk());

        // The wireless channel has no duplex flag, so it talks half duplex at 16000 Hz and sends
        // no audio format member at all.
        talk.startToChannelTalk(device.getChannelList().get(1), null);
        param = standIn.talk().getJSONObject("param");
        assertEquals("half duplex", param.getString("talk mode"));
        assertEquals(16000, param.getInt("sample rate"));
        assertFalse(param.has("audio format"));
        talk.stopTalk();

        // Analogue audio talk changes the kind from channel to device, and stopTalk still succeeds
        // for it.
        talk.startToChannelTalk(device.getChannelList().get(2), null);
        line = standIn.talk();
        assertEquals("device", line.getString("kind"));
        assertEquals("analogue audio", line.getJSONObject("param").getString("talk mode"));
        assertEquals(RSDefine.RSErrorCode.rs_success, talk.stopTalk());
    }

    @Test
    public void oldDeviceSendsG726AndFailedStartLeavesNothingToStop() throws Exception {
        // With the g726 flag set and no talk audio mode, the format sent is g726 asf.
        RSDevice device = device("{\"channel num\":1,\"g726\":true}");
        RSChannel channel = device.getChannelList().get(0);
        ChannelTalk talk = new ChannelTalk();
        talk.startToChannelTalk(channel, null);
        assertEquals("g726 asf", standIn.talk().getJSONObject("param").getString("audio format"));
        talk.stopTalk();

        // After logout the start fails, and stopTalk then fails too because no talk was ever
        // started.
        device.logout();
        assertEquals(RSDefine.RSErrorCode.rs_fail, talk.startToChannelTalk(channel, null));
        assertEquals(RSDefine.RSErrorCode.rs_fail, talk.stopTalk());
    }

    @Test
    public void talkHookStartsNothingAndTalkViewGetsItsInjectedModel() throws Exception {
        RSDevice device = device("{\"channel num\":1}");
        // With null arguments startTalk returns false, and the server records no talk line.
        assertFalse(TalkHelper.startTalk(null, device, 1, null));
        assertNull(standIn.talk());

        TalkViewModel model = new TalkViewModel();
        TalkView view = new TalkView(RuntimeEnvironment.getApplication());
        TalkView_MembersInjector.create(() -> model).injectMembers(view);
        // setAccessible lets the test read the field whatever its declared access, so the exact
        // instance the injector placed there can be compared.
        Field field = TalkView.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        assertSame(model, field.get(view));
    }
}
