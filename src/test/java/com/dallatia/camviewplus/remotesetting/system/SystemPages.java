package com.dallatia.camviewplus.remotesetting.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Test support for the system settings pages: a recorder stand-in with pages, the page's intent, dialogs. */
final class SystemPages {
    private SystemPages() {
    }

    /** A fresh start with a recorder (admin / pw) whose pages are the JSON members given. */
    static DeviceStandIn recorder(File dir, String pages) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":4,\"device type\":1,"
                + "\"http api\":true},\"pages\":{" + pages + "}}");
    }

    static RSDevice add(DeviceStandIn standIn) throws Exception {
        return WebScreens.addDevice(standIn);
    }

    /** The intent the system sub-menu starts a page with. */
    static Intent open(Class<?> page, RSDevice device) {
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("DevicePrimaryKey", device.getModel().getPrimaryKey());
    }

    /** Lays the list out and gives the row at the position. */
    static View row(RecyclerView list, int position) {
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the button with that text in the dialog shown last. */
    static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((TextView) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
