package com.dallatia.camviewplus.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.usermanager.register.activity.ChooseRegionActivity;
import com.dallatia.camviewplus.usermanager.register.activity.ForgetPasswordActivity;
import com.dallatia.camviewplus.usermanager.register.activity.LoginActivity;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.standin.AccountStandIn;
import com.module.utils.PasswordChecker;
import com.obrora.uikit.edittext.CustomEditLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The forgotten password: a code to the e-mail, then a new password that follows the rules. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private AccountStandIn server;
    private ForgetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AccountStandIn();
        AppConfig.instance.setCloudServerUrl(server.getUrl());
        server.addAccount("ann@example.com", "gb", "Secret123");
        DataTestSupport.freshStart();
        // A guest opens sign-in from the launcher's menu, picks the region and taps the forgotten password.
        LoginActivity login = Launcher.open(LoginActivity.class, Launcher.fromMenu(Launcher.start(),
                RuntimeEnvironment.getApplication().getString(R.string.login_btn_login)));
        ((CustomEditLayout) login.findViewById(R.id.il_login_country)).getEditTextView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Robolectric records the picker start but does not run it; the intent is taken here so
        // that the picker can be opened by hand and its result fed back.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // The picker is also among the plain starts, before the forgotten password's.
        shadowOf(login).getNextStartedActivity();
        ChooseRegionActivity regions = Launcher.open(ChooseRegionActivity.class, picker);
        ListView list = (ListView) ((ViewGroup) regions.findViewById(android.R.id.content)).getChildAt(0);
        int row = 0;
        while (!"United Kingdom".equals(list.getItemAtPosition(row))) row++;
        list.performItemClick(null, row, row);
        // Robolectric does not carry a result from one activity to another, so the picker's result
        // code and intent are handed to sign-in directly.
        shadowOf(login).receiveResult(picker, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        // Idling the main looper runs the work that the region result and the link tap post before
        // the next step reads their effects.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = Launcher.open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private EditText input(int layout, boolean password) {
        // The custom layout holds a plain input and a password input under different ids, and the
        // flag picks which one to return.
        return ((CustomEditLayout) activity.findViewById(layout)).findViewById(password ? R.id.et_password_input : R.id.et_input);
    }

    /**
     * Reads the inline error line that the custom layout shows under its input, which is where the
     * rule checks report.
     */
    private String error(int layout) {
        return ((TextView) ((CustomEditLayout) activity.findViewById(layout)).findViewById(R.id.tv_error_text)).getText().toString();
    }

    /** Asks for a code for ann and waits until the screen takes it. */
    private void requestCode() throws InterruptedException {
        input(R.id.ed_account, false).setText("ann@example.com");
        TextView send = activity.findViewById(R.id.send_code_view);
        assertTrue(send.isEnabled());
        send.performClick();
        // The code field unlocking is the screen's sign that the server accepted the request, so
        // the wait stands in for the request's reply.
        assertTrue(Devices.await(() -> input(R.id.verification_code_ed, false).isEnabled()));
    }

    @Test
    public void aCodeAndANewPasswordResetIt() throws Exception {
        requestCode();
        TextView send = activity.findViewById(R.id.send_code_view);
        // the resend waits out the server's countdown
        assertFalse(send.isEnabled());
        // Right after sending, the button shows the seconds left, for example RETRY_AFTER_SECS 60
        // would show "60s".
        assertEquals(AccountStandIn.RETRY_AFTER_SECS + "s", send.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_sent_tip).getVisibility());
        // Advancing the main looper clock by the full countdown runs its posted steps down to the
        // end, which re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AccountStandIn.RETRY_AFTER_SECS));
        assertTrue(send.isEnabled());

        input(R.id.verification_code_ed, false).setText(server.sentCode("ann@example.com"));
        input(R.id.ed_new_password, true).setText("NewPass99");
        input(R.id.ed_confirm_password, true).setText("NewPass99");
        View confirm = activity.findViewById(R.id.btn_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.register_forget_password_tip), shadowOf(done).getMessage().toString());
        // The new password is checked on the server before the dialog is dismissed, so the reset
        // has already happened when the tip shows.
        assertEquals("NewPass99", server.password("ann@example.com"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePasswordRulesAndTheConfirmationHoldConfirmBack() throws Exception {
        requestCode();
        input(R.id.verification_code_ed, false).setText(server.sentCode("ann@example.com"));
        input(R.id.ed_new_password, true).setText("short1A");
        // "short1A" has seven characters, so the length rule fails first.
        assertEquals(activity.getString(R.string.person_center_pwd_too_length), error(R.id.ed_new_password));
        input(R.id.ed_new_password, true).setText("lettersonly");
        // "lettersonly" passes the length rule but has no digit, which gives the combination
        // error.
        assertEquals(activity.getString(R.string.person_center_error_message_password_combination_not_enough), error(R.id.ed_new_password));
        input(R.id.ed_new_password, true).setText("With space1");
        // The space breaks the format rule even though the length and mix are fine.
        assertEquals(activity.getString(R.string.person_center_pwd_format_error), error(R.id.ed_new_password));
        input(R.id.ed_new_password, true).setText("NewPass99");
        input(R.id.ed_confirm_password, true).setText("NewPass98");
        assertEquals(activity.getString(R.string.person_center_pwd_entered_twice), error(R.id.ed_confirm_password));
        // While the two entries differ, the confirm button stays disabled, so a mismatched reset
        // cannot be sent.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());

        // These checker calls pin the edges: eight characters is long enough, and letters with a
        // symbol count as a sufficient mix.
        assertTrue(new PasswordChecker().isLengthValid("12345678"));
        assertFalse(new PasswordChecker().isCombinationInsufficient("abc-defg"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        requestCode();
        // The wrong code only has to differ from the issued one: if the server sent "000000" the
        // test types "111111", otherwise "000000".
        String wrong = "000000".equals(server.sentCode("ann@example.com")) ? "111111" : "000000";
        input(R.id.verification_code_ed, false).setText(wrong);
        input(R.id.ed_new_password, true).setText("NewPass99");
        input(R.id.ed_confirm_password, true).setText("NewPass99");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Devices.await(() -> activity.getString(R.string.account_error_verification_code).equals(Toasts.latestText())));
        // The refused code must leave the seeded password in place on the server.
        assertEquals("Secret123", server.password("ann@example.com"));
    }
}
