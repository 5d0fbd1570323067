/*
 * Opens a saved device's live view, taps the tile's PTZ icon and drives the panel that appears in
 * the live panel container, checking each control against the last PTZ control request the device
 * records. Both tests reach the panel's binding through the container's first child and wait for
 * requests with awaitCommand. The second test runs under an Arabic locale, so the right-to-left
 * layout variant is inflated. tearDown calls LivePage.stopAll after every test so no live page
 * outlasts its test.
 */
package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.tutorialview.LiveTutorialView;
import com.dallatia.camviewplus.customwidget.tutorialview.TutorialViewStateStore;
import com.dallatia.camviewplus.databinding.LivePtzToolBinding;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dallatia.camviewplus.databinding.LivePtzToolBindingLdrtlImpl;
import com.dallatia.camviewplus.testing.Launcher;

@RunWith(RobolectricTestRunner.class)
public class PtzPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        LivePage.stopAll();
    }

    /** Waits for the device's PTZ control page to hold the command (and the number, if any). */
    private static JSONObject awaitCommand(String command) throws InterruptedException {
        // Polls with Devices.await until the page at the PTZ control path exists and its "cmd"
        // equals command, then returns that JSON. The one-element array carries the value out of
        // the lambda, which can only capture effectively final locals. A wait that never matches
        // fails the assertion with the command as its message.
        JSONObject[] last = new JSONObject[1];
        assertTrue(command, Devices.await(() -> {
            last[0] = LivePage.standIn().page("/API/PreviewChannel/PTZ/Control");
            return last[0] != null && command.equals(last[0].optString("cmd"));
        }));
        return last[0];
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Builds a single touch at (1, 1) whose down time and event time are both now, with no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        LivePage.idle();
    }

    private static void tapItem(RecyclerView list, int position) {
        // RecyclerView creates its child views only during measure and layout, so the list first
        // gets an exact 1080 by 200 size. getChildAt counts visible children, and that count
        // matches the adapter position here because the list has not scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.getChildAt(position).performClick();
    }

    @Test
    public void ptzToolOpensThePanelWhoseControlsMoveTheCamera() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Mast", "", "");
        MainActivity activity = LivePage.playing(device);
        // Tapping the tile's PTZ icon inflates the panel as the first child of the live panel
        // container.
        Launcher.tileBinding(activity).ptzView.performClick();
        LivePage.idle();
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        LivePtzToolBinding ptz = DataBindingUtil.getBinding(panel.getChildAt(0));
        PtzToolViewModel model = ptz.getViewModel();
        // Opening the panel for the first time records that the PTZ tutorial was shown and fills
        // the tutorial view with six children.
        assertTrue(TutorialViewStateStore.hasShowPTZ(activity));
        assertEquals(6, activity.getTutorialView().getChildCount());
        assertTrue(LiveTutorialView.isShowPTZTutorialView(activity));

        assertEquals(View.VISIBLE, ptz.ptzControlLayout.getVisibility());
        // Pressing the up button sends "Up" for channel CH1 and releasing it sends "Stop". Zoom in
        // follows the same press-and-release pattern.
        touch(ptz.upRepeat, MotionEvent.ACTION_DOWN);
        assertEquals("CH1", awaitCommand("Up").getString("channel"));
        touch(ptz.upRepeat, MotionEvent.ACTION_UP);
        awaitCommand("Stop");
        touch(ptz.zoomInRepeat, MotionEvent.ACTION_DOWN);
        awaitCommand("ZoomIn");
        touch(ptz.zoomInRepeat, MotionEvent.ACTION_UP);
        awaitCommand("Stop");

        ptz.speedupButton.performClick();
        // executePendingBindings applies the bound visibility changes at once instead of on the
        // next frame, so the asserts below see them.
        ptz.executePendingBindings();
        assertEquals(View.VISIBLE, ptz.speedupLayout.getVisibility());
        assertEquals(View.GONE, ptz.ptzControlLayout.getVisibility());
        // A progress three above SPEED_MAX still leaves the model at SPEED_MAX, and that speed
        // travels with the next preset command.
        ptz.speedupSeekBar.setProgress(PtzToolViewModel.SPEED_MAX + 3);
        assertEquals(PtzToolViewModel.SPEED_MAX, model.getSpeed());

        ptz.presetButton.performClick();
        ptz.executePendingBindings();
        assertEquals(View.VISIBLE, ptz.presetLayout.getVisibility());
        // Tapping the row at position 2 sends preset 3, so positions count from zero and preset
        // numbers from one. The cruise row at position 1 below likewise sends cruise 2.
        tapItem(ptz.presetLayout, 2);
        JSONObject preset = awaitCommand("Preset");
        assertEquals(3, preset.getInt("preset"));
        assertEquals(PtzToolViewModel.SPEED_MAX, preset.getInt("speed"));

        ptz.cruiseButton.performClick();
        ptz.executePendingBindings();
        // Switching to cruise hides the preset list.
        assertEquals(View.GONE, ptz.presetLayout.getVisibility());
        tapItem(ptz.cruiseLayout, 1);
        assertEquals(2, awaitCommand("Cruise").getInt("cruise"));

        ptz.autoFocusButton.performClick();
        awaitCommand("AutoFocus");
        ptz.adjustButton.performClick();
        ptz.executePendingBindings();
        assertEquals(View.VISIBLE, ptz.adjustLayout.getVisibility());
        // A second tap on adjust closes its layout and brings back the direction pad.
        ptz.adjustButton.performClick();
        ptz.executePendingBindings();
        assertEquals(View.GONE, ptz.adjustLayout.getVisibility());
        assertEquals(View.VISIBLE, ptz.ptzControlLayout.getVisibility());

        ptz.autoCruiseButton.performClick();
        awaitCommand("AutoCruise");
        // Closing the panel while auto cruise runs sends "StopAutoCruise" and removes the panel
        // from its container.
        ptz.closeButton.performClick();
        awaitCommand("StopAutoCruise");
        assertEquals(0, panel.getChildCount());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftPanelMovesTheCameraToo() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Pole", "", "");
        MainActivity activity = LivePage.playing(device);
        Launcher.tileBinding(activity).ptzView.performClick();
        LivePage.idle();
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        LivePtzToolBinding ptz = DataBindingUtil.getBinding(panel.getChildAt(0));
        // The "ar" qualifier gives a right-to-left locale, so data binding inflates the
        // layout-direction variant and returns its LdrtlImpl binding.
        assertTrue(ptz instanceof LivePtzToolBindingLdrtlImpl);

        touch(ptz.ptzLeftButton, MotionEvent.ACTION_DOWN);
        awaitCommand("Left");
        touch(ptz.ptzLeftButton, MotionEvent.ACTION_UP);
        awaitCommand("Stop");
        // In this variant the speed button shows speedLayout rather than speedupLayout.
        ptz.speedupButton.performClick();
        ptz.executePendingBindings();
        assertEquals(View.VISIBLE, ptz.speedLayout.getVisibility());
        ptz.closeButton.performClick();
        assertEquals(0, panel.getChildCount());
    }
}
