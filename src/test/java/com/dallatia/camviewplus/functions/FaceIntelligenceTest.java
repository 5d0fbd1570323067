package com.dallatia.camviewplus.functions;

import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.bus.EventBusHolder;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddGroupCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The human-face parameter session with the device stand-in: start, send, replies by type, stop. */
@RunWith(RobolectricTestRunner.class)
public class FaceIntelligenceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    /**
     * The singleton instance, so session state and registered callbacks carry over between tests
     * unless stopped.
     */
    private final FaceIntelligenceUtil face = FaceIntelligenceUtil.INSTANCE;
    /**
     * Copy-on-write because replies arrive on other threads while the test polls the size.
     */
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final HumanFaceParamCallback.DataCallback dataCallback = new HumanFaceParamCallback.DataCallback() {
        @Override
        public void aiAddGroupCallback(AIAddGroupCallback callback) {
            replies.add("added group " + callback.getData().getId() + " for " + callback.getData().getMsgId());
        }

        @Override
        public void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
            replies.add("groups " + callback.getData().getGroup().size());
        }

        @Override
        public void aiSearchAddedFacesCallback(Integer msgId, int result, int count) {
            replies.add("search " + msgId + " " + result + " " + count);
        }

        @Override
        public void aiDeleteFacesCallback(Integer msgId, int count, List<Integer> result, List<String> id) {
            replies.add("deleted " + count + " " + result + " " + id);
        }

        @Override
        public void aiParamFailedCallback(String result, String reason) {
            replies.add(result + " " + reason);
        }
    };

    @Before
    public void setUp() {
        // utilcode's toasts need its Utils started; DallaTiaApplication.onCreate starts it.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        face.stopHumanFaceParam();
        standIn.stop();
    }

    /**
     * With ai, the device holds one group (Id 1, "Family") and three faces: a and b in group 1, c
     * in group 2. Returns the first channel of the logged-in device.
     */
    private RSChannel channel(String login, boolean ai) throws Exception {
        String state = "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + (ai ? ",\"ai\":{\"groups\":[{\"Id\":1,\"Name\":\"Family\"}],"
                + "\"faces\":[{\"Id\":\"a\",\"GrpId\":1},{\"Id\":\"b\",\"GrpId\":1},{\"Id\":\"c\",\"GrpId\":2}]}" : "") + "}";
        standIn = Devices.start(tmp.getRoot(), state);
        return Devices.loggedIn(standIn, "Test device").getChannelList().get(0);
    }

    @Test
    public void sessionRepliesReachTheCallbacksByTypeUntilStopped() throws Exception {
        List<String> statuses = new CopyOnWriteArrayList<>();
        assertEquals(RSDefine.RSErrorCode.rs_success, face.startHumanFaceParam(channel("{\"channel num\":2}", true), statuses::add));
        assertTrue(Devices.await(() -> FaceIntelligenceUtil.SUCCESS.equals(face.status.get())));
        // The status listener receives the session status as JSON, once, on success.
        assertEquals("[{\"status\":\"success\"}]", statuses.toString());

        face.addFaceParamDataCallBack(dataCallback);
        // The device already has group 1, so adding "Staff" with MsgId 5 creates group 2.
        assertEquals(RSDefine.RSErrorCode.rs_success, face.sendHumanFaceParam("{\"msgType\":\"AI_addGroup\",\"data\":{\"MsgId\":5,\"Name\":\"Staff\"}}"));
        assertTrue(Devices.await(() -> replies.size() == 1));
        face.sendHumanFaceParam("{\"msgType\":\"AI_getGroupConfig\",\"data\":{\"MsgId\":6}}");
        // The group config now lists two groups, the original and the added one.
        assertTrue(Devices.await(() -> replies.size() == 2));
        // The callback is also passed with the message. Only one reply is recorded, so it is not
        // delivered twice.
        face.sendHumanFaceParam("{\"msgType\":\"AI_searchAddedFaces\",\"data\":{\"MsgId\":7,\"GrpId\":1}}", dataCallback);
        assertTrue(Devices.await(() -> replies.size() == 3));
        // Deleting faces a and x removes only a. The count is 1 and the per-id results are [0,
        // -1].
        face.sendHumanFaceParam("{\"msgType\":\"AI_deleteFaces\",\"data\":{\"MsgId\":8,\"Id\":[\"a\",\"x\"]}}");
        assertTrue(Devices.await(() -> replies.size() == 4));
        // The device does not support this type, so the reply goes to the failure callback and
        // failureMessage holds "failed:unsupported".
        face.sendHumanFaceParam("{\"msgType\":\"AI_getSnapedFaces\",\"data\":{\"MsgId\":9}}");
        assertTrue(Devices.await(() -> replies.size() == 5));
        assertEquals("[added group 2 for 5, groups 2, search 7 0 2, deleted 1 [0, -1] [a, x], failed unsupported]", replies.toString());
        assertEquals("failed:unsupported", face.failureMessage.get());

        assertEquals(RSDefine.RSErrorCode.rs_success, face.stopHumanFaceParam());
        // Stopping clears the bound channel, and any send after that returns rs_fail.
        assertNull(face.getRsChannel());
        assertEquals(RSDefine.RSErrorCode.rs_fail, face.sendHumanFaceParam("{\"msgType\":\"AI_getGroupConfig\"}"));
    }

    @Test
    public void backgroundPausesTheSessionAndForegroundResumesIt() throws Exception {
        RSChannel channel = channel("{\"channel num\":1}", true);
        face.startHumanFaceParam(channel, null);
        assertTrue(Devices.await(() -> FaceIntelligenceUtil.SUCCESS.equals(face.status.get())));

        // A background event pauses the session, so its status becomes empty while the channel
        // stays bound. A foreground event reopens it.
        EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.ObserveBackground));
        assertTrue(Devices.await(() -> "".equals(face.status.get())));
        assertEquals(channel, face.getRsChannel());
        EventBusHolder.getInstance().post(new ActionEvent(RSDefine.ActionEventType.ObserveForeground));
        assertTrue(Devices.await(() -> FaceIntelligenceUtil.SUCCESS.equals(face.status.get())));
    }

    @Test
    public void deviceWithoutAiFailsTheSessionWithAToastAndNewApiNeedsNoSession() throws Exception {
        face.startHumanFaceParam(channel("{\"channel num\":1}", false), null);
        // Without AI state the session fails, its status is "failed", and a toast tells the user.
        assertTrue(Devices.await(() -> "failed".equals(face.status.get())));
        assertEquals("Face data session error", Toasts.latestText());
        // Stopped here because channel() starts a new device on the same folder and overwrites the
        // field.
        standIn.stop();

        // With "http api" in the login reply, status is SUCCESS as soon as start returns, with no
        // session opened.
        face.startHumanFaceParam(channel("{\"channel num\":1,\"http api\":true}", true), null);
        assertEquals(FaceIntelligenceUtil.SUCCESS, face.status.get());
        face.addFaceParamDataCallBack(dataCallback);
        assertEquals(RSDefine.RSErrorCode.rs_success, face.sendHumanFaceParam("{\"msgType\":\"AI_getGroupConfig\"}"));
        // Sends on this path report rs_success, but no reply reaches the callbacks within 200 ms.
        Thread.sleep(200);
        assertTrue(replies.isEmpty());
    }
}
