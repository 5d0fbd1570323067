/*
 * Hosts the image control page. It resolves the Intent's device, hands it to an activity-scoped
 * ImageControlViewModel that the fragment can share, and adds ImageControlFragment once. Save
 * calls the view model.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * The host of the image control page: it gives the device of the Intent's "DevicePrimaryKey" to
 * the shared {@link ImageControlViewModel}, shows {@link ImageControlFragment}, and saves on Save.
 */
public class ImageControlSetActivity extends DialogBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_control_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no device matches the key (or the key is absent, read as -1), the activity finishes
        // before the view model or fragment is set up.
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        if (device == null) {
            finish();
            return;
        }
        // The view model is scoped to this activity, so it survives recreation. setDevice builds
        // the repository only on the first call.
        ImageControlViewModel viewModel = new ViewModelProvider(this).get(ImageControlViewModel.class);
        viewModel.setDevice(device);
        findViewById(R.id.image_control_save).setOnClickListener(v -> viewModel.saveData());
        // After recreation the FragmentManager restores the fragment itself, so it is added only
        // on first creation. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_control_container, new ImageControlFragment())
                    .commitNow();
        }
    }
}
