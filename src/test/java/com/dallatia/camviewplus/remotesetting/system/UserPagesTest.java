/*
 * Exercises the multi-user pages against a recorder whose User page holds ADMIN (admin) and USER1
 * (guest). It also serves a range for ADMIN's login count and permissions, an account rule, and a
 * Permission value. Tests open UserListActivity from the sys_user entry and build
 * UserPasswordActivity or UserPermissionActivity from the intent that a row tap started. The
 * password screen's state is reached through its UserPasswordViewModel. Passwords are typed by
 * setting item LiveData, saves pass through an original-password dialog, and results are read from
 * what the recorder stored under User and User/Permission. AccountRuleLoader is also checked
 * alone.
 */
package com.dallatia.camviewplus.remotesetting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.AccountRuleLoader;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.PasswordStrengthItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPasswordViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserPermissionActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A device user: name and password with the account rules, and a user level's permissions. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private static final String USER = "/API/SystemConfig/User";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSDevice device;

    @Before
    public void start() throws Exception {
        // The account rule sets passwords to 8–16 characters, at least 2 kinds, specials !@# and
        // not equal to the username; the toasts and rule text below come from these values. The
        // stored permissions have parameter false and liveChannel holding only CH1 of the range's
        // CH1 and CH2.
        standIn = SystemPages.recorder(tmp.getRoot(),
                "\"" + USER + "/Range\":{\"userInfo\":{\"items\":{\"ADMIN\":{\"items\":{\"loginNum\":{\"items\":[0,1,2]},"
                + "\"permission\":{\"items\":{\"logSearch\":{},\"parameter\":{},\"audio\":{},\"liveEnable\":{},"
                + "\"liveChannel\":{\"items\":{\"items\":[\"CH1\",\"CH2\"]}}}}}}}}},"
                + "\"" + USER + "\":{\"userInfo\":{\"ADMIN\":{\"userEnable\":true,\"usernameEnable\":true,\"username\":\"admin\","
                + "\"loginNum\":0,\"ipcDevPasswordSync\":false},\"USER1\":{\"userEnable\":true,\"username\":\"guest\"}}},"
                + "\"" + USER + "/AccountRule\":{\"username\":{\"minLength\":1,\"maxLength\":16},\"password\":{\"minLength\":8,"
                + "\"maxLength\":16,\"special\":\"!@#\",\"characterCombinationsNum\":2,\"notSameUsername\":true}},"
                + "\"" + USER + "/Permission\":{\"userInfo\":{\"ADMIN\":{\"permission\":{\"logSearch\":true,\"parameter\":false,"
                + "\"audio\":true,\"liveEnable\":true,\"liveChannel\":[\"CH1\"]}}}}");
        // Each test gets a new recorder and device from here, and stop closes that recorder
        // afterwards.
        device = Devices.add(standIn);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** Taps the view of the list's row at that position; gives the screen started. */
    private static Intent tapRow(UserListActivity users, int position, int view) throws Exception {
        DataTestSupport.forgetLastLaunch();
        SettingsMenu.row(users.findViewById(R.id.recycler_view), position).findViewById(view).performClick();
        // Robolectric's getNextStartedActivity takes the next started intent not yet read, or null
        // if the tap started nothing.
        return shadowOf(users).getNextStartedActivity();
    }

    /**
     * host is an out parameter: the built activity comes back in host[0] while the view model is
     * returned. Row 0 is ADMIN, so callers always edit the admin.
     */
    private UserPasswordViewModel openUser(UserPasswordActivity[] host) throws Exception {
        UserListActivity users = SystemPages.open(UserListActivity.class, device, "sys_user");
        assertTrue(Devices.await(() -> ((RecyclerView) users.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2));
        // The list only records the start, so the intent is built into a real activity and set up
        // here.
        host[0] = Robolectric.buildActivity(UserPasswordActivity.class, tapRow(users, 0, R.id.username_view)).setup().get();
        UserPasswordViewModel vm = new ViewModelProvider(host[0]).get(UserPasswordViewModel.class);
        // The item list stays null until the user's data is loaded, so it is polled.
        assertTrue(Devices.await(() -> vm.getItemList().getValue() != null));
        return vm;
    }

    /**
     * The new-password item's LiveData is cast to MutableLiveData<Object> so that a String can be
     * set on it; the confirm item accepts the String directly.
     */
    @SuppressWarnings("unchecked")
    private static void type(UserPasswordViewModel vm, String password, String confirm) {
        ((MutableLiveData<Object>) vm.getNewPasswordTipItem().getLabelValue()).setValue(password);
        vm.getConfirmPasswordItem().getLabelValue().setValue(confirm);
    }

    /**
     * Save checks the typed passwords first, and only if they pass does the dialog asking for the
     * original password open.
     */
    private void saveWithOriginal(UserPasswordActivity host, String original) {
        host.findViewById(R.id.title_bar_save).performClick();
        SettingsMenu.typeInDialog(original);
        SystemPages.tap(SystemPages.string(R.string.IDS_OK));
    }

    @Test
    public void theUsersAreListedAndANameOpensThatUsersPage() throws Exception {
        UserListActivity users = SystemPages.open(UserListActivity.class, device, "sys_user");
        RecyclerView list = users.findViewById(R.id.recycler_view);
        assertTrue(Devices.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("admin", ((TextView) SettingsMenu.row(list, 0).findViewById(R.id.username_view)).getText().toString());
        assertEquals("guest", ((TextView) SettingsMenu.row(list, 1).findViewById(R.id.username_view)).getText().toString());
        Intent page = tapRow(users, 1, R.id.username_view);
        assertEquals(UserPasswordActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("USER1", page.getStringExtra(UserPasswordActivity.USER_KEY));
        UserPasswordViewModel vm = new ViewModelProvider(Robolectric.buildActivity(UserPasswordActivity.class, page).setup().get())
                .get(UserPasswordViewModel.class);
        assertTrue(Devices.await(() -> vm.getItemList().getValue() != null));
        assertEquals("guest", vm.getUserNameEditItem().getLabelValue().getValue());
        Intent permission = tapRow(users, 0, R.id.action_view);
        assertEquals(UserPermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("ADMIN", permission.getStringExtra(UserPasswordActivity.USER_KEY));
    }

    @Test
    public void theAdminsNewPasswordIsSavedAfterTheOriginalIsChecked() throws Exception {
        UserPasswordActivity[] host = new UserPasswordActivity[1];
        UserPasswordViewModel vm = openUser(host);
        // ADMIN's page has six items, and index 3 is the PasswordStrengthItem read below.
        assertEquals(6, vm.getItemList().getValue().size());
        assertEquals("admin", vm.getUserNameEditItem().getLabelValue().getValue());
        type(vm, "Abcdef12!", "Abcdef12!");
        // "Abcdef12!" gives a select count of 3, and the row below shows that many bars.
        assertEquals(Integer.valueOf(3), ((PasswordStrengthItem) vm.getItemList().getValue().get(3)).getSelectCount().getValue());
        // The strength row shows the lit bars.
        View strength = SettingsMenu.row(host[0].findViewById(R.id.recycler_view), 3);
        assertEquals("\u25AE\u25AE\u25AE", ((TextView) strength.findViewById(R.id.item_value)).getText().toString());

        // The original password checked is the recorder's admin password pw, so "wrong" ends in
        // the password-error toast and nothing is saved.
        saveWithOriginal(host[0], "wrong");
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_PASSWORD_ERROR).equals(Toasts.latestText())));
        saveWithOriginal(host[0], "pw");
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        // The progress dialog of the save closes with its answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject saved = standIn.page(USER).getJSONObject("userInfo").getJSONObject("ADMIN");
        // The saved body carries the new password, the original typed in the dialog and the
        // unchanged username.
        assertEquals("Abcdef12!", saved.getString("password"));
        assertEquals("pw", saved.getString("originalPassword"));
        assertEquals("admin", saved.getString("username"));
    }

    @Test
    public void passwordsBreakingTheRulesAreNotSaved() throws Exception {
        UserPasswordActivity[] host = new UserPasswordActivity[1];
        UserPasswordViewModel vm = openUser(host);
        // "Ab1!" has 4 characters, below the minimum of 8, so the length line of the rule text is
        // shown.
        type(vm, "Ab1!", "Ab1!");
        host[0].findViewById(R.id.title_bar_save).performClick();
        assertTrue(Devices.await(() -> "The password length must be 8 to 16 characters".equals(Toasts.latestText())));
        // The confirm differs in its last digit, which gives the passwords-differ toast.
        type(vm, "Abcdef12!", "Abcdef13!");
        host[0].findViewById(R.id.title_bar_save).performClick();
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_PASSWORDS_DIFFER).equals(Toasts.latestText())));
        // "admin" is also shorter than 8, yet the toast expected is the same-as-username one, so
        // that message is the one shown for it.
        type(vm, "admin", "admin");
        host[0].findViewById(R.id.title_bar_save).performClick();
        assertTrue(Devices.await(() -> SystemPages.string(R.string.SERVERLIST_MODIFY_DEVICE_VERIFY_USERNAME_PASSWORD_SAME_TIP).equals(Toasts.latestText())));
        // None of the three attempts reached the device, so ADMIN's stored entry still has no
        // password member.
        assertFalse(standIn.page(USER).getJSONObject("userInfo").getJSONObject("ADMIN").has("password"));
    }

    @Test
    public void theAccountRuleTextAndLimitsComeFromTheDevice() throws Exception {
        // Built straight from the device's login info, with no screen involved.
        AccountRuleLoader loader = new AccountRuleLoader(device.getApiLoginInfo());
        String[] text = new String[1];
        // The text arrives through a subscription, and the one-element array lets the lambda store
        // it for the poll below.
        loader.getAccountRule().subscribe(t -> text[0] = t);
        assertTrue(Devices.await(() -> text[0] != null));
        // One line per rule member: length from minLength/maxLength, the name line from
        // notSameUsername, the kinds from characterCombinationsNum = 2, and the list from special.
        assertEquals("The password length must be 8 to 16 characters\n"
                + "The password cannot be the same as the user name\n"
                + "Use at least 2 kinds of characters (upper case, lower case, digits, special characters)\n"
                + "Special characters allowed: !@#", text[0]);
        assertEquals(8, loader.getPasswordMinLen());
        assertEquals(16, loader.getPasswordMaxLen());
        // The username maximum of 16 comes from the username maxLength; the username minimum is
        // not read here.
        assertEquals(16, loader.getUsernameMaxLen());
        assertTrue(loader.getNotSameUsername());
    }

    @Test
    public void aUserLevelsPermissionsAreEditedPerTypeAndChannelAndSaved() throws Exception {
        UserPasswordActivity[] users = new UserPasswordActivity[1];
        openUser(users);
        UserPasswordActivity user = users[0];
        DataTestSupport.forgetLastLaunch();
        // The user-permission entry on the password page starts the permission screen with the
        // same user key ADMIN.
        SettingsMenu.tapOn(user, SystemPages.string(R.string.IDS_USER_PERMISSION));
        Intent intent = shadowOf(user).getNextStartedActivity();
        assertEquals("ADMIN", intent.getStringExtra(UserPasswordActivity.USER_KEY));
        UserPermissionActivity host = Robolectric.buildActivity(UserPermissionActivity.class, intent).setup().get();
        ViewGroup rows = SettingsMenu.rows(host);
        // Six boxes: four plain permissions and the two range channels. Only audio at 0 and
        // parameter at 2 are identified by text here.
        assertTrue(Devices.await(() -> rows.getChildCount() == 6));
        assertEquals(SystemPages.string(R.string.IDS_SETTINGS_SYS_USER_AUDIO), ((CheckBox) rows.getChildAt(0)).getText().toString());
        CheckBox parameter = (CheckBox) rows.getChildAt(2);
        assertEquals(SystemPages.string(R.string.IDS_SETTINGS_SYS_USER_PARAMETER), parameter.getText().toString());
        assertFalse(parameter.isChecked());
        assertTrue(((CheckBox) rows.getChildAt(4)).isChecked());
        // parameter starts unchecked from the stored false, so one click turns it on.
        parameter.performClick();
        // Row 5 starts unchecked. Clicking it is what makes liveChannel go from CH1 alone to two
        // entries in the saved body.
        rows.getChildAt(5).performClick();

        host.findViewById(R.id.title_bar_save).performClick();
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page(USER + "/Permission").getJSONObject("userInfo").getJSONObject("ADMIN").getJSONObject("permission");
        assertTrue(saved.getBoolean("parameter"));
        assertEquals(2, saved.getJSONArray("liveChannel").length());
    }
}
