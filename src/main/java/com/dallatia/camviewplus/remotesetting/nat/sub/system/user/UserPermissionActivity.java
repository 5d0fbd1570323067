/*
 * Shows and edits one user level's rights. onCreate replaces the layout's recycler view with a
 * scrolling vertical list. When the device exists, it creates a UserRepository and gives the
 * manager the login info and user key. load chains the repository's load with the manager's policy
 * load, builds rows from the rights and the level's range, and showRows draws a CheckBox for each.
 * Each box writes straight into its row item. save copies the items into the manager's permission
 * info through UserPolicyRights and sends a request only when the manager reports a change.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelPolicyItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One user level's rights (extra {@link UserPasswordActivity#USER_KEY}, "ADMIN" when absent) on the
 * device named by "DevicePrimaryKey": a check row per right, and per channel right its enable and
 * a check per channel the device offers; save writes them back and saves when they changed.
 */
public class UserPermissionActivity extends DialogBaseActivity {
    /**
     * Holds the loaded rights; load reads them to build rows, and save writes the rows back into
     * them.
     */
    private final UserPermissionManager manager = new UserPermissionManager();
    private UserRepository repository;
    private LinearLayout rows;
    /**
     * Both row lists start empty, so showRows and save do nothing before the first successful
     * load.
     */
    private List<CheckItem> policyItems = new ArrayList<>();
    private List<ChannelPolicyItem> channelItems = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_list_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        String userKey = getIntent().getStringExtra(UserPasswordActivity.USER_KEY) == null ? "ADMIN" : getIntent().getStringExtra(UserPasswordActivity.USER_KEY);
        ((TextView) findViewById(R.id.title_bar_text)).setText(R.string.IDS_USER_PERMISSION);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_bar_refresh).setOnClickListener(v -> load());
        findViewById(R.id.title_bar_save).setOnClickListener(v -> save());
        // The cast requires the recycler view's parent to be a LinearLayout. The ScrollView added
        // with height 0 and weight 1 fills the height that remains.
        LinearLayout page = (LinearLayout) findViewById(R.id.recycler_view).getParent();
        page.removeView(findViewById(R.id.recycler_view));
        ScrollView scroll = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Without a device, no repository is created, the manager gets no login info and nothing
        // loads.
        if (device != null) {
            repository = new UserRepository(getApplicationContext(), device, userKey);
            manager.setApiLoginInfo(device.getApiLoginInfo());
            manager.setCurrentUserKey(userKey);
            load();
        }
    }

    private void load() {
        showProgressDialog();
        // The repository loads first, so the level's permission range exists when the policy
        // arrives. Its found flag is dropped, and the emitted value is the manager's policy
        // success.
        repository.load().flatMap(found -> manager.loadPolicy()).subscribe(success -> {
            dismissProgressDialog();
            // Rows are built only when the policy load succeeded and both the rights and the range
            // are present; anything else offers a retry.
            if (success && manager.getPermissionInfo() != null && repository.getPermissionRange() != null) {
                policyItems = UserPolicyItems.generatePolicyItems(manager.getPermissionInfo(), repository.getPermissionRange());
                channelItems = UserPolicyItems.generatePolicyChannelItems(manager.getPermissionInfo(), repository.getPermissionRange());
                showRows();
            } else {
                showLoadFailed();
            }
        }, error -> {
            dismissProgressDialog();
            showLoadFailed();
        });
    }

    private void showLoadFailed() {
        QueryExceptionDialog.showQueryExceptionTipsDialog(this, () -> load());
    }

    private void showRows() {
        // Clears the old boxes so a reload does not stack a second set.
        rows.removeAllViews();
        for (CheckItem item : policyItems) {
            rows.addView(check(item.getLabelText(), Boolean.TRUE.equals(item.getLabelValue().getValue()),
                    on -> item.getLabelValue().setValue(on)));
        }
        for (ChannelPolicyItem item : channelItems) {
            rows.addView(check(item.getLabelText(), Boolean.TRUE.equals(item.getSelected().getValue()),
                    on -> item.getSelected().setValue(on)));
            // The selected channels are copied into a fresh ArrayList and set back on the item.
            // The per-channel boxes below then edit the same list that save later reads through
            // getSelectedChannel.
            List<String> chosen = item.getSelectedChannel() == null ? new ArrayList<>() : new ArrayList<>(item.getSelectedChannel());
            item.setSelectedChannel(chosen);
            for (String channel : item.getChannelsRange()) {
                // Each channel box is labelled with the right's label followed by the channel
                // name.
                CheckBox box = check(item.getLabelText() + " " + channel, chosen.contains(channel), on -> {
                    // Removing before adding keeps each channel in the list at most once, and a
                    // re-checked channel moves to the end. For example, [1, 2, 3] becomes [1, 3]
                    // when 2 is unchecked, then [1, 3, 2] when it is checked again.
                    chosen.remove(channel);
                    if (on) {
                        chosen.add(channel);
                    }
                });
                // The 48-pixel left padding sets channel boxes under their right's enable box.
                box.setPadding(48, 0, 0, 0);
                rows.addView(box);
            }
        }
    }

    private CheckBox check(String label, boolean checked, Edit edit) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setChecked(checked);
        // Each toggle writes at once into the row item, so save needs nothing from the views
        // themselves.
        box.setOnCheckedChangeListener((view, on) -> edit.set(on));
        return box;
    }

    private interface Edit {
        void set(boolean on);
    }

    /** Writes the rows back into the level's rights and saves them when they changed. */
    private void save() {
        UserPermissionInfo info = manager.getPermissionInfo();
        if (info == null) {
            return;
        }
        // Each row id is turned back into its PolicyItemType, and its Boolean is written to the
        // matching right.
        for (CheckItem item : policyItems) {
            UserPolicyRights.setRight(info, UserPolicyItems.PolicyItemType.fromInt(item.getId()), item.getLabelValue().getValue());
        }
        // Channel rows run after the plain rows, so their enable value overrides any plain row
        // that writes the same enable field.
        for (ChannelPolicyItem item : channelItems) {
            UserPolicyRights.setChannelRight(info, UserPolicyItems.PolicyItemType.fromInt(item.getId()),
                    item.getSelected().getValue(), item.getSelectedChannel());
        }
        // When nothing changed, success is shown without sending a request.
        if (!manager.isPolicyDataChanged()) {
            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
            return;
        }
        showProgressDialog();
        manager.savePolicy().subscribe(success -> {
            dismissProgressDialog();
            ToastUtils.showShort(success ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
        }, error -> {
            dismissProgressDialog();
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        });
    }
}
