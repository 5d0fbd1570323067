/*
 * Checks how a saved session token is used again at start and what happens when the server no
 * longer accepts it. setUp gives the seeded account token "tok-1", saves it with the user id,
 * e-mail and region, and only then restarts the data layer, so the start sees a saved session. The
 * open helper reaches a local settings screen from the launcher's menu, and loginOpened looks for
 * a sign-in start on a screen or on the application. The tests cover the background sign-in with
 * its cloud device, an expired token found when screens open, and an expired token found by the
 * cloud device list.
 */
package com.dallatia.camviewplus.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.local.config.LocalConfigActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.usermanager.register.activity.LoginActivity;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.usermanager.register.http.P2PDevApi;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.AddP2PDevParam;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDev;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevInfo;
import com.dallatia.standin.AccountStandIn;
import com.dallatia.standin.CloudDeviceListStandIn;
import com.module.config.ConfigStore;
import com.module.config.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** The saved token signs in again in the background; an expired one ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private AccountStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new AccountStandIn();
        AppConfig.instance.setCloudServerUrl(server.getUrl());
        String uid = server.addAccount("ann@example.com", "gb", "Secret123");
        server.giveToken(uid, "tok-1");
        UserConfig config = ConfigStore.getInstance();
        // The token is saved in the config store before the restart, so the start finds a session
        // to reuse instead of a logged-out state.
        config.setToken("tok-1");
        config.setLatestUserId(uid);
        config.setLatestEmail("ann@example.com");
        config.setLastRegionCode("gb");
        // A restart with that session saved: the start reopens the account's data.
        DataTestSupport.freshStart();
    }

    @After
    public void tearDown() {
        // LoginManager lives as long as the process: its dialog is closed for the next test
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expiry dialog may still be showing, so it is dismissed and the looper idled before
        // logout runs.
        if (dialog != null) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        AccountSessionHelper.onLogout();
        server.stop();
    }

    /** A local settings page, opened from the launcher's menu: a screen that is not sign-in or the live page. */
    private Activity open(MainActivity page, int item) throws ReflectiveOperationException {
        return Launcher.open(LocalConfigActivity.class, Launcher.fromMenu(page, page.getString(item)));
    }

    private static boolean loginOpened(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Falls back to the application when the screen started nothing, since the sign-in start
        // may be made from there.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void theSavedTokenSignsInAgainWhenAScreenOpens() throws Exception {
        // Right after the restart the session is not yet back; opening a screen is what brings it
        // back.
        assertFalse(DallaTiaApplication.getInstance().getLogined());
        // The account's cloud list holds a device, which the sign-in brings to the device list.
        new CloudDeviceListStandIn(server);
        // This add goes out with the saved "tok-1", so the device lands in this account's cloud
        // list before the sign-in.
        P2PDevApi.addP2PDev(new AddP2PDevParam(Collections.singletonList(
                new P2PDev("127.0.0.9", new P2PDevInfo(9000, "admin", "secret"))))).blockingFirst();
        open(Launcher.start(), R.string.live_menu_launch_page);
        assertTrue(Devices.await(() -> DallaTiaApplication.getInstance().getLogined()));
        assertEquals("tok-1", ConfigStore.getInstance().getLoginToken());
        assertFalse(ConfigStore.getInstance().isLogout());
        // The cloud device reaches the local repository once sign-in has fetched the list.
        assertTrue(Devices.await(() -> DeviceRepostiory.INSTANCE.checkExist("127.0.0.9")));
    }

    @Test
    public void anExpiredTokenShowsItsDialogThenLogsOutToTheSignInScreen() throws Exception {
        // The token is expired before any screen opens, so the first attempt to sign in again is
        // refused.
        server.expire("tok-1");
        MainActivity page = Launcher.start();
        Activity first = open(page, R.string.live_menu_launch_page);
        // A second screen is opened over the first, so the dialog is checked on the top screen and
        // the screen below it must close too.
        Activity top = open(page, R.string.LIVE_VIDEO_RAY_RATIO);
        assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(top.getString(R.string.login_dialog_token_expired), shadowOf(expired).getMessage().toString());
        assertFalse(DallaTiaApplication.getInstance().getLogined());

        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Devices.await(() -> loginOpened(top)));
        // Logging out closes the earlier screen as well as starting sign-in.
        assertTrue(first.isFinishing());
        // Logout clears the saved token to an empty string and marks the store as logged out.
        assertEquals("", ConfigStore.getInstance().getLoginToken());
        assertTrue(ConfigStore.getInstance().isLogout());
    }

    @Test
    public void theCloudDeviceListAnswersAnExpiredTokenWithTheSameDialog() throws Exception {
        CloudDeviceListStandIn cloud = new CloudDeviceListStandIn(server);
        open(Launcher.start(), R.string.live_menu_launch_page);
        assertTrue(Devices.await(() -> DallaTiaApplication.getInstance().getLogined()));
        server.expire("tok-1");
        // The token expires after sign-in, so the list request is refused and the call's first
        // value is false.
        assertFalse(DeviceRepostiory.INSTANCE.getCloudDevList().blockingFirst());
        assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_dialog_token_expired),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(cloud.ids("tok-1").isEmpty());
    }
}
