package com.dallatia.camviewplus.serverlist.googlehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.SmartHomeStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.dallatia.camviewplus.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Linking a device to Google Home through the linking page, the smart-home server stand-in and the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetUpGoogleHomeActivityTest {
    private static final String MAC = "00:1a:22:33:44:55";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private SmartHomeStandIn smartHome;
    private RSDevice device;
    private SetUpGoogleHomeActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        // Runs before the screen is built, so that messages from an earlier test's page are not
        // read back as this test's.
        WebScreens.freshStart();
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1,\"MacAddr\":\"" + MAC + "\"}}");
        device = Devices.add(standIn);
        smartHome = new SmartHomeStandIn();
        AppConfig.instance.setSmartHomeServerUrl(smartHome.getUrl());
    }

    @After
    public void tearDown() {
        standIn.stop();
        smartHome.stop();
    }

    /** The device's screen is reached from its row's menu; a key of no device is handed in. */
    private void open(long deviceKey) throws ReflectiveOperationException {
        // Only the known device has a row to long-press, so any other key gets a hand-built Intent
        // carrying it under "DevicePrimaryKey".
        Intent intent = deviceKey == device.getModel().getPrimaryKey()
                ? Launcher.fromDeviceMenu(Launcher.start(), device, RuntimeEnvironment.getApplication().getString(R.string.live_menu_google_home))
                : new Intent(RuntimeEnvironment.getApplication(), SetUpGoogleHomeActivity.class).putExtra("DevicePrimaryKey", deviceKey);
        activity = Launcher.open(SetUpGoogleHomeActivity.class, intent);
        web = WebScreens.webView(activity);
        // When the screen made no WebView, for example because it closed on an unknown key, no
        // page-finished signal is sent.
        if (web != null) {
            WebScreens.pageFinished(web);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032x restores leading zeros that BigInteger
        // drops: a digest starting with byte 0x0f would otherwise print only 31 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private JSONObject pairStatus(String command) throws Exception {
        // Replies arrive asynchronously, so this polls for up to 20 s. A missing message or
        // missing key throws, and that counts as not yet, not as a failure.
        assertTrue(Devices.await(() -> {
            try {
                JSONObject last = WebScreens.lastToPage(web);
                return "GooglePairStatus".equals(last.getString("Type")) && command.equals(last.getJSONObject("Data").getString("command"));
            } catch (Exception e) {
                return false;
            }
        }));
        return WebScreens.lastToPage(web).getJSONObject("Data");
    }

    @Test
    public void checksTheDeviceOnLoad() throws Exception {
        open(device.getModel().getPrimaryKey());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/webpage/MobileWeb/googlehome/index.html?skin=default"));
        assertTrue(activity.getAssets().open("webpage/MobileWeb/googlehome/index.html").available() > 0);
        // On a fresh server the device is expected to be reported unpaired, as status 0.
        assertEquals(0, pairStatus("checkDeviceStatus").getInt("status"));
    }

    @Test
    public void pairRenameAndUnpair() throws Exception {
        open(device.getModel().getPrimaryKey());
        // Waits for the load-time check to finish first, so that its reply isn't later taken for
        // the pairing reply.
        pairStatus("checkDeviceStatus");
        WebScreens.pageSends(web, "{\"Type\":\"PairGoogle\",\"Pair\":true}");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Google's sign-in screen needs Play services, which can't run here: its result is given as it returns it.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.getComponent().getClassName());
        Intent account = new Intent()
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("me@mail.example", "com.google")));
        // Handing back the sign-in result should make the screen ask the page for an alias before
        // anything is registered.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        assertEquals("SetAlias", WebScreens.lastToPage(web).getString("Type"));

        WebScreens.pageSends(web, "{\"Type\":\"SetAlias\",\"Alias\":\"Porch\"}");
        JSONObject paired = pairStatus("createRegisterDevice");
        assertEquals(1, paired.getInt("status"));
        assertEquals("me@mail.example", paired.getJSONObject("data").getString("email"));
        JSONObject registration = smartHome.registration(md5(MAC.toUpperCase()));
        assertEquals("Porch", registration.getString("deviceAlias"));
        JSONObject pushed = standIn.page("sdk:{\"message\":429}");
        assertEquals("activateGoogleDevice", pushed.getString("msgType"));
        assertEquals(registration.getString("privateKey"), pushed.getJSONObject("data").getString("privateKey"));
        assertEquals("device_me_mail.example_device", pushed.getJSONObject("data").getString("deviceId"));

        WebScreens.pageSends(web, "{\"Type\":\"Rename\"}");
        // Rename alone sends nothing to the server; the alias reaches the server only with the
        // Modify that follows.
        WebScreens.pageSends(web, "{\"Type\":\"Modify\",\"Alias\":\"Garage\"}");
        assertEquals(1, pairStatus("modifyDeviceAlias").getInt("status"));
        assertEquals("Garage", smartHome.registration(md5(MAC.toUpperCase())).getString("deviceAlias"));

        WebScreens.pageSends(web, "{\"Type\":\"PairGoogle\",\"Pair\":false}");
        assertEquals(1, pairStatus("unbindDevice").getInt("status"));
        // Unbinding removes the registration from the server, so the lookup gives null.
        assertNull(smartHome.registration(md5(MAC.toUpperCase())));
    }

    @Test
    public void cancelledSignInRegistersNothing() throws Exception {
        open(device.getModel().getPrimaryKey());
        pairStatus("checkDeviceStatus");
        WebScreens.pageSends(web, "{\"Type\":\"PairGoogle\",\"Pair\":true}");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled sign-in leaves no account, so the later SetAlias gets a status reply and
        // nothing is registered.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        WebScreens.pageSends(web, "{\"Type\":\"SetAlias\",\"Alias\":\"Porch\"}");
        assertEquals("GooglePairStatus", WebScreens.lastToPage(web).getString("Type"));
        assertNull(smartHome.registration(md5(MAC.toUpperCase())));
    }

    @Test
    public void backKeyAsksThePageAndGoBackCloses() throws Exception {
        open(device.getModel().getPrimaryKey());
        // The back key does not close the screen. It forwards GoBack to the page, and only the
        // page's own GoBack reply finishes the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("GoBack", WebScreens.lastToPage(web).getString("Type"));
        assertFalse(activity.isFinishing());
        WebScreens.pageSends(web, "{\"Type\":\"GoBack\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerOrUnknownDeviceCloses() throws Exception {
        // Stopping the server before the screen opens makes the load-time check fail. The failure
        // comes back asynchronously, hence the await and the toast text.
        smartHome.stop();
        open(device.getModel().getPrimaryKey());
        assertTrue(Devices.await(activity::isFinishing));
        assertEquals("The smart home server did not respond", Toasts.latestText());

        // A key with no device finishes the screen during setup, with no waiting.
        open(-5);
        assertTrue(activity.isFinishing());
    }
}
