package com.dallatia.camviewplus.remotesetting.pages;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Test support for the settings pages: a device stand-in in the app's list, a page opened for it, its rows. */
final class Pages {
    private Pages() {
    }

    /** A fresh app with one device (admin / pw, the login document given) holding the pages given. */
    static DeviceStandIn device(File dir, String login, String pages) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + ",\"pages\":" + pages + "}");
    }

    /** Opens the page for the stand-in's record, added to the app's devices. */
    static <A extends Activity> A open(DeviceStandIn standIn, Class<A> page, Intent extras) throws Exception {
        RSDevice device = WebScreens.addDevice(standIn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The rows the page shows now. */
    @SuppressWarnings("unchecked")
    static List<MultiItemEntity> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.page_rows_list);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    /** The row titled so, or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T row(Activity page, int title) {
        for (MultiItemEntity row : rows(page)) {
            if (row instanceof BaseSettingItem && page.getString(title).equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (T) row;
            }
        }
        return null;
    }
}
