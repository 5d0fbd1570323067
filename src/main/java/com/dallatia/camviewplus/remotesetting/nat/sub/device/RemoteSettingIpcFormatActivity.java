/*
 * Shows one camera channel's SD card state and formats it. onCreate looks up the device and builds
 * a channel spinner, a status text, a password field and Format and Refresh buttons into the
 * page's content. It then ties these views to an HddFormatViewModel. LiveData carries channel
 * keys, card items and query failures out to the views, and user actions go back as calls. The
 * view model's selectedPosition is the state that both directions check.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

import hdd.HddItemInfo;

/**
 * A camera channel's SD card: pick the channel, see the card, and format it with the admin
 * password. The page is {@link HddFormatViewModel}; it loads as it is made.
 */
public class RemoteSettingIpcFormatActivity extends DialogBaseActivity {
    private HddFormatViewModel viewModel;
    private Spinner channels;
    private TextView disk;
    private EditText password;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_page_blank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1. When no device matches, the activity finishes and returns
        // before any view or view model exists.
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null) {
            finish();
            return;
        }
        LinearLayout layout = findViewById(R.id.page_content);
        channels = new Spinner(this);
        disk = new TextView(this);
        password = new EditText(this);
        // The password variation masks the admin password as it is typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button format = new Button(this);
        format.setText(R.string.remote_pages_format);
        Button refresh = new Button(this);
        refresh.setText(R.string.remote_pages_refresh);
        // The LinearLayout places its children in the order they are added.
        layout.addView(channels);
        layout.addView(disk);
        layout.addView(password);
        layout.addView(format);
        layout.addView(refresh);

        // The view model is built directly, not through ViewModelProvider, so each new activity
        // instance starts its own view model and its own load.
        viewModel = new HddFormatViewModel(this, device);
        viewModel.getSpinnerData().observe(this, keys -> {
            channels.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, keys));
            // A new adapter resets the spinner to its first entry, so the view model's position is
            // put back. Passing false skips the selection animation.
            channels.setSelection(viewModel.selectedPosition, false);
        });
        channels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the position set by setSelection above. Comparing with
                // selectedPosition keeps that echo from asking for the same channel again.
                if (position != viewModel.selectedPosition) {
                    viewModel.setHddSpinnerPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Each card becomes one line of info, state, free space and recording time, separated by
        // spaces. Trim drops the last newline, and an empty list leaves the text empty.
        viewModel.getHddItemData().observe(this, items -> {
            StringBuilder text = new StringBuilder();
            for (HddItemInfo item : items) {
                text.append(item.getSdInfo()).append(' ').append(item.getSdState()).append(' ')
                        .append(item.getFree()).append(' ').append(item.getRecTime()).append('\n');
            }
            disk.setText(text.toString().trim());
        });
        viewModel.getAppearQueryException().observe(this, failed -> {
            // A null or false value leaves the current text; only true replaces it with the
            // failure message.
            if (Boolean.TRUE.equals(failed)) {
                disk.setText(R.string.IDS_REFRESH_FAILED);
            }
        });
        // The password is read at the moment of the tap and passed exactly as typed, even when
        // empty.
        format.setOnClickListener(v -> viewModel.hddFormat(password.getText().toString()));
        refresh.setOnClickListener(v -> viewModel.refresh());
    }
}
