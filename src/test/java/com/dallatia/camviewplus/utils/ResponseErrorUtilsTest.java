/*
 * Checks how ResponseErrorUtils.showError turns a server reply into feedback on MainActivity. Some
 * error codes give a toast. Others give a non-cancelable dialog built from the reply's channel or
 * limit data. A known reason text gives its own toast or dialog. An unknown code or a null reply
 * falls back to a generic toast. Replies are parsed from JSON with Gson into
 * ApiResponse<ResponseData>, and dialog content is read through the custom dialog's title, message
 * and actions views. showErrorDialog is also checked: tapping its confirm button must call the
 * listener and then close the dialog.
 */
package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.testing.Toasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apimodel.ApiResponse;
import response.ResponseData;

@RunWith(RobolectricTestRunner.class)
public class ResponseErrorUtilsTest {
    /**
     * A new MainActivity for each test, used as the context for every toast and dialog.
     */
    private Activity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The TypeToken keeps the generic argument, so Gson fills ResponseData for the payload instead
     * of a raw map.
     */
    private static ApiResponse<ResponseData> reply(String json) {
        return new Gson().fromJson(json, new TypeToken<ApiResponse<ResponseData>>() {}.getType());
    }

    /**
     * Reads the text of the TextView with the given id in a shown dialog; if no view has that id,
     * the cast or call throws and the test fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void errorCodeChoosesToastOrDialog() {
        ResponseErrorUtils.showError(screen, reply("{\"errorCode\":\"no_permission\"}"));
        assertEquals("No permission", Toasts.latestText());
        // This code must produce only the toast, with no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());

        ResponseErrorUtils.showError(screen, reply("{\"errorCode\":\"part_failed\",\"chErrorCode\":"
                + "[{\"channel\":\"CH1\",\"mutualArray\":[\"FD\",\"CC\",\"XYZ\"]}]}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Channel setup error", text(dialog, R.id.custom_dialog_title));
        // Example: a mutualArray of FD, CC and XYZ is expected in brackets after the channel name.
        // The list opens with a prompt, shows the two known codes as feature names and keeps the
        // unknown code XYZ as given.
        assertEquals("CH1(Please turn off,Face detection,Cross counting,XYZ)",
                text(dialog, R.id.custom_dialog_message));
        ViewGroup actions = dialog.findViewById(R.id.custom_dialog_actions);
        assertEquals("Confirm", ((TextView) actions.getChildAt(0)).getText().toString());
        // The dialog cannot be dismissed by cancelling, so the confirm click is the way it must
        // close.
        assertFalse(shadowOf(dialog).isCancelable());
        actions.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());

        ResponseErrorUtils.showError(screen, reply("{\"errorCode\":\"part_failed\",\"chErrorCode\":"
                + "[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]}"));
        // Channels without a mutualArray are expected to be listed by name alone, joined by
        // commas.
        assertEquals("CH1,CH2", text(ShadowDialog.getLatestDialog(), R.id.custom_dialog_message));

        ResponseErrorUtils.showError(screen, reply("{\"errorCode\":\"pid_lcd_pd_fd_chn_limit\","
                + "\"data\":{\"maxLimitNum\":4,\"fdChannel\":[\"CH1\",\"CH2\"],\"pdvdChannel\":[\"CH3\"]}}"));
        // The limit message is expected as lines joined with System.lineSeparator(): first the
        // line built from maxLimitNum 4, then one line for each channel list.
        String sep = System.lineSeparator();
        assertEquals("At most 4 channels can use this AI function" + sep + "Face detection: CH1,CH2"
                        + sep + "Pedestrian and vehicle detection: CH3",
                text(ShadowDialog.getLatestDialog(), R.id.custom_dialog_message));
    }

    @Test
    public void reasonOrNothingKnownGivesItsToast() {
        ResponseErrorUtils.showError(screen, reply("{\"reason\":\"StartTime and EndTime can't same!\"}"));
        // The reason text is not shown as sent; it is replaced by a rewritten sentence.
        assertEquals("The start time cannot be the same as the end time", Toasts.latestText());
        // Clears the recorded toasts so the next check cannot pass on the previous toast.
        ShadowToast.reset();
        ResponseErrorUtils.showError(screen, reply("{\"errorCode\":\"busy\"}"));
        assertEquals("Save failed", Toasts.latestText());
        ShadowToast.reset();
        // A null reply gets the same fallback toast as an unknown error code.
        ResponseErrorUtils.showError(screen, null);
        assertEquals("Save failed", Toasts.latestText());

        ResponseErrorUtils.showError(screen, reply("{\"reason\":\"Please close WDR/DWDR!\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This reason opens a dialog titled Notice instead of a toast.
        assertEquals("Notice", text(dialog, R.id.custom_dialog_title));
        assertEquals("Please turn off WDR/DWDR first", text(dialog, R.id.custom_dialog_message));
    }

    @Test
    public void confirmButtonCallsTheListenerThenCloses() {
        // A one-element array, so the lambda can set a flag that the test reads afterwards.
        boolean[] confirmed = {false};
        ResponseErrorUtils.showErrorDialog(screen, "Title", "Body", () -> confirmed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.custom_dialog_actions)).getChildAt(0).performClick();
        // Runs the work queued on the main looper, so anything posted by the click has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
