/*
 * Shows a license-plate search built in code: a text field, an OK button, a message line, a
 * results text and a load-more button are added to the page's content layout. A PlateEventManager,
 * held as a BaseEventManager, gets the device and this activity as its callback, then loads the
 * groups; onGroupCallback keeps their channels for later searches. Each OK clears the list and
 * searches the typed plate over those channels with no time span. Each page of results is
 * appended, the whole list is redrawn, and load-more is enabled while the result says there is
 * more.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.ai.event;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.GroupSelectItem;
import com.dallatia.network.dallatia.bean.ai.ApiSnapedObjInfoBean;

import java.util.ArrayList;
import java.util.List;

import result.SnapedObjResponseBean;

/**
 * Searches the device's AI events of the Intent's "event_type" (2: license plates) and lists what
 * it finds, a page at a time. The groups are loaded first; a search runs over all of them, on
 * the plate text typed (none: any plate).
 */
public class EventSearchActivity extends DialogBaseActivity implements EventResultCallback {
    /** The event type of license plates. */
    public static final int EVENT_TYPE_PLATE = 2;
    private BaseEventManager manager;
    private EditText plate;
    private TextView results;
    private TextView message;
    private Button more;
    private final List<ApiSnapedObjInfoBean> found = new ArrayList<>();
    private List<String> channels = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_blank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key defaults to -1 when the Intent lacks it. Without a device, or for any event type
        // but 2, the page ends before its views and manager are made, which is why onDestroy
        // checks the manager for null.
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null || getIntent().getIntExtra("event_type", 0) != EVENT_TYPE_PLATE) {
            finish();
            return;
        }
        setTitle(getIntent().getStringExtra("event_title"));
        LinearLayout layout = findViewById(R.id.page_content);
        plate = new EditText(this);
        Button search = new Button(this);
        search.setText(R.string.IDS_OK);
        message = new TextView(this);
        results = new TextView(this);
        more = new Button(this);
        more.setText(R.string.remote_pages_load_more);
        // Stays disabled until a result page reports that it has more.
        more.setEnabled(false);
        layout.addView(plate);
        layout.addView(search);
        layout.addView(message);
        layout.addView(results);
        layout.addView(more);

        manager = new PlateEventManager();
        manager.setDevice(device);
        manager.setOnEventResultCallback(this);
        // found is cleared first because onSearchResult only appends to it, and setSearchCondition
        // puts paging back to index 0. The channels are those of the last onGroupCallback, or an
        // empty list if it has not come yet, and both times are null.
        search.setOnClickListener(v -> {
            found.clear();
            results.setText("");
            manager.setSearchCondition(channels, null, null);
            manager.setLicensePlate(plate.getText().toString());
            manager.doSearch();
        });
        more.setOnClickListener(v -> manager.loadMore());
        // The callback is set before this first load; the base class's report helpers drop any
        // report while their listener is null.
        manager.loadPreData();
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            manager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGroupCallback(GroupSelectItem groupItem, List<String> channels) {
        this.channels = channels == null ? new ArrayList<>() : channels;
        message.setText(groupItem.getLabelText());
    }

    @Override
    public void onSearchResult(SnapedObjResponseBean result) {
        // Pages accumulate and all are redrawn: after a first page of 10 and a second of 5, 15
        // lines show, each with plate, channel and start time split by spaces; trim drops the
        // final newline.
        found.addAll(result.getData().getSnapedObjInfo());
        StringBuilder text = new StringBuilder();
        for (ApiSnapedObjInfoBean item : found) {
            text.append(item.getPlateText()).append(' ').append(item.getChn()).append(' ').append(item.getStartTime()).append('\n');
        }
        results.setText(text.toString().trim());
        more.setEnabled(result.isHasMore());
    }

    @Override
    public void onError(String text) {
        message.setText(text);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
