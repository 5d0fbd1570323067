/*
 * Checks the dialog layer of the base activity through TestScreens.DialogScreen, advancing the
 * main looper clock by hand. A shown progress dialog closes itself once 30 seconds of looper time
 * have passed and counts one timeout; dismissing it earlier drops that timeout. A
 * LifecycleViewModel whose viewEvent is passed to addViewObserve drives the same screen: its
 * dialog show and dismiss, a show-toast event and a startActivity each come out as the matching
 * screen action after the looper runs.
 */
package com.dallatia.camviewplus.base;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.customwidget.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import com.dallatia.camviewplus.testing.Toasts;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogBaseActivityTest {

    /**
     * Moves the main looper clock forward and runs the tasks that fall due; idle(0) runs only
     * those due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressDialogClosesItselfAfterThirtySeconds() {
        TestScreens.DialogScreen screen =
                Robolectric.buildActivity(TestScreens.DialogScreen.class).setup().get();
        screen.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        idle(29_000);
        // Still open at 29 s; the extra 1 s brings it to 30 s, when it closes and the timeout
        // count becomes 1.
        assertTrue(dialog.isShowing());
        idle(1_000);
        assertFalse(dialog.isShowing());
        assertEquals(1, screen.timeouts);

        // Closed in time, the dialog's timeout is dropped with it.
        screen.callShowProgressDialog();
        idle(0);
        // The same dialog instance opens again, so the screen reuses it.
        assertTrue(dialog.isShowing());
        screen.callDismissProgressDialog();
        idle(30_000);
        assertFalse(dialog.isShowing());
        // Thirty seconds after an early dismiss the count is still 1, so no timeout fired.
        assertEquals(1, screen.timeouts);
    }

    @Test
    public void viewModelEventsBecomeDialogToastAndNavigation() throws Exception {
        TestScreens.DialogScreen screen =
                Robolectric.buildActivity(TestScreens.DialogScreen.class).setup().get();
        LifecycleViewModel model = new LifecycleViewModel();
        // Ties the model's events to the screen, which carries them out on the main looper.
        screen.addViewObserve(model.viewEvent);

        model.showProgressDialog();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        model.dismissProgressDialog();
        idle(0);
        assertFalse(dialog.isShowing());

        // Of type show toast, with the data as the toast's text.
        model.setViewEvent(new ViewEvent<>("show toast", "Saved"));
        idle(0);
        assertEquals("Saved", Toasts.latestText());

        // Clears the last launch so the debounce in startActivity cannot drop this start.
        DataTestSupport.forgetLastLaunch();
        Intent open = new Intent(screen, MainActivity.class);
        model.startActivity(open);
        idle(0);
        // The screen starts exactly the intent the model passed.
        assertEquals(open, shadowOf(screen).getNextStartedActivity());
    }
}
