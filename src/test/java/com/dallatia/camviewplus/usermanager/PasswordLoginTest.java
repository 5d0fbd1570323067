package com.dallatia.camviewplus.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.usermanager.register.activity.ChooseRegionActivity;
import com.dallatia.camviewplus.usermanager.register.activity.LoginActivity;
import com.dallatia.camviewplus.usermanager.register.activity.RegisterActivity;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.usermanager.register.http.P2PDevApi;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.AddP2PDevParam;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDev;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevInfo;
import com.dallatia.standin.AccountStandIn;
import com.dallatia.standin.CloudDeviceListStandIn;
import com.dallatia.standin.DeviceStandIn;
import com.module.config.ConfigStore;
import com.obrora.uikit.edittext.CustomEditLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

/** Sign-in on LoginActivity's PasswordLoginFragment against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AccountStandIn server;
    private LoginActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        server = new AccountStandIn();
        AppConfig.instance.setCloudServerUrl(server.getUrl());
        // The returned user id is kept so the first test can give a second token to the same
        // account.
        uid = server.addAccount("ann@example.com", "gb", "Secret123");
        // EventBus's default instance lives for the whole process, so sticky events posted by
        // earlier tests are cleared before this one.
        EventBus.getDefault().removeAllStickyEvents();
        // the config store outlives a test's app: no account signed in before
        ConfigStore.getInstance().setAccountList("");
        // A null latest e-mail leaves the e-mail field empty when sign-in opens.
        ConfigStore.getInstance().setLatestEmail(null);
    }

    @After
    public void tearDown() {
        AccountSessionHelper.onLogout();
        server.stop();
    }

    private CustomEditLayout field(int id) {
        return activity.findViewById(id);
    }

    /** A guest reaches sign-in from the launcher's menu. */
    private void start() throws ReflectiveOperationException {
        MainActivity page = Launcher.start();
        // The menu item is found by its label, the same string as the sign-in button.
        activity = Launcher.open(LoginActivity.class, Launcher.fromMenu(page, string(R.string.login_btn_login)));
        // sign-in is a first screen: the live page it replaces closes
        assertTrue(page.isFinishing());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types the e-mail and password and picks the region through the region picker. */
    private void fill(String email, String region, String password) {
        field(R.id.il_login_email).setText(email);
        EditText country = field(R.id.il_login_country).getEditTextView();
        // A touch down on the country field opens the region picker for a result, instead of
        // taking typed text.
        country.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checking the target confirms the touch opened the picker and not some other screen.
        assertEquals(ChooseRegionActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is built straight from the recorded intent, since Robolectric does not launch
        // it on its own.
        ChooseRegionActivity regions = Robolectric.buildActivity(ChooseRegionActivity.class, picker).setup().get();
        ListView list = (ListView) ((ViewGroup) regions.findViewById(android.R.id.content)).getChildAt(0);
        int row = 0;
        while (!region.equals(list.getItemAtPosition(row))) row++;
        list.performItemClick(null, row, row);
        // Picking a row ends the picker, and only then are its result code and intent ready to
        // read.
        assertTrue(regions.isFinishing());
        // The result is fed back by hand, because Robolectric does not deliver it to sign-in on
        // its own.
        shadowOf(activity).receiveResult(picker, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        field(R.id.il_login_password).setText(password);
    }

    private void clickLogin() {
        View login = activity.findViewById(R.id.btn_login);
        // Asserting the button is enabled first makes a click on a locked button fail the test,
        // instead of doing nothing.
        assertTrue(login.isEnabled());
        login.performClick();
    }

    private boolean opened(Class<?> screen) {
        // Peeking leaves the intent in the queue, so polling this check many times loses nothing
        // and a later getNextStartedActivity can still open it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void signInWithEmailRegionAndPasswordOpensTheMainScreen() throws Exception {
        // Another phone of the account has put a device in its cloud list.
        CloudDeviceListStandIn cloud = new CloudDeviceListStandIn(server);
        DeviceStandIn device = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"secret\"},\"login\":{\"channel num\":1}}");
        // The device is added under a token of another phone, so the list sits on the server
        // before this app signs in.
        server.giveToken(uid, "other-phone");
        ConfigStore.getInstance().setToken("other-phone");
        P2PDevApi.addP2PDev(new AddP2PDevParam(Collections.singletonList(
                new P2PDev("127.0.0.1", new P2PDevInfo(device.getPort(), "admin", "secret"))))).blockingFirst();
        // The token is cleared again so sign-in starts with none, just as a new phone would.
        ConfigStore.getInstance().setToken("");
        start();
        fill("ann@example.com", "United Kingdom", "Secret123");
        assertEquals("United Kingdom", field(R.id.il_login_country).getInputText());
        clickLogin();

        assertTrue(Devices.await(() -> opened(MainActivity.class)));
        // Sign-in finishes itself once it has started the main screen.
        assertTrue(activity.isFinishing());
        assertTrue(DallaTiaApplication.getInstance().getLogined());
        assertEquals("ok", server.tokenState(ConfigStore.getInstance().getLoginToken()));
        // The live page that sign-in opens shows the account's cloud devices.
        MainActivity main = Launcher.open(MainActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView rows = main.findViewById(R.id.rv_live_devices);
        // The wait needs both the single adapter row and the repository entry's address, since the
        // list and the repository fill on their own schedules.
        assertTrue(Devices.await(() -> rows.getAdapter().getItemCount() == 1
                && "127.0.0.1".equals(DeviceRepostiory.INSTANCE.getList().get(0).getModel().getAddress())));
        // The account's device, online, keeps the account's user and password on its edit screen.
        RSDevice cloudDevice = DeviceRepostiory.INSTANCE.getList().get(0);
        // The edit screen's locking is checked only after the device is online, so the wait comes
        // first.
        assertTrue(Devices.await(cloudDevice.isConnected::get));
        DeviceAddActivity edit = Launcher.open(DeviceAddActivity.class,
                Launcher.fromDeviceMenu(main, cloudDevice, string(R.string.live_menu_edit_device)));
        assertTrue(edit.findViewById(R.id.device_add_address).isEnabled());
        // The user and password fields are both disabled for the account's device, while the
        // address stays editable.
        assertFalse(edit.findViewById(R.id.device_add_user).isEnabled() || edit.findViewById(R.id.device_add_password).isEnabled());
        // The device is stopped here, before logout, once the edit screen has been checked.
        device.stop();
        // the account is kept for the next sign-in, with its region
        assertEquals("[{\"account\":\"ann@example.com\",\"regionCode\":\"gb\"}]", ConfigStore.getInstance().getAccountList());

        // A signed-in user's menu logs out to the sign-in screen.
        Intent signIn = Launcher.fromMenu(main, string(R.string.live_menu_log_out));
        assertTrue(Devices.await(() -> !DallaTiaApplication.getInstance().getLogined()));
        // If the menu gives back no intent, the sign-in start is looked for on the application
        // instead, since logout may start it from there.
        Intent next = signIn != null ? signIn : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedAccountsFillTheDropdownAndCanBeRemoved() throws Exception {
        ConfigStore.getInstance().setAccountList("[{\"account\":\"ann@example.com\",\"regionCode\":\"gb\"},"
                + "{\"account\":\"bob@example.com\",\"regionCode\":\"fr\"}]");
        // The latest e-mail picks which saved account fills the field when sign-in opens.
        ConfigStore.getInstance().setLatestEmail("ann@example.com");
        start();
        CustomEditLayout email = field(R.id.il_login_email);
        assertEquals("ann@example.com", email.getInputText());

        // Position 1 is bob's entry, and choosing it also fills his saved region, so "fr" shows as
        // France.
        email.onItemClick(null, null, 1, 1);
        assertEquals("bob@example.com", email.getInputText());
        assertEquals("France", field(R.id.il_login_country).getInputText());

        // The dropdown's adapter is a private field of the custom layout, so it is read through
        // reflection.
        Field adapterField = CustomEditLayout.class.getDeclaredField("adapter");
        adapterField.setAccessible(true);
        ListAdapter dropdown = (ListAdapter) adapterField.get(email);
        assertEquals(2, dropdown.getCount());
        // Row 0 is ann's entry, and its remove icon drops her from both the adapter and the stored
        // list.
        dropdown.getView(0, null, new FrameLayout(activity)).findViewById(R.id.iv_dropdown_remove).performClick();
        assertEquals(1, dropdown.getCount());
        assertEquals("[{\"account\":\"bob@example.com\",\"regionCode\":\"fr\"}]", ConfigStore.getInstance().getAccountList());
    }

    @Test
    public void wrongPasswordsShowTheErrorThenTheLockAndACodeSignsIn() throws Exception {
        start();
        fill("ann@example.com", "United Kingdom", "Wrong1234");
        clickLogin();
        assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(activity.getString(R.string.login_dialog_pwd_error_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing the first error dialog lets the next attempts raise their own dialogs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // One attempt before the loop plus LOCK_AFTER − 1 inside it makes LOCK_AFTER wrong
        // attempts, so the last dialog is the lock.
        for (int i = 1; i < AccountStandIn.LOCK_AFTER; i++) {
            // Resetting the shadow first means the wait below only succeeds on a dialog raised by
            // this attempt, not the one before it.
            ShadowAlertDialog.reset();
            clickLogin();
            assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        }
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_dialog_pwd_lock_msg), shadowOf(lock).getMessage().toString());
        // the lock dialog's first choice asks for a code; the code dialog then opens
        lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait needs three things: the server to have issued a code, a dialog to exist, and
        // that dialog to be the code dialog with its input.
        assertTrue(Devices.await(() -> server.sentCode("ann@example.com") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(server.sentCode("ann@example.com"));
        codeDialog.findViewById(R.id.btn_positive).performClick();

        assertTrue(Devices.await(() -> opened(MainActivity.class)));
        // A correct code closes the dialog as it signs in.
        assertFalse(codeDialog.isShowing());
        assertEquals("ok", server.tokenState(ConfigStore.getInstance().getLoginToken()));
        assertTrue(DallaTiaApplication.getInstance().getLogined());
    }

    @Test
    public void guestSkipsSignUpFillsTheNewAccountAndTheLogoReachesDebugMode() throws Exception {
        start();
        activity.findViewById(R.id.tv_sign_up).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), signUp.getComponent().getClassName());
        // Result code 101 with e-mail and region extras is what the test hands back as a finished
        // sign-up, and sign-in copies both into its fields.
        shadowOf(activity).receiveResult(signUp, 101,
                new Intent().putExtra("email_address", "cy@example.com").putExtra("region", "Germany"));
        assertEquals("cy@example.com", field(R.id.il_login_email).getInputText());
        assertEquals("Germany", field(R.id.il_login_country).getInputText());

        // fifteen quick taps on the logo reach the debug switch
        for (int i = 0; i < 15; i++) activity.findViewById(R.id.iv_logo).performClick();
        assertEquals(activity.getString(R.string.login_debug_mode_on), Toasts.latestText());

        View skip = activity.findViewById(R.id.btn_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Skipping opens the main screen with no session, and the store records the user as logged
        // out.
        assertTrue(opened(MainActivity.class));
        assertTrue(activity.isFinishing());
        assertFalse(DallaTiaApplication.getInstance().getLogined());
        assertTrue(ConfigStore.getInstance().isLogout());
    }
}
