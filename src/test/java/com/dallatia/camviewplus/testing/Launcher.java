package com.dallatia.camviewplus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.databinding.LiveDeviceItemBinding;
import com.dallatia.camviewplus.databinding.LivevideoviewerBinding;
import com.dallatia.camviewplus.live.LiveVideoView;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test support: a screen reached as a user reaches it, by taps from the launcher: the title bar's
 * menu, or a device row's menu (its long press); the screen is built from the Intent the app started.
 */
public final class Launcher {
    private Launcher() {
    }

    private static final List<ActivityController<?>> PAGES = new ArrayList<>();

    /**
     * The launcher activity (MainActivityTest checks that the manifest names it), started. The
     * screens an earlier test started (an earlier Application, whose host is gone) stop hearing
     * the app's events, as their process would have ended.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity start() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object old : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (old instanceof Activity && ((Activity) old).getApplication() != RuntimeEnvironment.getApplication()) {
                    EventBus.getDefault().unregister(old);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PAGES.removeIf(old -> old.get().getApplication() != RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        PAGES.add(page);
        idle();
        return page.get();
    }

    /** Closes the pages this app started or opened, as leaving them would. */
    public static void closeAll() {
        PAGES.removeIf(old -> old.get().getApplication() != RuntimeEnvironment.getApplication());
        for (ActivityController<?> page : PAGES) {
            page.pause().stop().destroy();
        }
        PAGES.clear();
    }

    /** Taps the title bar's menu button, then the menu items with these texts; gives what the app started. */
    public static Intent fromMenu(MainActivity page, String... items) throws ReflectiveOperationException {
        page.findViewById(R.id.iv_title_menu).performClick();
        return tapAll(page, items);
    }

    /** Long-presses the device's row, then taps the menu items with these texts; gives what the app started. */
    public static Intent fromDeviceMenu(MainActivity page, RSDevice device, String... items) throws ReflectiveOperationException {
        row(page, device).rootLayout.performLongClick();
        return tapAll(page, items);
    }

    /** The device's row on the live page, laid out. */
    public static LiveDeviceItemBinding row(MainActivity page, RSDevice device) {
        RecyclerView list = page.findViewById(R.id.rv_live_devices);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            LiveDeviceItemBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row != null && row.getViewModel().getRsDevice() == device) {
                return row;
            }
        }
        throw new AssertionError("no row for " + device.getModel().getDevName());
    }

    /** The page's live tile, as its layout holds it. */
    public static LiveVideoView tile(MainActivity page) {
        return page.findViewById(R.id.live_video_view);
    }

    /** The binding of the page's live tile (the child laid out by it; the video surface is another). */
    public static LivevideoviewerBinding tileBinding(MainActivity page) {
        LiveVideoView tile = tile(page);
        for (int i = 0; i < tile.getChildCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(tile.getChildAt(i));
            if (binding instanceof LivevideoviewerBinding) {
                return (LivevideoviewerBinding) binding;
            }
        }
        throw new AssertionError("the tile has no layout");
    }

    /** Builds the screen from the Intent the app started, as the host would; closeAll closes it. */
    public static <A extends Activity> A open(Class<A> screen, Intent started) {
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError(screen.getSimpleName() + " was not started: " + started);
        }
        ActivityController<A> page = Robolectric.buildActivity(screen, started).setup();
        PAGES.add(page);
        idle();
        return page.get();
    }

    private static Intent tapAll(Activity page, String... items) throws ReflectiveOperationException {
        // The app starts one screen at a time: forget the last start, as a user's pause would.
        DataTestSupport.forgetLastLaunch();
        idle();
        for (String item : items) {
            tapMenuItem(item);
        }
        Intent started = shadowOf(page).getNextStartedActivity();
        // A start is also kept among the starts for a result: the screen's own come next.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            idle();
        }
        // The user then pauses before the screen's own taps.
        DataTestSupport.forgetLastLaunch();
        return started;
    }

    /** Taps the item with that text in the menu shown last. */
    public static void tapMenuItem(String text) {
        int i = menuItems().indexOf(text);
        if (i < 0) {
            throw new AssertionError("no menu item " + text);
        }
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.obrora.uikit.R.id.rv_menu)).getChildAt(i).performClick();
        idle();
    }

    /** The texts of the menu shown last, in their order, laid out. */
    public static List<String> menuItems() {
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(com.obrora.uikit.R.id.rv_menu);
        layout(items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i).findViewById(com.obrora.uikit.R.id.tv_menu)).getText().toString());
        }
        return texts;
    }

    private static void layout(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
