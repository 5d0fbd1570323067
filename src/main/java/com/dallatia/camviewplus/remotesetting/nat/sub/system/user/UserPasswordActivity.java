/*
 * Edits one device user's rows, such as enable state, name and password. On the first creation,
 * onCreate gives the view model a UserRepository and loads. load fills the repository, has the
 * view model generate rows, and followEdits then links each row's LiveData back into the view
 * model. save validates the rows, asks for the original password in a dialog and lets the view
 * model save. The outcome arrives as view events that onViewEvent turns into toasts.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.base.ViewEvent;
import com.dallatia.camviewplus.customwidget.dialog.VerifyPasswordDialogBuilder;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckBoxItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;

/**
 * One device user's page: the device named by the extra "DevicePrimaryKey", the user by its level
 * in {@link #USER_KEY} ("ADMIN" when absent). Its rows edit the user through UserPasswordViewModel;
 * save checks the rows, asks for the original password and saves; the title's permission button
 * opens the user's {@link UserPermissionActivity}.
 */
public class UserPasswordActivity extends DialogBaseActivity {
    public static final String USER_KEY = "UserKey";
    private UserPasswordViewModel viewModel;
    private RemoteSettingMultiAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_list_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same view model after a configuration change; the
        // repository check below relies on that.
        viewModel = new ViewModelProvider(this).get(UserPasswordViewModel.class);
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        // A missing user key falls back to "ADMIN", the same default the permission page uses.
        String userKey = getIntent().getStringExtra(USER_KEY) == null ? "ADMIN" : getIntent().getStringExtra(USER_KEY);
        ((TextView) findViewById(R.id.title_bar_text)).setText(R.string.IDS_PASSWORD);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_bar_refresh).setOnClickListener(v -> load());
        findViewById(R.id.title_bar_save).setOnClickListener(v -> save());
        // The user's permissions are a page of their own, opened from this one.
        Button permission = new Button(this);
        // The button is added to the save button's parent, so it sits beside save in the title
        // bar.
        permission.setText(R.string.IDS_USER_PERMISSION);
        // Passes on the raw primary-key extra (-1 when absent) and the resolved user key, so the
        // permission page opens on the same device and user level.
        permission.setOnClickListener(v -> startActivity(new Intent(this, UserPermissionActivity.class)
                .putExtra("DevicePrimaryKey", getIntent().getLongExtra("DevicePrimaryKey", -1)).putExtra(USER_KEY, userKey)));
        ((ViewGroup) findViewById(R.id.title_bar_save).getParent()).addView(permission);
        adapter = new RemoteSettingMultiAdapter(null, this);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
        // Each list the view model posts replaces the adapter's data.
        viewModel.getItemList().observe(this, adapter::setNewData);
        viewModel.viewEvent.observe(this, this::onViewEvent);
        // Only a view model without a repository gets one and starts a load. A view model that
        // already has rows, for example after a rotation, is re-linked through followEdits,
        // because observers tied to the old activity's lifecycle were removed with it.
        if (device != null && viewModel.getUserRepository() == null) {
            viewModel.setUserRepository(new UserRepository(getApplicationContext(), device, userKey));
            load();
        } else if (viewModel.getItemList().getValue() != null) {
            followEdits();
        }
    }

    private void load() {
        showProgressDialog();
        // The found flag is not checked; rows are generated on any successful emission.
        viewModel.getUserRepository().load().subscribe(found -> {
            dismissProgressDialog();
            viewModel.generateItemList();
            followEdits();
            // LifecycleRegistry ignores a second add of the same observer. Removing it first makes
            // the lifecycle replay its events up to the current state to the view model after each
            // load.
            getLifecycle().removeObserver(viewModel);
            getLifecycle().addObserver(viewModel);
        }, error -> {
            dismissProgressDialog();
            // The retry action reruns this same load.
            QueryExceptionDialog.showQueryExceptionTipsDialog(this, () -> load());
        });
    }

    /** What the rows edit goes to the view model. */
    @SuppressWarnings("unchecked")
    private void followEdits() {
        // Boolean.TRUE.equals turns a null value into false.
        viewModel.getUserEnableItem().getLabelValue().observe(this, on -> viewModel.setEnable(Boolean.TRUE.equals(on)));
        viewModel.getUserNameEditItem().getLabelValue().observe(this, viewModel::setUserName);
        ((LiveData<Object>) viewModel.getNewPasswordTipItem().getLabelValue()).observe(this, text -> {
            viewModel.setNewPassword(text == null ? "" : text.toString());
            viewModel.updatePasswordStrength(text == null ? "" : text.toString());
        });
        viewModel.getConfirmPasswordItem().getLabelValue().observe(this, viewModel::setConfirmPassword);
        // Reads the current item list, so followEdits needs rows to exist. Both callers ensure
        // this: load calls it after generateItemList, and onCreate calls it only when the list is
        // non-null. Every CheckBoxItem feeds the check value, and every SpinnerSettingItem feeds
        // the max-login-number choice.
        for (MultiItemEntity item : viewModel.getItemList().getValue()) {
            if (item instanceof CheckBoxItem) {
                ((CheckBoxItem) item).getLabelValue().observe(this, on -> viewModel.updateCheckItemValue(Boolean.TRUE.equals(on)));
            } else if (item instanceof SpinnerSettingItem) {
                ((SpinnerSettingItem) item).getCheckedPosition().observe(this, position -> {
                    // A null or negative position means nothing is chosen, so it is not passed on.
                    if (position != null && position >= 0) {
                        viewModel.updateSpinnerItem(R.string.IDS_MAX_LOGIN_NUMBER, position);
                    }
                });
            }
        }
    }

    private void save() {
        // Saving stops before rows exist or while either the user name check or the password check
        // fails.
        if (viewModel.getItemList().getValue() == null || !viewModel.checkUsername() || !viewModel.checkPassword()) {
            return;
        }
        VerifyPasswordDialogBuilder builder = new VerifyPasswordDialogBuilder(this);
        // Not cancelable, so the dialog closes only through OK or Cancel. OK stores the typed
        // original password in the view model before onSave runs; Cancel only dismisses it, and
        // nothing is saved.
        builder.setCancelable(false)
                .addAction(0, R.string.IDS_OK, 0, (dialog, index) -> {
                    viewModel.setOriginPassword(builder.getVerifyPasswordView().getText().toString());
                    dialog.dismiss();
                    viewModel.onSave();
                })
                .setLeftAction(R.string.IDS_CANCEL, 2, (dialog, index) -> dialog.dismiss());
        builder.show();
    }

    private void onViewEvent(ViewEvent<?> event) {
        // Events that the base class's showView handles are not toasted again.
        if (event == null || showView(event)) {
            return;
        }
        switch (event.getType()) {
            case "saveSuccess":
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                break;
            case "saveFailed":
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                break;
            case UserPasswordViewModel.passwordTwiceIncorrectlyEvent:
                ToastUtils.showShort(R.string.IDS_PASSWORDS_DIFFER);
                break;
            case UserPasswordViewModel.originPasswordIncorrectlyEvent:
                ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
                break;
            default:
                // Any other event with String data shows that text; other events show nothing.
                if (event.getData() instanceof String) {
                    ToastUtils.showShort((String) event.getData());
                }
        }
    }
}
