/*
 * Shows a checklist of device settings that can be restored to defaults and lets the user tick
 * single rows or all of them. After the device password is re-entered, it sends the chosen rows to
 * the device. onCreate finds the device by the primary key passed in the intent, gives the view
 * model a repository built from its login info, then loads the list and starts observing. Row taps
 * and the select-all row change the SelectionItem objects held by the adapter, and reset() later
 * reads those same objects to build the toggle list. Load and reset results arrive through
 * LiveData, which shows or hides the progress dialog and then shows the list, an error dialog or a
 * toast.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialogAction;
import com.dallatia.camviewplus.customwidget.dialog.VerifyPasswordDialogBuilder;
import com.dallatia.camviewplus.databinding.RemoteSettingActivitySystemDefaultBinding;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.network.dallatia.api.ApiLoginInfo;

import java.util.ArrayList;
import java.util.List;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

import apimodel.CorrectionResult;

public class LoadDefaultActivity extends BaseRemoteSettingActivity<RemoteSettingActivitySystemDefaultBinding, LoadDefaultViewModel> implements View.OnClickListener {


    /**
     * Holds the SelectionItem rows and, while a row is expanded, its RadioGroupItem children; all
     * selection state lives in these objects rather than in the activity.
     */
    private LoadDefaultAdapter mAdapter;
    /**
     * Device matched by the intent's primary key; it stays null when nothing matches, and then no
     * repository is set.
     */
    private RSDevice rsDevice;

    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_activity_system_default;
    }

    @Override
    protected Class<LoadDefaultViewModel> getModelClass() {
        return LoadDefaultViewModel.class;
    }

    @Override
    protected void bindViewModel() {
        // Title bar actions: refresh reloads the list from the device, and save starts the reset
        // flow instead of saving settings.
        mDataBinding.setTitleVm(new TitleActions() {
            @Override
            public int getTitleName() {
                return R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT;
            }

            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onRefresh() {
                mViewModel.loadData();
            }

            @Override
            public void onSave() {
                reset();
            }
        });
        mDataBinding.setClick(this);
        mDataBinding.setState(mViewModel);
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // -1 is the fallback when the extra is absent; the lookup result is null-checked below.
        long devicePrimaryKey = getIntent().getLongExtra("DevicePrimaryKey", -1);
        this.rsDevice = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(devicePrimaryKey);
        if (rsDevice != null) {
            ApiLoginInfo apiLoginInfo = rsDevice.getApiLoginInfo();
            if (apiLoginInfo != null) {
                // A repository is set only when login info exists; without one, loadData and reset
                // in the view model return without doing anything.
                mViewModel.setRepository(new LoadDefaultRepository(this, apiLoginInfo));
            }
        }
        mViewModel.loadData();
        // Observers are attached after loadData; LiveData still delivers its latest value once the
        // activity is active, so an early result is not lost.
        addObserver();
        initBadge(this, mDataBinding.titleBar.badgeView);
    }

    private void initView() {
        StatusBarUtils.setDrawable(this, this.getResources().getDrawable(R.drawable.shape_statusbar_bg, getTheme()));

        mAdapter = new LoadDefaultAdapter(null);
        // Only SelectionItem rows react to taps; a tap flips that row, then the rows are scanned
        // again so the select-all state matches them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = mAdapter.getData().get(position);
            if (item instanceof SelectionItem) {
                SelectionItem selectionItem = (SelectionItem) item;
                selectionItem.onSelected();
                boolean selectAll = true;
                // Selecting the network item preselects its "except" option
                if ("network".equals(selectionItem.getKey())) {
                    // Applies only when this tap turned the row on; the choice is written into its
                    // first sub-item.
                    if (selectionItem.hasSubItem() && selectionItem.isSelected()) {
                        selectionItem.getSubItems().get(0).setSelectedId(R.id.radio_except);
                    }
                }
                SelectionItem networkItem = null;
                // The scan stops at the first unselected row, so when selectAll stays true every
                // row has been visited and networkItem is set if such a row exists.
                for (MultiItemEntity loadDefaultItem : mAdapter.getData()) {
                    if (loadDefaultItem instanceof SelectionItem) {
                        SelectionItem localSelection = (SelectionItem) loadDefaultItem;
                        if (!localSelection.isSelected()) {
                            selectAll = false;
                            break;
                        }
                        if ("network".equals(localSelection.getKey())) {
                            networkItem = localSelection;
                        }
                    }
                }
                // When every row is on, the network sub-choice is moved to radio_all and the whole
                // list is redrawn; otherwise only the tapped row is rebound, which also re-runs
                // its expand or collapse. Example: three rows with two already on, tapping the
                // third gives selectAll true and switches the sub-choice to radio_all.
                if (selectAll && networkItem != null && networkItem.hasSubItem()) {
                    networkItem.getSubItems().get(0).setSelectedId(R.id.radio_all);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemChanged(position);
                }
                // Keeps allSelected equal to the scan result, because onClick reads it to decide
                // the next select-all state.
                mViewModel.allSelected.setValue(selectAll);
            }
        });
        mDataBinding.recyclerView.setAdapter(mAdapter);
        // Uses the app's divider drawable when it resolves, otherwise the decoration's default
        // divider.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_recycler_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        mDataBinding.recyclerView.addItemDecoration(divider);
    }


    private void addObserver() {
        mViewModel.getLoadDefaultLiveData().observe(this, new Observer<OperationResult<List<SelectionItem>>>() {
            @Override
            public void onChanged(OperationResult<List<SelectionItem>> listOperationResult) {
                // An unfinished result means a request is in progress, so the progress dialog
                // stays up until a finished result arrives.
                if (listOperationResult.isFinished()) {
                    dismissProgressDialog();
                    if (listOperationResult.isSucceeded()) {
                        mAdapter.replaceData(listOperationResult.getData());
                        mDataBinding.contentLayout.setVisibility(View.VISIBLE);
                        // Select-all is cleared whenever a new list is shown, whatever the items'
                        // own selected flags are.
                        mViewModel.allSelected.setValue(false);
                    } else {
                        // On failure the list is hidden, and the dialog lets the user leave the
                        // screen or retry the load.
                        QueryExceptionDialog.showQueryExceptionTipsDialog(LoadDefaultActivity.this, new QueryExceptionDialog.QueryExceptionListener() {
                            @Override
                            public void onExit() {
                                finish();
                            }

                            @Override
                            public void onRefresh() {
                                mViewModel.loadData();
                            }
                        });
                        mDataBinding.contentLayout.setVisibility(View.GONE);
                    }
                } else {
                    showProgressDialog();
                }
            }
        });

        // The reset outcome is reported only by a toast; the list is not reloaded afterwards.
        mViewModel.getResetResult().observe(this, new Observer<OperationResult<CorrectionResult>>() {
            @Override
            public void onChanged(OperationResult<CorrectionResult> correctionResultOperationResult) {
                if (correctionResultOperationResult.isFinished()) {
                    dismissProgressDialog();
                    ToastUtils.showShort(correctionResultOperationResult.isSucceeded()
                            ? R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET_SUCCESS
                            : R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET_FAILED);
                } else {
                    showProgressDialog();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_all:
                // The new state comes from the stored flag, not from the rows: if allSelected is
                // true every row is cleared, otherwise every row is set and the network sub-choice
                // becomes radio_all; clearing leaves the sub-choice as it was.
                boolean newState = ! mViewModel.allSelected.getValue();
                for (MultiItemEntity item : mAdapter.getData()) {
                    if (item instanceof SelectionItem) {
                        SelectionItem selectionItem = (SelectionItem) item;
                        selectionItem.setSelected(newState);
                        if (newState && "network".equals(selectionItem.getKey())) {
                            if (selectionItem.hasSubItem()) {
                                selectionItem.getSubItem(0).setSelectedId(R.id.radio_all);
                            }
                        }
                    }
                }
                // A full redraw makes convert re-run the expand or collapse for every row.
                mAdapter.notifyDataSetChanged();
                mViewModel.allSelected.setValue(newState);
                break;
        }
    }


    /**
     * Builds one toggle per selected row, using the row's key with value true. For a selected
     * network row it adds one toggle per sub-item: true for radio_except, false for radio_all, and
     * none for any other id. Example: the network row on with radio_except chosen, plus one other
     * row on, gives three toggles.
     */
    private void reset() {
        List<LoadDefaultRepository.SettingToggle> toggles = new ArrayList<>();
        for (MultiItemEntity item : mAdapter.getData()) {
            if (item instanceof SelectionItem) {
                SelectionItem selectionItem = (SelectionItem) item;
                if (selectionItem.isSelected()) {
                    toggles.add(new LoadDefaultRepository.SettingToggle(selectionItem.getKey(), true));
                    if ("network".equals(selectionItem.getKey())) {
                        if (selectionItem.hasSubItem()) {
                            for (RadioGroupItem radioGroupItem : selectionItem.getSubItems()) {
                                if (radioGroupItem.getSelectedId() == R.id.radio_except) {
                                    toggles.add(new LoadDefaultRepository.SettingToggle(radioGroupItem.getKey(), true));
                                } else if (radioGroupItem.getSelectedId() == R.id.radio_all) {
                                    toggles.add(new LoadDefaultRepository.SettingToggle(radioGroupItem.getKey(), false));
                                }
                            }
                        }
                    }
                }
            }
        }
        // With nothing selected, only a toast is shown and no dialog opens.
        if (toggles.size() == 0) {
            ToastUtils.showShort(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET_ITEM_NOT_NONE);
        } else {
            VerifyPasswordDialogBuilder builder = new VerifyPasswordDialogBuilder(this);
            // The dialog is built non-cancelable, and the OK handler dismisses it only after a
            // matching password, so it stays open on an empty or wrong entry.
            builder.setCancelable(false)
                    .addAction(0, R.string.IDS_OK, 0, new CustomDialogAction.ActionListener() {
                        @Override
                        public void onClick(CustomDialog dialog, int which) {
                            Editable password = builder.getVerifyPasswordView().getText();
                            if (password != null) {
                                String pwd = password.toString();
                                if (pwd.isEmpty()) {
                                    ToastUtils.showShort(R.string.SERVERLIST_MODIFY_DEVICE_VERIFY_PSW_NULL_TIP);
                                    return;
                                }
                                // The entry is compared with the device's stored password before
                                // any request goes out, and the same string is then passed to the
                                // reset call.
                                if (pwd.equals(rsDevice.getPassword())) {
                                    mViewModel.reset(toggles, pwd);
                                    dialog.dismiss();
                                } else {
                                    ToastUtils.showShort(R.string.IDS_PASSWORD_ERROR);
                                }
                            } else {
                                ToastUtils.showShort(R.string.SERVERLIST_MODIFY_DEVICE_VERIFY_PSW_NULL_TIP);
                            }
                        }
                    })
                    .setLeftAction(R.string.IDS_CANCEL, 2, new CustomDialogAction.ActionListener() {
                        @Override
                        public void onClick(CustomDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }
}
