/*
 * Checks what the base fragment adds on top of the activity. LandScreen starts with an unspecified
 * orientation, and adding fragments to it switches the host to portrait. A Page puts an unread
 * badge on its title once its view exists; the badge follows AlarmInfoRepostiory.unreadCount until
 * the host pauses, then keeps its last number. getActivityViewModel returns the instance scoped to
 * the host, shared by both pages and by a ViewModelProvider on the screen, while
 * getFragmentViewModel gives each fragment its own.
 */
package com.dallatia.camviewplus.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.badgeview.Badge;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Holds no data; the test compares only which instance each scope returns.
     */
    public static class SharedModel extends ViewModel {
    }

    /** A page that shows the unread badge on its title, as the app's pages do. */
    public static class Page extends TestScreens.BackFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Done in onViewCreated so main_title already exists in the page's view.
            initBadge(requireContext(), view.findViewById(R.id.main_title));
        }

        /**
         * The model from the host activity's scope.
         */
        SharedModel activityModel() {
            return getActivityViewModel(SharedModel.class);
        }

        /**
         * The model from this fragment's own scope.
         */
        SharedModel fragmentModel() {
            return getFragmentViewModel(SharedModel.class);
        }
    }

    @Test
    public void fragmentForcesPortraitBadgesAndSharesActivityModels() {
        ActivityController<TestScreens.LandScreen> controller =
                Robolectric.buildActivity(TestScreens.LandScreen.class).setup();
        TestScreens.LandScreen screen = controller.get();
        // Unspecified before any fragment is added, so the later switch to portrait comes from the
        // fragments.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());

        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(2);
        Page page = new Page();
        Page other = new Page();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).add(android.R.id.content, other).commitNow();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        Badge badge = BaseActivityTest.badgeOver(page.requireView().findViewById(R.id.main_title));
        assertEquals(2, badge.getBadgeNumber());
        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(6);
        assertEquals(6, badge.getBadgeNumber());

        // After a pause the old badge is let go and no longer follows the count.
        controller.pause();
        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(8);
        // Still 6 after the count moved to 8.
        assertEquals(6, badge.getBadgeNumber());

        assertSame(page.activityModel(), other.activityModel());
        assertSame(page.activityModel(), new ViewModelProvider(screen).get(SharedModel.class));
        // Each fragment gets its own instance from its own scope.
        assertNotSame(page.fragmentModel(), other.fragmentModel());
    }
}
