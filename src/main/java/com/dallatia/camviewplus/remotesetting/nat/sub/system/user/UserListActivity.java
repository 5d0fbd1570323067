/*
 * Lists the users of one device. onCreate looks the device up by the primary-key extra and wires
 * the title bar and the adapter, then load fetches the user map and turns each entry into a row. A
 * tap on a row's child opens the password or permission page for that user's key and passes the
 * same device key on. A failed or unsuccessful query shows a retry dialog whose action calls load
 * again.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;
import com.dallatia.network.dallatia.function.RemoteSettingApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The users of the device named by the extra "DevicePrimaryKey", a {@link UserListItem} row each
 * (its level is the user's key): a tap on a name opens that user's {@link UserPasswordActivity},
 * a tap on its action that user's {@link UserPermissionActivity}.
 */
public class UserListActivity extends DialogBaseActivity {
    private RSDevice device;
    private RemoteSettingMultiAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_list_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the fallback when the extra is missing; if no device is found, nothing is loaded
        // and the list stays empty.
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        ((TextView) findViewById(R.id.title_bar_text)).setText(R.string.menu_setting_item_sys_user);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_bar_refresh).setOnClickListener(v -> load());
        // This page only lists users, so save is hidden; refresh reruns load.
        findViewById(R.id.title_bar_save).setVisibility(View.GONE);
        adapter = new RemoteSettingMultiAdapter(null, this);
        adapter.setOnItemChildClickListener((list, view, position) -> {
            // load stored each user's map key in the row's user-level value, so it is read back
            // here as the key the next page needs.
            String userKey = ((UserListItem) adapter.getData().get(position)).getUserLevel().getValue();
            // Only the action view opens permissions; any other child click, such as on the name,
            // opens the password page.
            Class<?> page = view.getId() == R.id.action_view ? UserPermissionActivity.class : UserPasswordActivity.class;
            startActivity(new Intent(this, page).putExtra("DevicePrimaryKey", device.getModel().getPrimaryKey())
                    .putExtra(UserPasswordActivity.USER_KEY, userKey));
        });
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
        if (device != null) {
            load();
        }
    }

    private void load() {
        // The dialog shown here is dismissed first thing in both the success and the error branch.
        showProgressDialog();
        RemoteSettingApi.getUserInfo(getApplicationContext(), device.getApiLoginInfo()).subscribe(users -> {
            dismissProgressDialog();
            Map<String, UserInfoResponseBean.UserInfo> map = users.getData() == null ? null : users.getData().getUserInfo();
            // A result other than "success" and a missing user map both count as failure: the
            // current rows stay and a retry is offered.
            if (!"success".equals(users.getResult()) || map == null) {
                QueryExceptionDialog.showQueryExceptionTipsDialog(this, this::load);
                return;
            }
            List<MultiItemEntity> rows = new ArrayList<>();
            for (Map.Entry<String, UserInfoResponseBean.UserInfo> user : map.entrySet()) {
                // The id is the row count before adding, so ids run 0, 1, 2 in the order the map
                // yields its entries; for example, two users give ids 0 and 1.
                UserListItem row = new UserListItem(rows.size());
                row.getUserLevel().setValue(user.getKey());
                row.getUserName().setValue(user.getValue().getUsername());
                rows.add(row);
            }
            // setNewData replaces the whole list, so a refresh does not duplicate rows.
            adapter.setNewData(rows);
        }, error -> {
            dismissProgressDialog();
            QueryExceptionDialog.showQueryExceptionTipsDialog(this, this::load);
        });
    }
}
