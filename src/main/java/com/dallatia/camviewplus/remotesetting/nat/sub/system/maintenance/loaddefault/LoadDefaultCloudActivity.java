/*
 * Shows the device's reset options as multi-adapter rows, loaded by LoadDefaultCloudViewModel
 * through a LoadDefaultCloudRepository built from the device's API login. Each finished,
 * successful load wires its button rows to a password check followed by a reset of that button's
 * factory type. Save reads the check-list and switch rows back from the adapter. Save and reset
 * both report through OperationResult LiveData, showing a progress dialog until finished and then
 * a toast.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.customwidget.dialog.VerifyPasswordDialogBuilder;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonTextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckListItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;

import java.util.ArrayList;
import java.util.List;

import apimodel.CorrectionResult;

/**
 * The reset page of the device named by the extra "DevicePrimaryKey": a button per factory type
 * (each asks for the device password, then resets), the reset modes offered and the format-disk
 * switch, saved with the title's save.
 */
public class LoadDefaultCloudActivity extends DialogBaseActivity {
    private LoadDefaultCloudViewModel viewModel;
    private RemoteSettingMultiAdapter adapter;
    private RSDevice device;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_list_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LoadDefaultCloudViewModel.class);
        // A missing extra gives -1 as the key.
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        // The repository is set only when the ViewModel has none, so a recreated activity keeps
        // the one the ViewModel already holds.
        if (device != null && viewModel.getRepository() == null) {
            viewModel.setRepository(new LoadDefaultCloudRepository(getApplicationContext(), device.getApiLoginInfo()));
        }
        ((TextView) findViewById(R.id.title_bar_text)).setText(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_bar_refresh).setOnClickListener(v -> viewModel.load(true));
        findViewById(R.id.title_bar_save).setOnClickListener(v -> save());
        adapter = new RemoteSettingMultiAdapter(null, this);
        // A child click on a button row runs its onClick, which calls the callback that observe
        // attached.
        adapter.setOnItemChildClickListener((list, view, position) -> {
            MultiItemEntity item = adapter.getData().get(position);
            if (item instanceof ButtonTextItem) {
                ((ButtonTextItem) item).onClick();
            }
        });
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
        // Observers are registered before the first load, so its result is handled.
        observe();
        viewModel.load(false);
    }

    private void observe() {
        // A null showSaveButton hides the save button, the same as false.
        viewModel.showSaveButton.observe(this, show -> findViewById(R.id.title_bar_save).setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));
        viewModel.items.observe(this, result -> {
            // Unfinished results are skipped; only finished ones update the list or show the retry
            // dialog.
            if (!result.isFinished()) {
                return;
            }
            if (result.isSucceeded()) {
                for (MultiItemEntity item : result.getData()) {
                    if (item instanceof ButtonTextItem) {
                        ButtonTextItem button = (ButtonTextItem) item;
                        // The factory type is looked up from the button's id when it is clicked,
                        // not when the list arrives.
                        button.setButtonClick(() -> askPasswordAndReset(viewModel.getRepository().getFactoryTypeById(button.getId())));
                    }
                }
                adapter.setNewData(result.getData());
            } else {
                // A failed load offers a retry that calls load(false) again.
                QueryExceptionDialog.showQueryExceptionTipsDialog(this, () -> viewModel.load(false));
            }
        });
        // Save and reset share showOutcome, so a reset also ends with the save success or failure
        // toast.
        viewModel.saveResult.observe(this, this::showOutcome);
        viewModel.resetResult.observe(this, this::showOutcome);
    }

    private void showOutcome(OperationResult<CorrectionResult> result) {
        if (result.isFinished()) {
            dismissProgressDialog();
            ToastUtils.showShort(result.isSucceeded() ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
        } else {
            showProgressDialog();
        }
    }

    /** Saves the reset modes checked and the format-disk switch, as the page shows them. */
    private void save() {
        // modes and formatHdd stay null when there is no such row or its value is null, and are
        // passed on as null.
        List<String> modes = null;
        Boolean formatHdd = null;
        for (MultiItemEntity item : adapter.getData()) {
            // Each check-list row with a value replaces modes, so with several such rows only the
            // last one counts; the same holds for switch rows and formatHdd.
            if (item instanceof CheckListItem && ((CheckListItem) item).getLabelValue().getValue() != null) {
                modes = new ArrayList<>();
                for (CheckItem check : ((CheckListItem) item).getLabelValue().getValue()) {
                    if (Boolean.TRUE.equals(check.getLabelValue().getValue())) {
                        // Each checked entry's id is mapped to its reset mode name.
                        modes.add(viewModel.getRepository().getResetModeById(check.getId()));
                    }
                }
            } else if (item instanceof SwitchItem) {
                formatHdd = ((SwitchItem) item).getLabelValue().getValue();
            }
        }
        // The outcome arrives through saveResult, which drives the progress dialog and toast.
        viewModel.getRepository().setResetMode(modes, formatHdd, viewModel.saveResult);
    }

    /**
     * The typed password must be the device's; then the reset of that factory type is sent with it.
     */
    private void askPasswordAndReset(String factoryType) {
        VerifyPasswordDialogBuilder builder = new VerifyPasswordDialogBuilder(this);
        // The dialog cannot be cancelled, so it closes only through Cancel or a matching password.
        builder.setCancelable(false)
                .addAction(0, R.string.IDS_OK, 0, (dialog, index) -> {
                    String password = builder.getVerifyPasswordView().getText().toString();
                    // A wrong password shows a toast and returns before dismiss, leaving the
                    // dialog open to try again.
                    if (!password.equals(device.getPassword())) {
                        ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
                        return;
                    }
                    dialog.dismiss();
                    // The typed password, already checked against the device's, is sent with the
                    // reset; its outcome arrives through resetResult.
                    viewModel.getRepository().resetSystem(factoryType, password, viewModel.resetResult);
                })
                .setLeftAction(R.string.IDS_CANCEL, 2, (dialog, index) -> dialog.dismiss());
        builder.show();
    }
}
