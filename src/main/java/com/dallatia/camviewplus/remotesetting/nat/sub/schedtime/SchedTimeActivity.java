/*
 * Sets up the schedule-time screen and switches between a home fragment and an edit fragment, both
 * placed in the same frame layout. onCreate reads the intent extras into the shared activity
 * ViewModel before any fragment is attached, so both fragments can read device, page, channel and
 * external data from it. After recreation it reuses the fragments the fragment manager restored.
 * An edit event from the ViewModel opens the editor, and Back from the editor returns to home.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FragmentUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;

/**
 * Only one of the two fragments is current at a time, and onBackPressed uses currentFragment to
 * decide between leaving the editor and closing the activity.
 */
public class SchedTimeActivity extends BaseActivity {
    public static final String NAME_DEVICE_KEY = "device_primary_key";
    public static final String NAME_SELECT_CHANNEL = "channel";

    public static final String NAME_EX_DATA = "data_from_external";
    public static final String NAME_EX_RANGE = "range_from_external";

    public static final String NAME_PAGE = "what_page";

    private SchedTimeEditFragment schedTimeEditFragment;
    private SchedTimeHomeFragment schedTimeHomeFragment;

    private BaseFragment currentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sched_time;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchedTimeActivityViewModel activityViewModel = new ViewModelProvider(this).get(SchedTimeActivityViewModel.class);

        // A missing page extra means the screen was opened with only external data and range,
        // which goes to the else branch as page NONE.
        SchedTimeType page = (SchedTimeType) getIntent().getSerializableExtra(NAME_PAGE);
        if (page != null) {
            // When the key extra is absent, -1L is passed as the primary key.
            RSDevice rsDevice = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra(NAME_DEVICE_KEY, -1L));
            activityViewModel.setPage(page);
            activityViewModel.setRsDevice(rsDevice);
            if (page == SchedTimeType.IMAGE_CONTROL) {
                SchedTimeChannelData data = (SchedTimeChannelData) getIntent().getSerializableExtra(NAME_EX_DATA);
                SchedTimeRange range = (SchedTimeRange) getIntent().getSerializableExtra(NAME_EX_RANGE);
                // The channel defaults to 0 when the extra is absent.
                int channel = getIntent().getIntExtra(NAME_SELECT_CHANNEL, 0);

                activityViewModel.setChannelPos(channel);
                activityViewModel.setExternalData(data, range);
            }
        } else {
            SchedTimeChannelData data = (SchedTimeChannelData) getIntent().getSerializableExtra(NAME_EX_DATA);
            SchedTimeRange range = (SchedTimeRange) getIntent().getSerializableExtra(NAME_EX_RANGE);

            activityViewModel.setPage(SchedTimeType.NONE);
            activityViewModel.setExternalData(data, range);
        }


        // After recreation the fragment manager has already restored the fragments. Without
        // rebinding them here, showSchedTimeHome would see a null home field and add a second home
        // fragment on top of the restored one.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SchedTimeHomeFragment) {
                    schedTimeHomeFragment = (SchedTimeHomeFragment) fragment;
                } else if (fragment instanceof SchedTimeEditFragment) {
                    schedTimeEditFragment = (SchedTimeEditFragment) fragment;
                }
            }
        }

        // A restored editor stays on screen. Otherwise the home fragment is added, or shown if it
        // was restored.
        if (schedTimeEditFragment != null) {
            currentFragment = schedTimeEditFragment;
        } else {
            showSchedTimeHome();
        }

        // The event value is the list index handed to the editor, where -1 means a new entry.
        activityViewModel.getEditEvent().observe(this, data -> showSchedTimeEdit((int) data));
    }

    @Override
    public void onBackPressed() {
        // Once the editor is removed, showSchedTimeHome sets this field to null and
        // currentFragment to home, so the comparison fails and Back closes the activity.
        if (currentFragment == schedTimeEditFragment) {
            showSchedTimeHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Home is hidden rather than removed, so its state survives. Each call creates a new editor
     * for the given index.
     */
    private void showSchedTimeEdit(int index) {
        if (schedTimeHomeFragment != null) {
            FragmentUtils.hide(schedTimeHomeFragment);
        }

        schedTimeEditFragment = SchedTimeEditFragment.newInstance(index);
        FragmentUtils.add(getSupportFragmentManager(), schedTimeEditFragment, R.id.frame_layout);
        currentFragment = schedTimeEditFragment;
    }

    private void showSchedTimeHome() {
        if (schedTimeEditFragment != null) {
            // The field is cleared so that onBackPressed and onCreate no longer treat the editor
            // as present.
            FragmentUtils.remove(schedTimeEditFragment);
            schedTimeEditFragment = null;
        }

        if (schedTimeHomeFragment == null) {
            schedTimeHomeFragment = new SchedTimeHomeFragment();
            FragmentUtils.add(getSupportFragmentManager(), schedTimeHomeFragment, R.id.frame_layout);
        } else {
            FragmentUtils.show(schedTimeHomeFragment);
        }
        currentFragment = schedTimeHomeFragment;
    }

}
