/*
 * Opens RemoteSettingContentActivity from a device's menu, plays the settings web page by posting
 * JSON messages into its WebView through WebScreens, and reads back the JSON the activity sends to
 * the page. setUp starts a device from STATE, adds it, resolves the menu intent and finishes the
 * first page load, so every test begins after the Init message. tearDown stops the device. The
 * tests cover Get and Set relays, the wait dialog and back handling, the motion-area editor, the
 * PIR distance video, remote tests, cloud activation, the keyboard and WebView failures.
 */
package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;
import com.dropbox.core.android.AuthActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A device's settings web page: what the page sends reaches the device stand-in, and the answers come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingContentActivityTest {
    /**
     * STATE is the device's starting content. It holds a user table, the login answer with channel
     * and status lists, stored pages keyed by request, and fixed answers to remote tests keyed by
     * SubType.
     */
    private static final String STATE = "{\"users\":{\"admin\":\"pw\"},"
            + "\"login\":{\"channel num\":2,\"device type\":1,\"wireless\":true,\"DeviceName\":\"Front NVR\",\"MacAddr\":\"00:11:22:33:44:55\","
            + "\"MsgRemoteCHStatusReq\":[{\"CurChnName\":\"CH1\",\"chnName_EX\":\"Gate\",\"Online\":1}],"
            + "\"MsgDevAllStatusReq\":{\"HddState\":1}},"
            + "\"pages\":{\"sdk:{\\\"message\\\":9}\":{\"Temp\":40}},"
            + "\"remote tests\":{\"301\":{\"Result\":\"Success\"},\"321\":{\"RetMsg\":\"{\\\"Code\\\":0}\"},"
            + "\"420\":{\"Name\":\"Bob's route\"},\"309\":{\"State\":1},\"723\":{\"PirFlag\":[1,0]}}}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSDevice device;
    private ActivityController<RemoteSettingContentActivity> controller;
    private RemoteSettingContentActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        WebScreens.freshStart();
        standIn = Devices.start(tmp.getRoot(), STATE);
        device = Devices.add(standIn);
        // The device row's menu opens the web settings at the page chosen.
        Intent intent = Launcher.fromDeviceMenu(Launcher.start(), device,
                RuntimeEnvironment.getApplication().getString(R.string.live_menu_web_settings), "Record");
        // The menu item must resolve to this activity. The same intent then starts it through the
        // full lifecycle with setup().
        assertEquals(RemoteSettingContentActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RemoteSettingContentActivity.class, intent).setup();
        activity = controller.get();
        web = WebScreens.webView(activity);
        // Finishing the page load is what makes the activity send the Init message the tests read
        // first.
        WebScreens.pageFinished(web);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private void send(String json) throws Exception {
        WebScreens.pageSends(web, json);
    }

    @Test
    public void opensThePageAndSendsInit() throws Exception {
        // The asset URL asks for the default skin and English for both language and language pack.
        assertEquals("file:///android_asset/webpage/MobileWeb/index.html?skin=default&language=en&lgpack=en",
                shadowOf(web).getLastLoadedUrl());
        // The bundled page text must define JSSendMessageToWeb.
        try (InputStream page = activity.getAssets().open("webpage/MobileWeb/index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function JSSendMessageToWeb"));
        }
        JSONObject init = WebScreens.lastToPage(web);
        assertEquals("Init", init.getString("Type"));
        JSONObject data = init.getJSONObject("Data");
        assertEquals("Android", data.getString("Device"));
        // Init passes on the login answer without DeviceName but keeps MacAddr. It also cuts each
        // channel status down to its Online key, so the CH1 entry from STATE loses CurChnName and
        // chnName_EX.
        assertFalse(data.getJSONObject("LoginRsp").has("DeviceName"));
        assertEquals("00:11:22:33:44:55", data.getJSONObject("LoginRsp").getString("MacAddr"));
        JSONObject ch1 = data.getJSONArray("MsgRemoteCHStatusReq").getJSONObject(0);
        assertEquals(Collections.singletonList("Online"), keys(ch1));
        assertEquals(1, data.getJSONObject("MsgDevAllStatusReq").getInt("HddState"));
        // The password comes from the users table (admin's "pw"), and pageIndex 1 is the index of
        // the "Record" page chosen in setUp.
        assertEquals("pw", data.getString("Password"));
        assertEquals(1, data.getInt("pageIndex"));

        Bundle saved = new Bundle();
        // Saving state stores the device's primary key under "SaveDeviceKey".
        controller.saveInstanceState(saved);
        assertEquals((long) device.getModel().getPrimaryKey(), saved.getLong("SaveDeviceKey"));
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    @Test
    public void getAndSetReachTheDeviceAndAnswerThePage() throws Exception {
        // After JSON unescaping, Note holds one backslash and an apostrophe, and both must come
        // back unchanged in the Get answer below.
        send("{\"Type\":\"Set\",\"SubType\":5,\"Data\":{\"Enable\":1,\"Note\":\"it's \\\\ on\"}}");
        assertEquals("Success", WebScreens.awaitToPage(web, "Set").getString("Data"));
        // The Set lands on the device page keyed by the SDK message for SubType 5.
        assertEquals(1, standIn.page("sdk:{\"message\":5}").getInt("Enable"));

        send("{\"Type\":\"Get\",\"SubType\":5,\"QueryType\":1000,\"Data\":{}}");
        JSONObject get = WebScreens.awaitToPage(web, "Get");
        // The Get answer names SubType 5 as "Record".
        assertEquals("Record", get.getString("SubType"));
        assertEquals("it's \\ on", get.getJSONObject("Data").getString("Note"));

        // An unknown SubType 77 is answered with "Error", and once the device is stopped a Set is
        // answered with "-1". Both answers arrive later, so they are polled.
        send("{\"Type\":\"Get\",\"SubType\":77,\"QueryType\":1000,\"Data\":{}}");
        assertTrue(Devices.await(() -> "Error".equals(lastData())));

        standIn.stop();
        send("{\"Type\":\"Set\",\"SubType\":5,\"Data\":{\"Enable\":0}}");
        assertTrue(Devices.await(() -> "-1".equals(lastData())));
    }

    private String lastData() {
        // Checked exceptions are rethrown as AssertionError so this can be called from the polling
        // lambdas.
        try {
            return WebScreens.lastToPage(web).optString("Data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void waitViewAndBackKeyAndGoBack() throws Exception {
        // ShowWaitView and HideWaitView show and dismiss the same dialog.
        send("{\"Type\":\"ShowWaitView\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        send("{\"Type\":\"HideWaitView\"}");
        assertFalse(dialog.isShowing());

        // The back key is not consumed and does not finish the activity; it asks the page with
        // GoBack. Only the page's own GoBack message finishes the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("GoBack", WebScreens.lastToPage(web).getString("Type"));
        assertFalse(activity.isFinishing());

        send("{\"Type\":\"GoBack\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitViewTimesOutIntoGoBack() throws Exception {
        send("{\"Type\":\"ShowWaitView\"}");
        // The wait dialog survives 29 seconds, but by 31 it is dismissed and the activity
        // finishes, so the timeout falls in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void motionAreaRoundTrip() throws Exception {
        // BlockRegion holds one bit mask per row, with bit n for column n. Here [1,0,1] marks the
        // first block of rows 0 and 2 on a grid of 22 columns and 18 rows.
        send("{\"Type\":\"AreaSet\",\"Channel\":1,\"Data\":{\"BlockRegion\":[1,0,1],\"MbCol\":22,\"MbRow\":18}}");
        RemoteSettingAreaSetActivity editor = SettingsMenu.editor(activity, RemoteSettingAreaSetActivity.class);
        // The editor receives the column count, channel, device key and wireless flag in a "data"
        // bundle.
        Bundle data = editor.getIntent().getBundleExtra("data");
        assertEquals(22, data.getInt("MbCol"));
        assertEquals(1, data.getInt("ChannelNo"));
        assertEquals((long) device.getModel().getPrimaryKey(), data.getLong("DevicePrimaryKey"));
        assertTrue(data.getBoolean("IsWireless"));

        // 22 x 18 blocks; row 0 has its first block marked. A tap clears it; one marks row 1's second.
        ViewGroup cells = (ViewGroup) SettingsMenu.rows(editor).getChildAt(0);
        assertEquals(22 * 18, cells.getChildCount());
        assertTrue(cells.getChildAt(0).isSelected());
        cells.getChildAt(0).performClick();
        // Cell 23 is row 1, column 1, because the grid fills row by row with 22 cells each.
        cells.getChildAt(22 + 1).performClick();
        SettingsMenu.confirm(activity, editor);
        // After confirming, the page gets SubType 516 with all 18 row masks. Row 0 drops to 0, row
        // 1 becomes 2 (bit 1) and row 2 keeps 1.
        JSONObject area = WebScreens.lastToPage(web);
        assertEquals("AreaSet", area.getString("Type"));
        assertEquals(516, area.getInt("SubType"));
        JSONArray masks = area.getJSONArray("Data");
        assertEquals(18, masks.length());
        assertEquals(0, masks.getInt(0));
        assertEquals(2, masks.getInt(1));
        assertEquals(1, masks.getInt(2));

        // A grid with zero columns shows an unsupported toast and opens no editor.
        send("{\"Type\":\"AreaSet\",\"Channel\":1,\"Data\":{\"BlockRegion\":[],\"MbCol\":0,\"MbRow\":18}}");
        assertEquals("The device does not support this", Toasts.latestText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pirDistanceTestShowsVideoAndPirState() throws Exception {
        // Showing the distance test adds a playing video view and a PIR icon that switches to the
        // on image. Hiding it stops the video and removes the view.
        send("{\"Type\":\"DistanceSet\",\"Channel\":0,\"Data\":\"show\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RemoteSettingVideoView video = find(activity.getWindow().getDecorView(), RemoteSettingVideoView.class);
        assertNotNull(video);
        assertTrue(video.getVideoViewModel().isPlaying());
        // find returns the first ImageView in the tree, and the test takes that to be the PIR
        // icon.
        ImageView pir = find(activity.getWindow().getDecorView(), ImageView.class);
        assertTrue(Devices.await(() -> shadowOf(pir.getDrawable()).getCreatedFromResId() == R.drawable.ic_pirdetection_on));

        send("{\"Type\":\"DistanceSet\",\"Channel\":0,\"Data\":\"hide\"}");
        assertFalse(video.getVideoViewModel().isPlaying());
        assertNull(find(activity.getWindow().getDecorView(), RemoteSettingVideoView.class));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first, checking a view before its children and children in index order,
        // and returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void remoteTestsAnswerThePage() throws Exception {
        // Each remote test is answered with the entry from STATE for its SubType, echoed together
        // with that SubType.
        send("{\"Type\":\"RemoteTest\",\"SubType\":301,\"Data\":{\"Addr\":\"me@mail.example\"}}");
        JSONObject email = WebScreens.awaitToPage(web, "RemoteTest");
        assertEquals(301, email.getInt("SubType"));
        assertEquals("Success", email.getJSONObject("Data").getString("Result"));

        send("{\"Type\":\"RemoteTest\",\"SubType\":321,\"Data\":{}}");
        assertTrue(Devices.await(() -> lastSubType() == 321));
        // The 321 entry's RetMsg is a JSON string in STATE, yet the page receives it as an object,
        // so it is parsed before being sent on.
        assertEquals(0, WebScreens.lastToPage(web).getJSONObject("Data").getJSONObject("RetMsg").getInt("Code"));

        send("{\"Type\":\"RemoteTest\",\"SubType\":420,\"Data\":{}}");
        assertTrue(Devices.await(() -> lastSubType() == 420));
        // The apostrophe in the route name reaches the page unchanged.
        assertEquals("Bob's route", WebScreens.lastToPage(web).getJSONObject("Data").getString("Name"));
    }

    private int lastSubType() {
        try {
            // Wraps exceptions as lastData does; optInt gives 0 while the last message has no
            // SubType.
            return WebScreens.lastToPage(web).optInt("SubType");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hddFormatWithoutProgressGoesBackAfter15Seconds() throws Exception {
        // Formatting disk 1 gets State 1 at once. When no progress follows within 15 seconds, the
        // page is sent GoBack and a channel-offline toast shows.
        send("{\"Type\":\"RemoteTest\",\"SubType\":309,\"Data\":{\"Disk\":1}}");
        JSONObject format = WebScreens.awaitToPage(web, "RemoteTest");
        assertEquals(1, format.getJSONObject("Data").getInt("State"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("GoBack", WebScreens.lastToPage(web).getString("Type"));
        assertEquals("Channel offline", Toasts.latestText());
    }

    @Test
    public void asyncQueryAnswersOrGoesBack() throws Exception {
        // Message 9 matches the stored page keyed by that message, so its Temp 40 is answered.
        // Message 10 has no stored page, so the page is sent back and the offline toast shows.
        send("{\"Type\":\"JsonAsync\",\"Data\":{\"param\":{\"message\":9}}}");
        assertEquals(40, WebScreens.awaitToPage(web, "JsonAsync").getJSONObject("Data").getInt("Temp"));

        send("{\"Type\":\"JsonAsync\",\"Data\":{\"param\":{\"message\":10}}}");
        WebScreens.awaitToPage(web, "GoBack");
        assertEquals("Channel offline", Toasts.latestText());
    }

    @Test
    public void dropboxAndGoogleDriveActivation() throws Exception {
        send("{\"Type\":\"ActivateDropBox\",\"Data\":{}}");
        // Dropbox activation opens the browser with the app key as client_id.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("dropboxappkey", browser.getData().getQueryParameter("client_id"));
        // The redirect goes through Dropbox's AuthActivity. After a pause and resume of this
        // activity, the page gets the token with result "success".
        Robolectric.buildActivity(AuthActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("db-dropboxappkey://1/token#access_token=tok123&token_type=bearer&uid=7"))).setup();
        controller.pause().resume();
        JSONObject token = WebScreens.lastToPage(web);
        assertEquals("ActivateDropBox", token.getString("Type"));
        assertEquals("tok123", token.getJSONObject("Data").getString("data"));
        assertEquals("success", token.getJSONObject("Data").getString("result"));

        WebScreens.pastDoubleTap();
        // A second activation with no new redirect leaves the last message to the page without
        // Data.
        send("{\"Type\":\"ActivateDropBox\",\"Data\":{}}");
        controller.pause().resume();
        assertFalse(WebScreens.lastToPage(web).has("Data"));

        // Earlier started activities are cleared so the next one read is the Drive one.
        shadowOf(activity).clearNextStartedActivities();
        WebScreens.pastDoubleTap();
        // Google Drive activation opens the Data string itself as a VIEW intent.
        send("{\"Type\":\"ActivateGoogleDrive\",\"Data\":\"https://drive.example/activate?id=1\"}");
        Intent drive = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, drive.getAction());
        assertEquals("https://drive.example/activate?id=1", drive.getDataString());
    }

    @Test
    public void keyboardClosingTellsThePage() throws Exception {
        View decor = activity.getWindow().getDecorView();
        View content = activity.findViewById(android.R.id.content);
        int bottom = decor.getBottom();
        // Raising the decor's bottom by 900 px and running a global layout sends nothing new.
        // Returning to the first height sends HideKeyBoard.
        decor.layout(0, 0, decor.getWidth(), bottom + 900);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("Init", WebScreens.lastToPage(web).getString("Type"));
        decor.layout(0, 0, decor.getWidth(), bottom);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("HideKeyBoard", WebScreens.lastToPage(web).getString("Type"));
    }

    @Test
    public void rendererGoneReloadsAndLoadErrorCloses() throws Exception {
        // When the renderer process is gone, the activity builds a new WebView that loads the same
        // URL.
        shadowOf(web).getWebViewClient().onRenderProcessGone(web, null);
        WebView reloaded = WebScreens.webView(activity);
        assertNotSame(web, reloaded);
        assertEquals(shadowOf(web).getLastLoadedUrl(), shadowOf(reloaded).getLastLoadedUrl());

        // A main-frame load error shows the load-failed toast and finishes the activity.
        shadowOf(reloaded).getWebViewClient().onReceivedError(reloaded, request(true), new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "net::ERR_FILE_NOT_FOUND";
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.REMOTESETTING_DEVICE_LOAD_FAILED), Toasts.latestText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadedPageGetsInitAndASubresourceErrorKeepsIt() throws Exception {
        shadowOf(web).getWebViewClient().onRenderProcessGone(web, null);
        WebView reloaded = WebScreens.webView(activity);
        // The reloaded page, once finished, is sent Init again.
        WebScreens.pageFinished(reloaded);
        JSONObject init = WebScreens.lastToPage(reloaded);
        assertNotNull(init);
        assertEquals("Init", init.getString("Type"));

        // An error on a request that is not for the main frame leaves the activity open.
        shadowOf(reloaded).getWebViewClient().onReceivedError(reloaded, request(false), new WebResourceError() {
            public int getErrorCode() {
                return -1;
            }

            public CharSequence getDescription() {
                return "net::ERR_FAILED";
            }
        });
        assertFalse(activity.isFinishing());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame varies; every request is a GET for the bundled index page with no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("file:///android_asset/webpage/MobileWeb/index.html");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
