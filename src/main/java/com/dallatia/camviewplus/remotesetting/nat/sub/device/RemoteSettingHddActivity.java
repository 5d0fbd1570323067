/*
 * Builds the disk page in code inside page_content and wires each view to HddSettingViewModel
 * through LiveData observers and listeners. The view model's disk list fills both the summary text
 * and the disk spinner, and it also resets the eSATA box and the overwrite choice from the first
 * disk. Save and format only forward to the view model; formatting sends the typed password and
 * the picked disk's index.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

import java.util.ArrayList;
import java.util.List;

import hdd.HddItemInfo;

/**
 * The recorder's disks: the overwrite choice, eSATA recording, the disk list, and formatting the
 * disk picked with the admin password. The page is {@link HddSettingViewModel}; it loads as it is
 * made.
 */
public class RemoteSettingHddActivity extends DialogBaseActivity {
    /** The kind of format the page orders. */
    static final String FORMAT_TYPE = "Format";
    private HddSettingViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_blank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown "DevicePrimaryKey" (read as -1) finds no device, and the page
        // closes before any views are built.
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null) {
            finish();
            return;
        }
        LinearLayout layout = findViewById(R.id.page_content);
        Spinner overwrite = new Spinner(this);
        CheckBox esata = new CheckBox(this);
        TextView disks = new TextView(this);
        Spinner disk = new Spinner(this);
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button save = new Button(this);
        save.setText(R.string.remote_pages_save);
        Button format = new Button(this);
        format.setText(R.string.remote_pages_format);
        layout.addView(overwrite);
        layout.addView(esata);
        layout.addView(disks);
        layout.addView(disk);
        layout.addView(password);
        layout.addView(save);
        layout.addView(format);

        // A new view model is made on each onCreate. Data posted before the observers below attach
        // is still delivered when they do, since LiveData passes on its latest value.
        viewModel = new HddSettingViewModel(this, device);
        // Each new list of overwrite choices replaces the spinner's adapter.
        viewModel.getOverWriteMutable().observe(this, choices ->
                overwrite.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices)));
        overwrite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this for the spinner's first selection after an adapter is
                // set, so the view model may be told position 0 before the disks' own choice is
                // applied.
                viewModel.setHddSpinnerPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        viewModel.getEsataRecordVisible().observe(this, visible -> esata.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.getHddItemData().observe(this, items -> {
            StringBuilder text = new StringBuilder();
            List<String> names = new ArrayList<>();
            for (HddItemInfo item : items) {
                // Each disk becomes one summary line of info, state and free space, joined by
                // spaces; the final newline is trimmed below.
                text.append(item.getSdInfo()).append(' ').append(item.getSdState()).append(' ').append(item.getFree()).append('\n');
                names.add(String.valueOf(item.getSdInfo()));
            }
            disks.setText(text.toString().trim());
            disk.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
            // The box is re-read from the view model each time disks arrive; if the value changes,
            // the listener set below passes it back through setEsataRecord.
            esata.setChecked(viewModel.getEsataRecordCheck());
            // A negative overwrite position on the first disk leaves the spinner as it is.
            // Otherwise the view model is set directly as well, because setSelection without
            // animation is not relied on to reach the listener.
            if (!items.isEmpty() && items.get(0).getOverwritePosition() >= 0) {
                overwrite.setSelection(items.get(0).getOverwritePosition(), false);
                viewModel.setHddSpinnerPosition(items.get(0).getOverwritePosition());
            }
        });
        // Only a true flag replaces the summary with the refresh-failed text; false or null
        // changes nothing.
        viewModel.getAppearQueryException().observe(this, failed -> {
            if (Boolean.TRUE.equals(failed)) {
                disks.setText(R.string.IDS_REFRESH_FAILED);
            }
        });
        esata.setOnCheckedChangeListener((button, checked) -> viewModel.setEsataRecord(checked));
        save.setOnClickListener(v -> viewModel.saveData());
        format.setOnClickListener(v -> {
            List<HddItemInfo> items = viewModel.getHddItemData().getValue();
            // With no disks the index sent is 0. Otherwise the disk spinner's position picks the
            // HddItemInfo in the same order as its names, and that item's getIndex is sent rather
            // than the position.
            int position = items == null || items.isEmpty() ? 0 : items.get(disk.getSelectedItemPosition()).getIndex();
            // The password goes as typed; nothing is checked here, so an empty one reaches
            // hddFormat too.
            viewModel.hddFormat(password.getText().toString(), position, FORMAT_TYPE);
        });
    }
}
