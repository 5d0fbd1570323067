/*
 * Shows one local settings page, picked by the EXTRA_TYPE extra, inside a single FrameLayout built
 * in code. Type 3 inflates a RecyclerView of switch rows straight into that container, each row
 * checked from its stored preference. Every other type builds a list of LocalConfigItemModel rows
 * and shows it in a LocalConfigFragment. The activity registers itself as that fragment's
 * ChangeFragmentListener. When the fragment calls changeFragment, the activity replaces the page
 * with a new fragment. The type read in onCreate is passed to every fragment the activity creates.
 */
package com.dallatia.camviewplus.local.config;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.LocalItemAdapter;
import com.dallatia.camviewplus.model.LocalConfigItemModel;
import com.dallatia.camviewplus.model.LocalItemModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.GroupRepository;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.RSGroup;
import com.dallatia.camviewplus.utils.PreferenceKeys;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a local settings page (extra EXTRA_TYPE: 0 full-window stream, 1 video aspect ratio,
 * 2 launch page, 3 the switches) and opens child pages on top of it.
 */
public class LocalConfigActivity extends AppCompatActivity implements ChangeFragmentListener {
    /**
     * The intent extra key; when the extra is missing, the type reads as 0.
     */
    public static final String EXTRA_TYPE = "localConfigType";

    /**
     * Set once in onCreate and reused by show for the root page and every child page.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id is what show's replace call targets, so it must be set before any fragment
        // transaction.
        container.setId(R.id.local_config_container);
        setContentView(container);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Type 3 returns before show, so that page never gets a fragment or this activity as
        // listener.
        if (type == 3) {
            showSwitches(container);
            return;
        }
        // The root page is shown with isChild false, so it gets no back stack entry.
        show(buildList(type), false);
    }

    /**
     * Type 3: the switches (lock screen, clean cache, sync play, hardware decode) at their saved
     * values.
     */
    private void showSwitches(FrameLayout container) {
        List<LocalItemModel> rows = new ArrayList<>();
        // Lock screen falls back to AppConfig's current value when nothing is stored; the other
        // three switches default to off.
        rows.add(switchRow(R.string.LOCALSETTING_LOCKED_SCREEN, PreferenceKeys.configLockScreen, AppConfig.instance.isLockScreen()));
        rows.add(switchRow(R.string.ids_clean_cache, PreferenceKeys.configClearCache, false));
        rows.add(switchRow(R.string.PLAYBACK_SYNC_PLAY, PreferenceKeys.configSyncPlay, false));
        rows.add(switchRow(R.string.LOCALSETTING_HARDWARE_DECODE, PreferenceKeys.configHardwareDecode, false));
        // Inflated with attachToRoot false, which is why it is added to the container explicitly
        // at the end.
        RecyclerView list = (RecyclerView) getLayoutInflater().inflate(R.layout.frag_local_config, container, false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LocalItemAdapter(rows));
        container.addView(list);
    }

    /**
     * Builds a switch row whose state is the boolean stored under key, or byDefault when none is
     * stored.
     */
    private LocalItemModel switchRow(int title, String key, boolean byDefault) {
        LocalItemModel row = new LocalItemModel(getString(title), LocalItemAdapter.TYPE_SWITCH);
        row.isOpenSwitch.set(SharedPrefsUtils.getBoolean(this, key, byDefault));
        return row;
    }

    @Override
    public void changeFragment(List<LocalConfigItemModel> list, boolean isChild) {
        show(list, isChild);
    }

    private void show(List<LocalConfigItemModel> list, boolean isChild) {
        // Each fragment gets the activity's page type, the rows, and this activity as listener
        // before the transaction commits.
        LocalConfigFragment fragment = LocalConfigFragment.newInstance(type, isChild);
        fragment.initData(list);
        fragment.setChangeFragInterface(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.local_config_container, fragment);
        // Only child pages go on the back stack, so Back pops to the page that opened them, while
        // the root page is replaced without one.
        if (isChild) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * A row's index is the value saved for it. Type 0 uses stream ordinals, type 1 uses 0 and 1,
     * and any other type gets launch rows 0, 1 and 2 with children under 1 and 2.
     */
    private List<LocalConfigItemModel> buildList(int type) {
        List<LocalConfigItemModel> list = new ArrayList<>();
        switch (type) {
            case 0:
                // The tile reads the choice as a RSDefine.MaxSizeStreamType ordinal.
                list.add(new LocalConfigItemModel(RSDefine.MaxSizeStreamType.MainSize.ordinal(), getString(R.string.local_config_stream_main)));
                list.add(new LocalConfigItemModel(RSDefine.MaxSizeStreamType.SubSize.ordinal(), getString(R.string.local_config_stream_sub)));
                break;
            case 1:
                list.add(new LocalConfigItemModel(0, getString(R.string.local_config_ratio_original)));
                list.add(new LocalConfigItemModel(1, getString(R.string.local_config_ratio_stretch)));
                break;
            default:
                list.add(new LocalConfigItemModel(0, getString(R.string.local_config_launch_list)));
                LocalConfigItemModel groups = new LocalConfigItemModel(1, getString(R.string.local_config_launch_group));
                // Group children are numbered from 1000 and device children from 100, so they stay
                // apart from the top rows 0 to 2. Device indexes stay below 1000 while there are
                // fewer than 900 devices.
                int g = 1000;
                for (RSGroup group : GroupRepository.INSTANCE.getList()) {
                    // addChild sets each child's parentIndex to 1 and marks the groups row as a
                    // parent. The saved value is the group's primary key, so three groups get
                    // indexes 1000, 1001 and 1002.
                    groups.addChild(new LocalConfigItemModel(g++, group.getModel().getGroupName()).setValue(group.getModel().getPrimaryKey()));
                }
                list.add(groups);
                LocalConfigItemModel devices = new LocalConfigItemModel(2, getString(R.string.local_config_launch_device));
                int i = 100;
                for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
                    devices.addChild(new LocalConfigItemModel(i++, device.getModel().getDevName())
                            .setValue(device.getModel().getPrimaryKey()));
                }
                list.add(devices);
                break;
        }
        return list;
    }
}
