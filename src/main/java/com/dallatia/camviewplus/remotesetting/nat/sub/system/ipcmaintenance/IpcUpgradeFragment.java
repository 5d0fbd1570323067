/*
 * Shows a list of device channels with their upgrade status, lets the user pick channels, detect
 * their versions and start an upgrade after an administrator password check. The selection lives
 * in two places, the view model's select-channel list and each row's selected flag, and the click
 * handlers keep these in step with the select-all flag. Clicking upgrade splits the selection into
 * channels that can upgrade and channels that cannot, reports the second group, then asks for the
 * password. Progress beans from the view model become per-row status text, and a report property
 * change triggers a full reload. Leaving the screen prompts to save when the view model reports
 * changed data.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.recyclerview.RecyclerViewDivider;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialogAction;
import com.dallatia.camviewplus.customwidget.dialog.VerifyPasswordDialogBuilder;
import com.dallatia.camviewplus.databinding.FragmentIpcUpgradeBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.network.dallatia.bean.remotesetting.network.ftp.FtpProgressBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backhandler.FragmentBackHelper;
import listener.FragmentBackListener;

public class IpcUpgradeFragment extends BaseRemoteSettingFragment<FragmentIpcUpgradeBinding, IpcUpgradeViewModel> implements FragmentBackListener {

    private IpcUpgradeActivity mIpcUpgradeActivity;
    private RemoteSettingMultiAdapter mAdapter;
    private final static String TAG = "IpcUpgradeFragment";
    /**
     * Raw upgrade result values compared against FtpProgressBean.getUpgradeResult() to choose the
     * row status text.
     */
    private final static String WAIT_FOR_UPGRADING = "wait_for_upgrading";
    private final static String DOWNLOADING = "downloading";
    private final static String UPGRADING = "upgrading";
    private final static String SUCCESS = "success";
    private final static String DOWNLOAD_FAILED = "download_failed";

    /**
     * Row most recently tapped in the list; it is only read inside the item click handler.
     */
    private IpcUpgradeItem curIpcUpgradeItem;

    @Override
    public void bindViewModel() {
        mDataBinding.setViewModel(mViewModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ipc_upgrade;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public IpcUpgradeViewModel getViewModel() {
        return getFragmentViewModel(IpcUpgradeViewModel.class);
    }

    @Override
    public void initListener() {
        setUpToolBarListener();
        initBadge(getActivity(), mDataBinding.titleBack);

        // Shared by the select-all button and its label. The handler rebuilds the selection from
        // scratch: it clears the list, flips the select-all flag, then either selects every
        // channel not currently upgrading or clears every row's flag.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.getSelectChannels().clear();
                Map<String, IpcUpgradeItem> ipcUpgradeItemMap = mViewModel.getIpcUpgradeItemMap();
                mViewModel.getIsSelectAll().setValue(!mViewModel.getIsSelectAll().getValue());
                for (Iterator<String> it = mViewModel.getIpcUpgradeItemMap().keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (mViewModel.getIsSelectAll().getValue()) {
                        String upgradeStatus = mViewModel.getIpcUpgradeItemMap().get(key).getUpgradeStatus().getValue();
                        // Rows are matched on their displayed, localized status text, so an
                        // upgrading channel is skipped and left out of the selection list.
                        if (upgradeStatus.equals(StringUtils.getString(R.string.IDS_UPGRADING))) {
                            continue;
                        }
                        mViewModel.getSelectChannels().add(key);
                        mViewModel.getIpcUpgradeItemMap().get(key).getIsSelected().setValue(true);
                    } else {
                        mViewModel.getIpcUpgradeItemMap().get(key).getIsSelected().setValue(false);
                    }


                }

            }
        };
        mDataBinding.selectAllButton.setOnClickListener(onClickListener);
        mDataBinding.selectAllLabel.setOnClickListener(onClickListener);

        mDataBinding.detectionButton.setOnClickListener(new View.OnClickListener() {//detect current version
            @Override
            public void onClick(View v) {
                // Version detection needs at least one selected channel; otherwise only a tip
                // dialog is shown.
                if (mViewModel.getSelectChannels()!=null && mViewModel.getSelectChannels().size() > 0) {
                    mViewModel.detectIpcSoftVersion(mViewModel.getSelectChannels());
                }else {
                    showTipsDialog(StringUtils.getString(R.string.FTP_UPGRADING_IMPORT_CHN_EMPTY));
                }
            }
        });

        mDataBinding.upgradeButton.setOnClickListener(new View.OnClickListener() {//upgrade
            @Override
            public void onClick(View v) {

                // Selected channels are split by their row's upgrade-enable flag. For example, if
                // A, B and C are selected and only B is disabled, A and C go into the start list
                // and B goes into the other list.
                List<String> startUpgradeChannelNameList = new ArrayList<>();
                List<String> untrueStartUpgradeChannelNameList = new ArrayList<>();
                List<String> noNewVersionChannelNameList = new ArrayList<>();
                if (mViewModel.getSelectChannels().size() > 0) {
                    for (int i = 0; i < mViewModel.getSelectChannels().size(); i++) {
                        if (mViewModel.getIpcUpgradeItemMap().get(mViewModel.getSelectChannels().get(i)).getIsUpgradeEnable().getValue()) {
                            startUpgradeChannelNameList.add(mViewModel.getSelectChannels().get(i));
                        } else {
                            untrueStartUpgradeChannelNameList.add(mViewModel.getSelectChannels().get(i));
                        }

                    }
                } else {
                    showTipsDialog(StringUtils.getString(R.string.FTP_UPGRADING_IMPORT_CHN_EMPTY));
                }
                // Stored even when empty, because the no-new-version dialog later checks this list
                // to decide whether to go on to the password prompt.
                mViewModel.setUpgradeChannelList(startUpgradeChannelNameList);
                if (untrueStartUpgradeChannelNameList.size() > 0) {
                    // Keeps only channels that are also present in the full channel list, in the
                    // order of that list. A name is added once for each time it appears in the
                    // full list.
                    for (int i = 0; i < mViewModel.getAllChannels().size(); i++) {
                        for (int j = 0; j < untrueStartUpgradeChannelNameList.size(); j++) {
                            if (mViewModel.getAllChannels().get(i).equals(untrueStartUpgradeChannelNameList.get(j))) {
                                noNewVersionChannelNameList.add(untrueStartUpgradeChannelNameList.get(j));
                            }
                        }
                    }
                }


                // Names are joined with "、" and the not-found text is appended, so B and D give
                // "B、D" followed by that text. The password prompt then comes from the dialog's
                // confirm button instead of directly.
                if (noNewVersionChannelNameList.size() > 0) {
                    String msg = "";
                    for (int i = 0; i < noNewVersionChannelNameList.size(); i++) {

                        if (TextUtils.isEmpty(msg)) {
                            msg = noNewVersionChannelNameList.get(i);
                        } else {
                            msg = msg + "、" + noNewVersionChannelNameList.get(i);
                        }
                    }
                    msg = msg + StringUtils.getString(R.string.IDS_NO_FIND_THE_NEW_VERSION);
                    showNoNewVersionChannelsDialog( msg);
                } else if (startUpgradeChannelNameList.size() > 0) {
                    showInputAdministratorPassword();
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be IpcUpgradeActivity, or this cast throws; registering here routes the
        // activity's back presses to onBackForward.
        this.mIpcUpgradeActivity = (IpcUpgradeActivity) context;
        mIpcUpgradeActivity.setFragmentBackListener(this);
    }

    @Override
    public void onBackForward() {
        checkDataChangedGoBack();
    }

    private void checkDataChangedGoBack() {
        // Unsaved changes lead to the save or discard prompt instead of closing the activity
        // straight away.
        if (mViewModel.checkDataChanged()) {
            showTipsDialog();
        } else {
            requireActivity().finish();
        }
    }
    private void bindData() {

        // The adapter starts with no data and is filled by the item-list observer below.
        mAdapter = new RemoteSettingMultiAdapter(null, getViewLifecycleOwner());
        mViewModel.getIpcUpgradeItemList().observe(getViewLifecycleOwner(), items -> {
            // RecyclerView rejects data changes made during a layout pass, so the update is posted
            // to run after the pass finishes.
            if (mDataBinding.recyclerView.isComputingLayout()) {
                mDataBinding.recyclerView.post(() -> mAdapter.setNewData(items));
            } else {
                mAdapter.setNewData(items);
            }
            // Each emission of the list attaches fresh observers to its switch items. Only the
            // automatic detection switch pushes its value back to the view model.
            for (MultiItemEntity multiItemEntity : items) {
                if (multiItemEntity instanceof SwitchItem) {
                    SwitchItem switchItem = (SwitchItem) multiItemEntity;
                    switchItem.getLabelValue().observe(getViewLifecycleOwner(), value -> {
                        if (((SwitchItem) multiItemEntity).getLabelText().equals(getString(R.string.IDS_AUTOMATIC_DETECTION))) {
                            mViewModel.updateSwitchItemValue(R.string.IDS_AUTOMATIC_DETECTION, value);
                        }
                    });
                }
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping a row toggles its selection unless it is upgrading, in which case only a
            // toast naming the channel is shown.
            if (view.getId() == R.id.cl_version_content) {
                // Select current item scenes
                curIpcUpgradeItem = (IpcUpgradeItem) mAdapter.getData().get(position);
                String upgradeStatus = curIpcUpgradeItem.getUpgradeStatus().getValue();
                if (upgradeStatus.equals(StringUtils.getString(R.string.IDS_UPGRADING))) {
                    ToastUtils.showShort(curIpcUpgradeItem.getChannel().getValue() + " " + StringUtils.getString(R.string.FTP_UPGRADING));
                } else {
                    curIpcUpgradeItem.getIsSelected().setValue(!curIpcUpgradeItem.getIsSelected().getValue());
                    if (curIpcUpgradeItem.getIsSelected().getValue()) {
                        mViewModel.getSelectChannels().add(curIpcUpgradeItem.getChannel().getValue());
                    } else {
                        if (mViewModel.getSelectChannels().contains(curIpcUpgradeItem.getChannel().getValue())) {
                            mViewModel.getSelectChannels().remove(curIpcUpgradeItem.getChannel().getValue());
                        }
                    }
                    // Select-all turns on only when the selected count equals the number of items
                    // in the map. Because upgrading rows cannot be selected, it stays off while
                    // any channel is upgrading.
                    if (mViewModel.getSelectChannels().size() == mViewModel.getIpcUpgradeItemMap().size()) {
                        mViewModel.getIsSelectAll().setValue(true);
                    } else {
                        mViewModel.getIsSelectAll().setValue(false);
                    }
                }
            }
        });

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mDataBinding.recyclerView.addItemDecoration(new RecyclerViewDivider(requireActivity(), LinearLayoutManager.VERTICAL, 12, ContextCompat.getColor(requireActivity(), R.color.spliteSecond)));
        mDataBinding.recyclerView.setAdapter(mAdapter);

        mViewModel.getShowInputAdministratorPasswordDialog().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showInputAdministratorPassword();
            }
        });


        // While an upgrade runs, the selection is cleared and the upgrade button is disabled;
        // detection is always set to the same enabled state as upgrade.
        mViewModel.getStartUpgrading().observe(getViewLifecycleOwner(), startUpgrading -> {
            if (startUpgrading) {
                mViewModel.getSelectChannels().clear();
                mViewModel.getIsUpgradeEnable().setValue(false);

            } else {
                mViewModel.getIsUpgradeEnable().setValue(true);
            }
            mViewModel.getIsDetectionEnable().setValue(mViewModel.getIsUpgradeEnable().getValue());
        });

        // Only the first entry of the bean's current-IPC list is applied, looked up by channel
        // name in the item map. Downloading with percent 45 formats the download string with
        // "45%". A result that matches none of the cases sets an empty status.
        mViewModel.getFtpProgressResponse().observe(getViewLifecycleOwner(), ftpProgressBean -> {
            if (ftpProgressBean.getCurIpc() != null && ftpProgressBean.getCurIpc().size() > 0) {
                String upgradeText = "";
                String curIpc = ftpProgressBean.getCurIpc().get(0);
                IpcUpgradeItem ipcUpgradeItem = mViewModel.getIpcUpgradeItemMap().get(curIpc);
                if (ftpProgressBean.getUpgradeResult().equals(DOWNLOADING) && ftpProgressBean.getUpgradePercent() != null) {
                    upgradeText = String.format(StringUtils.getString(R.string.FTP_DOWNLOADING_FILE), ftpProgressBean.getUpgradePercent() + "%");
                } else if (ftpProgressBean.getUpgradeResult().equals(WAIT_FOR_UPGRADING) && ftpProgressBean.getUpgradePercent() != null) {
                    upgradeText = String.format(StringUtils.getString(R.string.FTP_UPGRADING_PROGRESS), ftpProgressBean.getUpgradePercent() + "%");
                } else if (ftpProgressBean.getUpgradeResult().equals(UPGRADING) && ftpProgressBean.getUpgradePercent() != null) {
                    upgradeText = String.format(StringUtils.getString(R.string.FTP_UPGRADING_PROGRESS), ftpProgressBean.getUpgradePercent() + "%");
                } else if (ftpProgressBean.getUpgradeResult().equals(SUCCESS)) {
                    upgradeText = StringUtils.getString(R.string.FTP_UPGRADE_SUCCESS);
                } else if (ftpProgressBean.getUpgradeResult().equals(DOWNLOAD_FAILED)) {
                    upgradeText = StringUtils.getString(R.string.FTP_DOWNLOAD_FILE_FAILED);
                }
                ipcUpgradeItem.getUpgradeStatus().setValue(upgradeText);


            }
        });
        // Registered once per view creation and removed again in onDetach.
        mViewModel.upgradeReportHolder.mIpcUpgradeReport.addOnPropertyChangedCallback(onPropertyChangedCallback);
    }

    private void setUpToolBarListener() {
        mDataBinding.titleBack.setOnClickListener(view -> checkDataChangedGoBack());

        mDataBinding.titleRefresh.setOnClickListener(view ->
        {
            // Buttons are re-enabled only when no upgrade is in progress; the parameters are
            // reloaded in every case.
            if (!mViewModel.getStartUpgrading().getValue()) {
                mViewModel.getIsUpgradeEnable().setValue(true);
                mViewModel.getIsDetectionEnable().setValue(true);
            }
            mViewModel.getParameter(true);
        });

        // Saves with false, while the leave prompt's save path passes true.
        mDataBinding.titleSave.setOnClickListener(view -> mViewModel.saveData(false));
    }


    private void showInputAdministratorPassword() {
        VerifyPasswordDialogBuilder dialogBuilder = new VerifyPasswordDialogBuilder(requireActivity());
        dialogBuilder.setCancelable(false)
                .addAction(0, R.string.IDS_OK, 0, new CustomDialogAction.ActionListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int position) {
                        // The password is trimmed before being checked, and the dialog closes
                        // whether or not the check succeeds; the outcome is handled by the view
                        // model.
                        String password = dialogBuilder.getVerifyPasswordView().getText().toString().trim();
                        mViewModel.checkPassword(password);
                        dialog.dismiss();
                    }
                })
                .setLeftAction(R.string.IDS_CANCEL, 2, new CustomDialogAction.ActionListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int position) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.show();

    }

    /**
     * After the user confirms the not-found message, the password prompt opens only if some
     * selected channels can still upgrade.
     */
    private void showNoNewVersionChannelsDialog(String not_find_the_new_version) {
        new CustomDialog.MessageDialogBuilder(requireActivity(), 1)
                .setMessage(not_find_the_new_version)
                .setCancelable(false)
                .addAction(0, R.string.LIVE_ALERT_NEWGROUP_CONFIRM, 0, new CustomDialogAction.ActionListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int position) {
                        dialog.dismiss();
                        if (mViewModel.getUpgradeChannelList().size() > 0) {
                            showInputAdministratorPassword();
                        }
                    }
                })
                .show();
    }

    /**
     * Leave prompt: saving calls saveData(true), and discarding finishes the activity.
     */
    private void showTipsDialog() {
        QueryExceptionDialog.showSaveTipsDialog(requireActivity(),new QueryExceptionDialog.SaveTipsListener(){

            @Override
            public void onSave() {
                mViewModel.saveData(true);
            }

            @Override
            public void onUnSave() {
                requireActivity().finish();
            }
        });
    }

    private void showTipsDialog(String tips) {
        new CustomDialog.MessageDialogBuilder(requireActivity(), 1)
                .setMessage(tips)
                .setCancelable(false)
                .addAction(0, R.string.LIVE_ALERT_NEWGROUP_CONFIRM, 0, new CustomDialogAction.ActionListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int position) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because the observers and the adapter need the view lifecycle owner,
        // which exists only once the view has been created.
        bindData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the activity's back listener and reference, removes the property callback and
        // calls the view model's clear method, undoing what onAttach and bindData set up.
        this.mIpcUpgradeActivity.setFragmentBackListener(null);
        this.mIpcUpgradeActivity = null;

        mViewModel.upgradeReportHolder.mIpcUpgradeReport.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        mViewModel.onClear();
    }

    @Override
    public boolean onInterceptBack() {
        return FragmentBackHelper.shouldInterceptBack(this);
    }

    /**
     * Fires on any change to the upgrade report but acts only when the report equals the exact
     * prompt string. It then reloads the data, moving the reload to the main thread through a
     * one-item Rx stream because the change may be reported on another thread.
     */
    Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if ("Prompt IPC for online upgrade".equals(mViewModel.upgradeReportHolder.mIpcUpgradeReport.get())) {
                io.reactivex.Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> mViewModel.initData());
            }
        }
    };
}
