/*
 * Checks behaviour that the base activity gives every screen, using TestScreens subclasses. A
 * built screen shows its content with the app name as title, fits system windows, keeps the screen
 * on unless the saved configLockScreen value is false, and asks for portrait. Its badge follows
 * AlarmInfoRepostiory.unreadCount live. A second startActivity inside a short window is dropped.
 * Back goes to a fragment first and finishes the screen only when the fragment lets it through.
 * EventScreen shows that EventBus delivery happens once per post while the screen is registered
 * and stops after it unregisters.
 */
package com.dallatia.camviewplus.base;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.badgeview.Badge;
import com.dallatia.camviewplus.customwidget.tutorialview.TutorialView;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that takes bus events while registered. */
    public static class EventScreen extends TestScreens.Screen {
        /**
         * Kept in order of delivery, so the test can show that registering twice still gives one
         * copy of each post.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    /**
     * initBadge puts the Badge beside its target in the same parent, so the parent's children are
     * searched; returns null when no Badge is there. BaseFragmentTest uses it too.
     */
    public static Badge badgeOver(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof Badge) return (Badge) frame.getChildAt(i);
        }
        return null;
    }

    @Test
    public void screenShowsContentKeepsScreenOnBadgesAndDropsRepeatLaunches() throws Exception {
        TestScreens.Screen screen = Robolectric.buildActivity(TestScreens.Screen.class).setup().get();
        TextView title = screen.findViewById(R.id.main_title);
        assertEquals(screen.getString(R.string.app_name), title.getText().toString());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The content view's first child is the one that fits system windows.
        assertTrue(content.getChildAt(0).getFitsSystemWindows());
        assertTrue((screen.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // After initBadge the badge follows each new unreadCount, 4 and then 9, without another
        // call.
        screen.initBadge(screen, title);
        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(4);
        Badge badge = badgeOver(title);
        assertEquals(4, badge.getBadgeNumber());
        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(9);
        assertEquals(9, badge.getBadgeNumber());

        // Clears the record of the last launch so an earlier start cannot make this first one
        // count as a repeat.
        DataTestSupport.forgetLastLaunch();
        Intent open = new Intent(screen, MainActivity.class);
        screen.startActivity(open);
        screen.startActivity(open);
        // Two starts in a row: only the first is recorded, and the second is dropped.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After 300 ms of looper time the same intent is accepted again, so the drop window is no
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.startActivity(open);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void screenIsPortraitWithLoadingDialogBusAndTutorialHelpers() {
        EventScreen screen = Robolectric.buildActivity(EventScreen.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        screen.getLoadingDialog().show();
        assertTrue(screen.getLoadingDialog().isShowing());
        screen.getLoadingDialog().dismiss();

        screen.registerEvent();
        // A second register is harmless: one post still arrives once, and after unRegisterEvent
        // nothing more arrives.
        screen.registerEvent();
        EventBus.getDefault().post("refresh");
        assertEquals(Collections.singletonList("refresh"), screen.events);
        screen.unRegisterEvent();
        EventBus.getDefault().post("again");
        assertEquals(1, screen.events.size());

        ViewGroup content = screen.findViewById(android.R.id.content);
        TutorialView tutorial = new TutorialView(screen);
        content.addView(tutorial);
        screen.setTutorialView(tutorial);
        // Takes the view out of its parent and clears the screen's reference to it.
        screen.removeTutorialView();
        assertNull(tutorial.getParent());
        assertNull(screen.getTutorialView());
    }

    @Test
    public void savedLockScreenOffClearsKeepScreenOn() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved before the screen is built; the first test shows the flag is already in place by
        // the end of setup.
        SharedPrefsUtils.setBoolean(app, "configLockScreen", false);
        TestScreens.Screen screen = Robolectric.buildActivity(TestScreens.Screen.class).setup().get();
        assertEquals(0, screen.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void backGoesToTheFragmentFirst() {
        TestScreens.Screen screen = Robolectric.buildActivity(TestScreens.Screen.class).setup().get();
        TestScreens.BackFragment fragment = new TestScreens.BackFragment();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // BackFragment takes the first back itself and the screen stays open; once intercept is
        // false, the next back still reaches the fragment and then finishes the screen.
        screen.onBackPressed();
        assertEquals(1, fragment.backs);
        assertFalse(screen.isFinishing());
        fragment.intercept = false;
        screen.onBackPressed();
        assertEquals(2, fragment.backs);
        assertTrue(screen.isFinishing());
    }
}
