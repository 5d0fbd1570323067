/*
 * Shows and edits a device channel's deterrence settings (lights, siren, region, schedules) as a
 * RecyclerView of item models that the view model supplies. The view model's list LiveData feeds
 * the adapter. Each item's own LiveData is observed once, and its changes are routed by comparing
 * the item's label text with string resources, then passed to the matching view model update
 * method. Action items open region, schedule or alarm-schedule screens, whose results come back
 * through onActivityResult or the launcher registered in onAttach. Toolbar back and forwarded
 * system back both run a changed-data check that either prompts to save or finishes the host
 * activity.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.deterrence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.dialog.DialogBuilder;
import com.dallatia.camviewplus.databinding.RemoteSettingFragmentDeterrenceBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence.DeterrenceScheduleActivity;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import backhandler.FragmentBackHelper;
import listener.FragmentBackListener;

/**
 * Implements FragmentBackListener so the host activity can hand back presses to onInterceptBack
 * and onBackForward; the listener is registered in onAttach and cleared in onDetach.
 */
public class RemoteSettingDeterrenceFragment extends BaseRemoteSettingFragment<RemoteSettingFragmentDeterrenceBinding, RemoteSettingDeterrenceViewModel> implements FragmentBackListener {

    /**
     * Set in onAttach and nulled in onDetach; used only to register this fragment as the
     * activity's back listener.
     */
    private RemoteSettingDeterrenceActivity mDeterrenceActivity;
    private static final String TAG = "RemoteSettingDeterrenceFragment";

    /**
     * Request codes that onActivityResult switches on, so they must stay distinct; the
     * SchedTimeActivity path uses schedResultLauncher and needs no code.
     */
    private static final int REQ_DETERRENCE_REGION_SETTING = 1;//区域设置 requestCode
    private static final int REQ_DETERRENCE_SCHEDULE_SETTING = 2;//计划
    /**
     * Created in registerUIChangeLiveDataCallBack and left null if the view model is missing, in
     * which case the list observer does nothing.
     */
    private RemoteSettingMultiAdapter mDeterrenceAdapter;
    /**
     * Identity-based set, so each item instance gets its observers exactly once even if the list
     * is re-posted with the same objects; equals overrides on items cannot merge two distinct
     * instances.
     */
    private final Set<MultiItemEntity> mObservedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Registered in onAttach, before the fragment is created as the Activity Result API requires,
     * and unregistered in onDetach.
     */
    private ActivityResultLauncher<Intent> schedResultLauncher;

    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_fragment_deterrence;
    }

    @Override
    public RemoteSettingDeterrenceViewModel getViewModel() {
        return getFragmentViewModel(RemoteSettingDeterrenceViewModel.class);
    }

    @Override
    public void bindViewModel() {
        // Hands the view model to the binding so layout expressions can read it.
        mDataBinding.setViewModel(mViewModel);
        //toolbar提示H5窗口控制
        initBadge(getActivity(), mDataBinding.toolbarBack);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void registerUIChangeLiveDataCallBack() {
        super.registerUIChangeLiveDataCallBack();
        // The layout manager is set before the null check, so the RecyclerView has one even when
        // no adapter is attached.
        mDataBinding.deterrenceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        if (mViewModel == null) {
            LogUtils.d(TAG, "RemoteSettingDeterrenceViewModel is null");
            return;
        }
        // The adapter starts with the list's current value, which may be null; the list observer
        // replaces it through setNewData on each change.
        mDeterrenceAdapter = new RemoteSettingMultiAdapter(mViewModel.getDeterrenceParamData().getValue(), getViewLifecycleOwner());
        mDataBinding.deterrenceRecycler.setAdapter(mDeterrenceAdapter);
        // Every observer is tied to getViewLifecycleOwner, so it stops when the view is destroyed
        // and is added again the next time this runs.
        initUiObserver();
    }

    private void initUiObserver() {
        // Clearing lets items be observed again after the view is re-created, since their old
        // observers ended with the previous view lifecycle.
        mObservedItems.clear();
        // Save button
        mViewModel.getSaveEnable().observe(getViewLifecycleOwner(), aBoolean -> mDataBinding.toolbarSave.setEnabled(aBoolean));
        // Only a true value shows the dialog that offers exit or retry; false does nothing.
        mViewModel.getAppearQueryException().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                showQueryExceptionTipsDialog();
            }
        });
        // With no channel supporting deterrence there is nothing to show, so a toast appears and
        // the host activity is finished.
        mViewModel.getNoChannelSupportDeterrence().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                ToastUtils.showShort(R.string.IDS_NODEVICE_SUPPORT);
                requireActivity().finish();
            }
        });
        mViewModel.getDeterrenceParamData().observe(getViewLifecycleOwner(), new Observer<List<MultiItemEntity>>() {
            @Override
            public void onChanged(List<MultiItemEntity> data) {
                if (mDeterrenceAdapter != null) {
                    // Changing adapter data while the RecyclerView computes layout would alter it
                    // mid-pass, so the update is posted to run after the current layout.
                    if (mDataBinding.deterrenceRecycler.isComputingLayout()) {
                        mDataBinding.deterrenceRecycler.post(() -> mDeterrenceAdapter.setNewData(data));
                    } else {
                        mDeterrenceAdapter.setNewData(data);
                    }

                    // Register LiveData value change callback
                    for (MultiItemEntity t : data == null ? new ArrayList<MultiItemEntity>() : data) {
                        // add returns false for an instance already in the set, so items that stay
                        // in the list across updates are not observed twice, while a new instance
                        // is observed on its first appearance.
                        if (!mObservedItems.add(t)) {
                            continue;
                        }
                        // The branches are tested in order, so an item matching more than one
                        // instanceof check is handled only by the first.
                        if (t instanceof SpinnerSettingItem) {
                            ((SpinnerSettingItem) t).getCheckedPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer integer) {
                                    // Items are matched by their displayed label against the
                                    // localized string; a label matching none of these resources
                                    // changes nothing in the view model.
                                    String labelText = ((SpinnerSettingItem) t).getLabelText();
                                    if (labelText.equals(getString(R.string.IDS_CHANNEL))) {
                                        mViewModel.updateSpinnerItem(R.string.IDS_CHANNEL, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_STROBE_FREQUENCY))) {
                                        mViewModel.updateSpinnerItem(R.string.IDS_STROBE_FREQUENCY, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_FLOODLIGHT_MODE))) {
                                        mViewModel.updateSpinnerItem(R.string.IDS_FLOODLIGHT_MODE, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_WIRELESS_LIGHT_DETERRENCE_MODE))) {
                                        mViewModel.updateSpinnerItem(R.string.IDS_WIRELESS_LIGHT_DETERRENCE_MODE, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_SENSITIVITY))) {
                                        mViewModel.updateSpinnerItem(R.string.IDS_SENSITIVITY, integer);
                                    }
                                }
                            });
                        } else if (t instanceof BaseRemoteSettingItem) {
                            ((BaseRemoteSettingItem) t).getLabelValue().observe(getViewLifecycleOwner(), new Observer<String>() {
                                @Override
                                public void onChanged(String s) {
                                    String labelText = ((BaseRemoteSettingItem) t).getLabelText();
                                    // An empty duration disables Save, and the value is not passed
                                    // to the view model.
                                    if (TextUtils.isEmpty(s)) {
                                        mViewModel.getSaveEnable().setValue(false);
                                    } else {
                                        // Valid durations run from 5 to 180 inclusive: "4"
                                        // disables Save, "5" and "180" enable it, "181" disables
                                        // it. The parsed number is still passed to the view model
                                        // when it is out of range.
                                        int time = Integer.parseInt(s.trim());
                                        if (time >= 5 && time <= 180) {
                                            mViewModel.getSaveEnable().setValue(true);
                                        } else {
                                            mViewModel.getSaveEnable().setValue(false);
                                        }
                                        if (labelText.equals(getString(R.string.IDS_LIGHT_DURATION))) {
                                            mViewModel.updateEditTextValue(R.string.IDS_LIGHT_DURATION, time);
                                        } else if (labelText.equals(getString(R.string.IDS_SIREN_DURATION))) {
                                            mViewModel.updateEditTextValue(R.string.IDS_SIREN_DURATION, time);
                                        } else if (labelText.equals(getString(R.string.IDS_WARNING_LIGHT_DURATION))) {
                                            mViewModel.updateEditTextValue(R.string.IDS_WARNING_LIGHT_DURATION, time);
                                        }
                                    }
                                }
                            });
                        } else if (t instanceof SwitchItem) {
                            ((SwitchItem) t).getLabelValue().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                                @Override
                                public void onChanged(Boolean b) {
                                    String labelText = ((SwitchItem) t).getLabelText();
                                    if (labelText.equals(getString(R.string.IDS_FLOOD_LIGHT))) {
                                        // Returning when the new value equals the stored channel
                                        // value stops the first delivery on observe, or a
                                        // model-driven refresh, from being sent back as a user
                                        // change; Objects.equals also copes with null on either
                                        // side.
                                        if (Objects.equals(b, mViewModel.getCurrentChannelData().getFloodLightSwitch())) {
                                            return;
                                        }
                                        mViewModel.updateSwitchItemValue(R.string.IDS_FLOOD_LIGHT, b);
                                    } else if (labelText.equals(getString(R.string.IDS_SIREN))) {
                                        if (mViewModel.getCurrentChannelData().getSirenSwitch().equals(b)) {
                                            return;
                                        }
                                        // Turning the siren on needs confirmation, and only the
                                        // dialog's confirm action stores true; turning it off is
                                        // stored at once.
                                        if (b) {
                                            showSirenSwitchTipsDialog();
                                        } else {
                                            mViewModel.updateSwitchItemValue(R.string.IDS_SIREN, false);
                                        }
                                    } else if (labelText.equals(getString(R.string.IDS_SETTINGS_CH_DETERRENCE_COLOR_IMAGE))) {
                                        // The color image switch has no equality check, so every
                                        // delivery, including the first on observe, reaches the
                                        // view model.
                                        mViewModel.updateSwitchItemValue(R.string.IDS_SETTINGS_CH_DETERRENCE_COLOR_IMAGE, b);
                                    } else if (labelText.equals(getString(R.string.IDS_WARNING_LIGHT))) {
                                        if (Objects.equals(b, mViewModel.getCurrentChannelData().getEnforcerLightSwitch())) {
                                            return;
                                        }
                                        mViewModel.updateSwitchItemValue(R.string.IDS_WARNING_LIGHT, b);
                                    } else if (labelText.equals(getString(R.string.IDS_CHANNNEL_SMART_ILLUMINATION))) {
                                        // b is unboxed here for the == comparison with the boolean
                                        // from isSmartIlluminationSwitch.
                                        if (b == mViewModel.getCurrentChannelData().isSmartIlluminationSwitch()) {
                                            return;
                                        }
                                        mViewModel.updateSwitchItemValue(R.string.IDS_CHANNNEL_SMART_ILLUMINATION, b);
                                    }
                                }
                            });
                        } else if (t instanceof ActionItem2) {
                            ((ActionItem2) t).getClickListener().observe(getViewLifecycleOwner(), new Observer<ActionItem2>() {
                                @Override
                                public void onChanged(ActionItem2 actionItem2) {
                                    String labelText = ((ActionItem2) t).getLabelText();
                                    if (labelText.equals(getString(R.string.IDS_AREA_SETTING))) {
                                        // The region editor needs the block list and the grid
                                        // column and row counts; if any of them is null, an error
                                        // dialog is shown instead of opening it.
                                        if (mViewModel.getCurrentChannelData().getRegionSetting() == null
                                                || mViewModel.getCurrentChannelData().getMbcol() == null
                                                || mViewModel.getCurrentChannelData().getMbrow() == null) {
                                            showDataParseErrorDialog();
                                            return;
                                        }
                                        Intent intent = new Intent(requireActivity(), RegionSettingActivity.class);
                                        intent.putExtra("data", getRegionSettingBundle());
                                        startActivityForResult(intent, REQ_DETERRENCE_REGION_SETTING);
                                    } else if (labelText.equals(getString(R.string.IDS_SCHEDULE))) {
                                        // When both the schedule list and its range exist,
                                        // SchedTimeActivity is launched and its result returns
                                        // through schedResultLauncher. Otherwise
                                        // DeterrenceScheduleActivity receives the deterrence
                                        // schedule bundle and returns through onActivityResult.
                                        if (mViewModel.getCurrentChannelData().getSchedTimeDataList() != null &&
                                                mViewModel.getCurrentChannelRange().getSchedTimeRange() != null) {
                                            SchedTimeRange schedTimeRange = mViewModel.getCurrentChannelRange().getSchedTimeRange();
                                            // A new ArrayList holds the entries, so the extra
                                            // carries its own list rather than the model's.
                                            ArrayList schedTimeData = new ArrayList<>(mViewModel.getCurrentChannelData().getSchedTimeDataList());

                                            SchedTimeChannelData schedTimeChannelData = new SchedTimeChannelData();
                                            schedTimeChannelData.scheduleList = schedTimeData;
                                            Intent intent = new Intent(requireActivity(), SchedTimeActivity.class);
                                            intent.putExtra("data_from_external", schedTimeChannelData);
                                            intent.putExtra("range_from_external", schedTimeRange);
                                            schedResultLauncher.launch(intent);
                                        } else {
                                            Intent intent = new Intent(requireActivity(), DeterrenceScheduleActivity.class);
                                            intent.putExtra("data", getDeterrenceScheduleBundle());
                                            startActivityForResult(intent, REQ_DETERRENCE_SCHEDULE_SETTING);
                                        }
                                    } else if (labelText.equals(getString(R.string.IDS_SCHEDULE_WARNING_LIGHT))) {
                                        // The three alarm-schedule entries open the same screen
                                        // with the device key and channel name and differ only in
                                        // the FragmentKey value; nothing is read back, since
                                        // startActivity is used.
                                        Intent intent = new Intent(requireActivity(), RemoteSettingAlarmScheduleActivity.class);
                                        intent.putExtra("DevicePrimaryKey", mRsDevice.getModel().getPrimaryKey());
                                        intent.putExtra("FragmentKey", "EnforcerLight");
                                        intent.putExtra("select_channel", mViewModel.getChannelName());
                                        startActivity(intent);

                                    } else if (labelText.equals(getString(R.string.IDS_SCHEDULE_SIREN))) {
                                        Intent intent = new Intent(requireActivity(), RemoteSettingAlarmScheduleActivity.class);
                                        intent.putExtra("DevicePrimaryKey", mRsDevice.getModel().getPrimaryKey());
                                        intent.putExtra("FragmentKey", "Siren");
                                        intent.putExtra("select_channel", mViewModel.getChannelName());
                                        startActivity(intent);

                                    } else if (labelText.equals(getString(R.string.IDS_SCHEDULE_LIGHT))) {
                                        Intent intent = new Intent(requireActivity(), RemoteSettingAlarmScheduleActivity.class);
                                        intent.putExtra("DevicePrimaryKey", mRsDevice.getModel().getPrimaryKey());
                                        intent.putExtra("FragmentKey", "FloodLight");
                                        intent.putExtra("select_channel", mViewModel.getChannelName());
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else if (t instanceof SeekBarItem) {
                            ((SeekBarItem) t).getProgress().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer integer) {
                                    String labelText = ((SeekBarItem) t).getLabelText();
                                    // Progress is forwarded unchanged for the four known labels;
                                    // other labels are ignored.
                                    if (labelText.equals(getString(R.string.IDS_FLOODLIGHT_LEVEL))) {
                                        mViewModel.updateSeekBarItemValue(R.string.IDS_FLOODLIGHT_LEVEL, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_SIREN_LEVEL))) {
                                        mViewModel.updateSeekBarItemValue(R.string.IDS_SIREN_LEVEL, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_SETTINGS_CH_DETERRENCE_DUALTALK_VOLUME))) {
                                        mViewModel.updateSeekBarItemValue(R.string.IDS_SETTINGS_CH_DETERRENCE_DUALTALK_VOLUME, integer);
                                    } else if (labelText.equals(getString(R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL))) {
                                        mViewModel.updateSeekBarItemValue(R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL, integer);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    // 准备传递到区域设置页面的数据
    private Bundle getRegionSettingBundle() {
        Bundle bundle = new Bundle();
        // The region list is cast to ArrayList, so the view model must hold an ArrayList<Integer>.
        // MbCol and MbRow are unboxed below, which is safe only because the click handler checked
        // them for null first.
        bundle.putIntegerArrayList("BlockRegion", (ArrayList<Integer>) mViewModel.getCurrentChannelData().getRegionSetting());
        bundle.putInt("ChannelNo", mViewModel.getChannelIndex());
        bundle.putLong("deviceKey", mRsDevice.getModel().getPrimaryKey());
        bundle.putInt("MbCol", mViewModel.getCurrentChannelData().getMbcol());
        bundle.putInt("MbRow", mViewModel.getCurrentChannelData().getMbrow());
        return bundle;
    }

    // 准备传递到计划页面的数据
    private Bundle getDeterrenceScheduleBundle() {
        // The key here is "select channel" with a space, unlike "select_channel" used for the
        // alarm-schedule screen, so the receiving screen must read this exact key.
        Bundle bundle = new Bundle();
        bundle.putString("select channel", mViewModel.getChannelName());
        // The cast requires the view model's schedule data to be Serializable for putSerializable.
        bundle.putSerializable("schedule_data", (Serializable) mViewModel.getDeterrenceScheduleData());
        return bundle;
    }

    private void setUpToolBarListener() {
        // The back arrow runs the same changed-data check as a system back forwarded through
        // onBackForward.
        mDataBinding.toolbarBack.setOnClickListener(v -> checkDataChangedGoBack());
        // Refresh passes true, while the retry in the query-exception dialog passes false; the
        // flag is interpreted by the view model.
        mDataBinding.toolbarRefresh.setOnClickListener(v -> mViewModel.queryDeterrenceDataRange(true));
        // Saving from the toolbar passes false, while the save prompt shown on leaving passes
        // true.
        mDataBinding.toolbarSave.setOnClickListener(v -> mViewModel.saveDeterrenceData(false));
    }

    @Override
    public void initListener() {
        setUpToolBarListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, leaving the current channel data
        // as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQ_DETERRENCE_REGION_SETTING://区域设置
                // The returned block list replaces the channel's region setting directly, and
                // becomes null if the extra is absent.
                ArrayList<Integer> blockRegion = data.getIntegerArrayListExtra("BlockRegion");
                mViewModel.getCurrentChannelData().setRegionSetting(blockRegion);
                break;
            case REQ_DETERRENCE_SCHEDULE_SETTING://计划
                // Unchecked cast of the serialized extra; a null result leaves the schedule
                // unchanged.
                List<List<String>> scheduleData = (List<List<String>>) data.getSerializableExtra("data");
                if (scheduleData != null) {
                    mViewModel.setDeterrenceScheduleData(scheduleData);
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if another activity hosts this fragment.
        mDeterrenceActivity = (RemoteSettingDeterrenceActivity) context;

        schedResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result carrying a non-null SchedTimeChannelData under
                    // "data_from_external" updates the schedule, so cancelling keeps the earlier
                    // data.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            SchedTimeChannelData schedTimeChannelData = (SchedTimeChannelData) data.getSerializableExtra("data_from_external");
                            if (schedTimeChannelData != null) {
                                mViewModel.updateSchedTimeData(schedTimeChannelData.scheduleList);
                            }
                        }
                    }
                });

        // Once registered, the host activity forwards back presses to onInterceptBack and
        // onBackForward.
        mDeterrenceActivity.setFragmentBackListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The launcher was created in onAttach, so it is non-null here; unregistering removes its
        // entry from the result registry.
        schedResultLauncher.unregister();

        // Clearing the listener and the reference stops the activity from calling into a detached
        // fragment.
        mDeterrenceActivity.setFragmentBackListener(null);
        mDeterrenceActivity = null;
    }

    @Override
    public boolean onInterceptBack() {
        // FragmentBackHelper decides for this fragment whether the back press is intercepted.
        return FragmentBackHelper.shouldInterceptBack(this);
    }

    @Override
    public void onBackForward() {
        // A forwarded back press goes through the same prompt-or-finish check as the toolbar back
        // arrow.
        checkDataChangedGoBack();
    }


    private void showSirenSwitchTipsDialog() {
        // setCancelable(false) means the dialog closes only through one of its two actions.
        DialogBuilder builder = new CustomDialog.MessageDialogBuilder(requireActivity());
        ((CustomDialog.MessageDialogBuilder) builder.
                setTitle(R.string.LIVE_ALERT_TURNON_SIREN_TITLE)).
                setMessage(R.string.LIVE_ALERT_TURNON_SIREN_INFORM).
                setCancelable(false).
                addAction(0, R.string.LIVE_ALERT_TURNON_SIREN_CONFIRM, 0, (dialog, which) -> {
                    dialog.dismiss();
                    // Confirm is the only path that stores the siren as on.
                    mViewModel.updateSwitchItemValue(R.string.IDS_SIREN, true);
                }).setLeftAction(R.string.LIVE_ALERT_TURNON_SIREN_CANCEL, 2, (dialog, which) -> {
            dialog.dismiss();
            // Cancel stores nothing and calls notifySirenSwitchItemStatus instead, so the view
            // model's siren value stays as it was.
            mViewModel.notifySirenSwitchItemStatus();
        });
        builder.show();
    }

    private void showQueryExceptionTipsDialog() {
        // Exit finishes the host activity; refresh queries the data again with false.
        QueryExceptionDialog.showQueryExceptionTipsDialog(requireActivity(), new QueryExceptionDialog.QueryExceptionListener() {
            @Override
            public void onExit() {
                requireActivity().finish();
            }

            @Override
            public void onRefresh() {
                mViewModel.queryDeterrenceDataRange(false);
            }
        });
    }

    // 已修改其中数据，关闭界面时提醒是否保存
    private void showTipsDialog() {
        QueryExceptionDialog.showSaveTipsDialog(requireActivity(), new QueryExceptionDialog.SaveTipsListener() {
            @Override
            public void onSave() {
                // Saving from this prompt passes true, the flag used on the leave path, unlike the
                // toolbar save.
                mViewModel.saveDeterrenceData(true);
            }

            @Override
            public void onUnSave() {
                // Choosing not to save finishes the activity and discards the edits.
                requireActivity().finish();
            }
        });
    }

    private void showDataParseErrorDialog() {
        // Non-cancellable error dialog with a single confirm action that only dismisses it; the
        // user stays on this screen.
        DialogBuilder builder = new CustomDialog.MessageDialogBuilder(getActivity(), 1);
        ((CustomDialog.MessageDialogBuilder) builder.
                setTitle(R.string.LIVE_ALERT_TURNON_SIREN_TITLE)).
                setCancelable(false).
                setMessage(R.string.IDS_DATA_PARSE_ERROR).
                addAction(0, R.string.LIVE_ALERT_TURNON_SIREN_CONFIRM, 0, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void checkDataChangedGoBack() {
        // If the view model reports changed data, the save prompt is shown; otherwise the activity
        // finishes at once.
        if (mViewModel.checkDeterrenceDataChanged()) {
            showTipsDialog();
        } else {
            requireActivity().finish();
        }
    }
}
