package com.dallatia.camviewplus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.RemoteSettingMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import v1.ExpandableSettingItem;
import v1.SettingItem;
import v1.SettingItemEntity;

/** Test support: a settings page reached by taps on the device's remote settings menu. */
public final class SettingsMenu {
    private SettingsMenu() {
    }

    /** The device's page list (the member text for a stand-in's pages): one top entry, one group, its pages. */
    public static String pageList(String main, String group, String... pages) {
        StringBuilder names = new StringBuilder();
        for (String page : pages) {
            names.append(names.length() == 0 ? "" : ",").append('"').append(page).append('"');
        }
        return "\"/API/SystemInfo/DevicePage\":{\"main\":[{\"title\":\"" + main + "\",\"sub\":[{\"title\":\"" + group
                + "\",\"page\":[" + names + "]}]}]}";
    }

    /**
     * Opens the menu for the device (in the app's list) from its row on the live page, taps the top entry shown as {@code mainLabel}, expands the
     * groups and taps the entry of the device page {@code page}; the screen it starts must be
     * {@code screen}, which is then set up from the menu's Intent and given back.
     */
    public static <A extends Activity> A open(RSDevice device, String mainLabel, String page, Class<A> screen) throws Exception {
        Intent started = tap(device, mainLabel, page);
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the menu entry " + page + " started " + started);
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps the entry as {@link #open} does and gives the Intent it started (null when none). */
    public static Intent tap(RSDevice device, String mainLabel, String page) throws Exception {
        if (!Devices.await(() -> device.getDeviceAbility() != null)) {
            throw new AssertionError("the device told no abilities");
        }
        // The device row's menu on the live page opens the remote settings.
        RemoteSettingMenuActivity menu = Launcher.open(RemoteSettingMenuActivity.class, Launcher.fromDeviceMenu(Launcher.start(), device,
                RuntimeEnvironment.getApplication().getString(R.string.menu_remote_settings)));
        RecyclerView main = menu.findViewById(R.id.rv_setting_main);
        if (!Devices.await(() -> main.getAdapter() != null && main.getAdapter().getItemCount() > 0)) {
            throw new AssertionError("the menu showed no entries");
        }
        row(main, position(main, item -> item instanceof SettingItemEntity && mainLabel.equals(((SettingItemEntity) item).getLabelText()))).performClick();
        if (!Devices.await(() -> menu.findViewById(R.id.rv_sub_contents) != null
                && ((RecyclerView) menu.findViewById(R.id.rv_sub_contents)).getAdapter().getItemCount() > 0)) {
            throw new AssertionError("the sub-menu showed no entries");
        }
        RecyclerView sub = menu.findViewById(R.id.rv_sub_contents);
        for (int i = 0; i < sub.getAdapter().getItemCount(); i++) {
            Object item = ((BaseQuickAdapter<?, ?>) sub.getAdapter()).getItem(i);
            if (item instanceof ExpandableSettingItem && !((ExpandableSettingItem) item).isExpanded()) {
                row(sub, i).performClick();
            }
        }
        int entry = position(sub, item -> item instanceof SettingItem && page.equals(((SettingItem) item).getKey()));
        DataTestSupport.forgetLastLaunch();
        row(sub, entry).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // The start is also listed among starts for a result; the page's own come after it.
        while (shadowOf(menu).getNextStartedActivityForResult() != null) {
            DataTestSupport.forgetLastLaunch();
        }
        DataTestSupport.forgetLastLaunch();
        return started;
    }

    private static int position(RecyclerView list, Predicate<Object> wanted) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (wanted.test(adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no such menu entry");
    }

    /** Lays the list out, as a frame would, and gives the row at that position. */
    public static View row(RecyclerView list, int position) {
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The editor that the caller started for a result last, set up from the caller's Intent. */
    public static <E extends Activity> E editor(Activity caller, Class<E> editor) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started == null || !editor.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("the page started " + (started == null ? null : started.intent));
        }
        lastEditor = started.intent;
        return Robolectric.buildActivity(editor, started.intent).setup().get();
    }

    /** Taps the editor's OK and hands what it returns to the caller, as the host would. */
    public static void confirm(Activity caller, Activity editor) {
        tapOn(editor, editor.getString(R.string.IDS_OK));
        shadowOf(caller).receiveResult(lastEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent lastEditor;

    /** Taps the button with that text in the dialog shown last. */
    public static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the button with that text on the page. */
    public static void tapOn(Activity page, String text) {
        tap(page.getWindow().getDecorView(), text);
    }

    /** Types the text into the field of the dialog shown last. */
    public static void typeInDialog(String text) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class::isInstance)).setText(text);
    }

    /** The rows of a page whose list scrolls (an editor's, a user's permissions). */
    public static ViewGroup rows(Activity page) {
        return (ViewGroup) ((ViewGroup) find(page.getWindow().getDecorView(), ScrollView.class::isInstance)).getChildAt(0);
    }

    private static void tap(View view, String text) {
        View button = find(view, v -> v instanceof TextView && v.hasOnClickListeners() && text.contentEquals(((TextView) v).getText()));
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
