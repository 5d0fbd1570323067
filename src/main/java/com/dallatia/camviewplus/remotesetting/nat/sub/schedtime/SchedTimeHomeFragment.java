/*
 * Runs the schedule-time screen: a channel spinner, category tabs and a list of time schedules,
 * all driven by the SchedTimeActivityViewModel shared with the host activity. The view model's
 * LiveData feed setUpSpinner, setUpTabLayout and setUpSchedTime, and user actions call back into
 * the view model. Every channel switch, tab switch, copy and save first checks
 * SchedTimeUtils.isOverlap and is blocked with a toast while schedules overlap. Loading and saving
 * events share one non-cancelable dialog. Copying goes through ParameterCopyActivity, whose chosen
 * channels return to the view model's copy. Back presses are intercepted: a NONE page hands its
 * edited data back as the activity result, and other pages prompt to save when data changed.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.customwidget.dialog.RemoteSettingLoadDialog;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.databinding.AddSchedFooterViewBinding;
import com.dallatia.camviewplus.databinding.FragmentSchedTimeHomeBinding;
import com.dallatia.camviewplus.databinding.RemoteSettingSchedulesTimeTabViewBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.QueryExceptionDialog;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.LastNoneDividerItemDecoration;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleTabViewModel;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backhandler.FragmentBackHelper;
import listener.FragmentBackListener;
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class SchedTimeHomeFragment extends BaseFragment implements FragmentBackListener {

    /**
     * Set in onAttach and cleared in onDetach; used to finish the activity after a save-and-exit
     * or a discard.
     */
    private BaseActivity hostActivity;
    private SchedTimeActivityViewModel activityViewModel;
    private ChannelSpinnerAdapter mSpinnerAdapter;
    private ScheduleTimeAdapter schedTimeAdapter;
    /**
     * Registered in onAttach, before the fragment is started, as the Activity Result API requires;
     * the result arrives in the callback set up there.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Set true by the spinner's touch listener and cleared after every selection callback, spinner
     * close or nothing-selected, so only the selection that follows a touch counts as a user pick.
     */
    private boolean fromUser;

    /**
     * One view model per tab in tab order, indexed by category position when the selected tab
     * changes.
     */
    private final List<ScheduleTabViewModel> mTabViewModelList = new ArrayList<>();
    private AddSchedFooterViewBinding footerViewBinding;
    private RemoteSettingLoadDialog mLoadDialog;
    /**
     * Set only when Save is chosen in the unsaved-changes dialog; a later save SUCCESS then
     * finishes the activity, and SUCCESS or ERROR resets it.
     */
    private boolean autoExit = false;
    private FragmentSchedTimeHomeBinding binding;

    @Override
    public String getLogTag() {
        return "SchedListHomeFragment";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host throws ClassCastException here.
        hostActivity = (BaseActivity) context;
        hostActivity.setFragmentBackListener(this);
        // The result copies the current channel's schedules to the channels picked in
        // ParameterCopyActivity; it relies on activityViewModel having been set in onViewCreated.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // Results without a Channels extra are ignored, even with RESULT_OK.
                    if (data.getStringArrayListExtra("Channels") != null) {
                        ArrayList<String> destChannels = data.getStringArrayListExtra("Channels");
                        String c = data.getStringExtra("CurrentChannel");
                        activityViewModel.copy(c, destChannels);
                    }
                }
            }
        });
    }


    @Override
    public void onBackForward() {
        FragmentBackHelper.dispatchBackForward(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.fragment_sched_time_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters first so the host no longer calls back into a detached fragment.
        hostActivity.setFragmentBackListener(null);
        hostActivity = null;
    }

    @Override
    public boolean onInterceptBack() {
        // Returning true consumes the back press. For a NONE page, overlapping schedules block
        // leaving, unchanged data is returned as the result and back proceeds, and changed data
        // shows the save dialog and consumes back. Other pages consume back only when data
        // changed.
        if (activityViewModel.getPage() == SchedTimeType.NONE) {
            if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                return true;
            } else {
                if (!checkDataChangedGoBack()) {
                    Intent data = new Intent();
                    // Put under "data_from_external"; the cast succeeds only if the channel data
                    // object is Serializable at runtime.
                    data.putExtra("data_from_external", (Serializable) activityViewModel.getCurrentSchedTimeDataLive().getValue());
                    requireActivity().setResult(Activity.RESULT_OK, data);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return checkDataChangedGoBack();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setDrawable(requireActivity(), binding.titleBar.statusBar);
        activityViewModel = getActivityViewModel(SchedTimeActivityViewModel.class);


        // Lets the bound title view model and LiveData update with the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final TitleActions titleActions = new TitleActions() {
            @Override
            public int getTitleName() {
                activityViewModel.getPage();
                return R.string.IDS_SCHEDULE;
            }

            @Override
            public void onBack() {
                // Goes through the activity's back press rather than finishing directly.
                requireActivity().onBackPressed();
            }

            @Override
            public void onRefresh() {
                // Reloads with true, as the error dialog's retry does; the first load in
                // onViewCreated passes false.
                activityViewModel.loadData(true);
            }

            @Override
            public void onSave() {
                if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                    ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                } else {
                    activityViewModel.saveData();
                }
            }
        };
        // A NONE page has no refresh or save buttons; its data leaves through the back result
        // instead.
        if (activityViewModel.getPage() == SchedTimeType.NONE) {
            titleActions.showRefresh.set(false);
            titleActions.showSave.set(false);
        }
        binding.setTitleViewModel(titleActions);

        activityViewModel.getChannelsLive().observe(getViewLifecycleOwner(), this::setUpSpinner);
        activityViewModel.getCurrentSchedTimeDataLive().observe(getViewLifecycleOwner(), this::setUpSchedTime);
        activityViewModel.getCategorys().observe(getViewLifecycleOwner(), this::setUpTabLayout);

        // DOING shows the loading dialog and SUCCESS hides it; ERROR hides it and offers exit,
        // which finishes the activity, or retry.
        activityViewModel.getLoadingEvent().observe(getViewLifecycleOwner(), loadingEvent -> {
            switch (loadingEvent) {
                case DOING:
                    showLoading(true);
                    break;
                case SUCCESS:
                    showLoading(false);
                    break;
                case ERROR:
                    showLoading(false);
                    QueryExceptionDialog.showQueryExceptionTipsDialog(requireActivity(), new QueryExceptionDialog.QueryExceptionListener() {
                        @Override
                        public void onExit() {
                            requireActivity().finish();
                        }

                        @Override
                        public void onRefresh() {
                            activityViewModel.loadData(true);
                        }
                    });
                    break;
            }
        });

        activityViewModel.getSavingEvent()
                .observe(getViewLifecycleOwner(), savingEvent -> {
                    // DOING and unlisted values return early, so autoExit survives an in-progress
                    // save; SUCCESS and ERROR fall through to reset it.
                    switch (savingEvent) {
                        case DOING:
                            showLoading(true);
                            return;
                        case SUCCESS:
                            showLoading(false);
                            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                            // Reached only after Save in the unsaved-changes dialog, so that save
                            // ends the screen once it succeeds.
                            if (autoExit) {
                                hostActivity.finish();
                            }
                            break;
                        case ERROR:
                            showLoading(false);
                            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                            break;
                        default:
                            return;
                    }
                    autoExit = false;
                });

        // Runs after all observers are registered, so the first loading and data events reach
        // them.
        activityViewModel.loadData(false);
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                    ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                    return;
                }
                Intent intent = new Intent(requireActivity(), ParameterCopyActivity.class);
                // The copy-capable list holds only the current channel's copy group, so the
                // current channel is read from the page's full channel list by channelPos.
                ArrayList<String> destChannels = activityViewModel.getSupportCopyChannel();
                intent.putExtra("CurrentChannel", activityViewModel.getChannelsLive().getValue().get(activityViewModel.getChannelPos()));
                intent.putExtra("Channels", destChannels);
                // Selected destinations come back through the callback registered in onAttach.
                activityResultLauncher.launch(intent);
            }
        });
        this.initBadge(getActivity(), this.binding.titleBar.badgeView);
    }

    /**
     * Creates the dialog once and reuses it; it cannot be cancelled, so it stays up until a
     * SUCCESS or ERROR event hides it. Hiding before any show does nothing.
     */
    protected void showLoading(boolean isShow) {
        if (isShow) {
            if (mLoadDialog == null) {
                mLoadDialog = new RemoteSettingLoadDialog(requireActivity());
                mLoadDialog.setCancelable(false);
            }
            mLoadDialog.show();
        } else {
            if (mLoadDialog != null) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Returns true and shows the save dialog when the view model reports unsaved changes; callers
     * use true to consume the back press.
     */
    private boolean checkDataChangedGoBack() {
        boolean isChange = activityViewModel.checkDataChange();
        if (isChange) {
            showSaveTipsDialog();
        }
        return isChange;
    }

    /**
     * The first emission builds the adapter, footer, divider and click listeners once. Later
     * emissions only swap the list, so the divider decoration is never added twice. Copy
     * visibility and the add button's enabled state are recomputed on every emission.
     */
    private void setUpSchedTime(SchedTimeChannelData scheduleChannel) {
        if (schedTimeAdapter == null) {
            schedTimeAdapter = new ScheduleTimeAdapter(R.layout.item_schedule_time, scheduleChannel.scheduleList);
            footerViewBinding = AddSchedFooterViewBinding.inflate(getLayoutInflater());
            schedTimeAdapter.addFooterView(footerViewBinding.getRoot());
            // Passes -1 where row clicks pass the row index.
            footerViewBinding.addSchedButton.setOnClickListener(v -> activityViewModel.switchEditPage(-1));
            binding.scheduleRecyclerView.addItemDecoration(new LastNoneDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
            binding.scheduleRecyclerView.setAdapter(schedTimeAdapter);
            schedTimeAdapter.setOnItemClickListener((adapter, view, position) -> activityViewModel.switchEditPage(position));
            schedTimeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Only the delete icon is registered for child clicks, in convert.
                if (view.getId() == R.id.iv_schedule_delete) {
                    schedTimeAdapter.remove(position);
                    // A delete lowers the row count, so whether another schedule may be added is
                    // checked again at once.
                    footerViewBinding.addSchedButton.setEnabled(activityViewModel.isCanAddSched());
                }
            });
        } else {
            schedTimeAdapter.setNewData(scheduleChannel.scheduleList);
        }

        binding.copyButton.setVisibility(activityViewModel.isSupportCopy() ? View.VISIBLE : View.GONE);
        footerViewBinding.addSchedButton.setEnabled(activityViewModel.isCanAddSched());
    }

    /**
     * Rebuilds the adapter on every channel list emission, showing locale names from
     * ChannelKeyUtils, and selects channelPos. The selection callback the Spinner delivers after
     * setSelection arrives with fromUser false and is ignored.
     */
    private void setUpSpinner(List<String> channels) {
        View decorView = binding.channelLayout;
        decorView.setVisibility(View.VISIBLE);
        List<ChannelSpinnerItem> spinnerItems = new ArrayList<>();
        List<String> channelsLocale = ChannelKeyUtils.channelKeyListLocale(channels);
        for (int i = 0; i < channelsLocale.size(); i++) {
            spinnerItems.add(new ChannelSpinnerItem(channelsLocale.get(i)));
        }
        mSpinnerAdapter = new ChannelSpinnerAdapter(spinnerItems, R.layout.remote_setting_spinner_channel, R.layout.remote_setting_spinner_channel_list);
        mSpinnerAdapter.setCurSelect(activityViewModel.getChannelPos());
        binding.channelSpinner.setAdapter(mSpinnerAdapter);
        binding.channelSpinner.setSelection(activityViewModel.getChannelPos());
        binding.channelSpinner.setSpinnerEventsListener(new RSSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                binding.channelSpinner.setBackgroundResource(R.drawable.spinner_border_bg_selected);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                // Clearing the flag on close stops a touch that opened the list without a pick
                // from marking a later programmatic selection as a user pick.
                binding.channelSpinner.setBackgroundResource(R.drawable.spinner_border_bg_default);
                fromUser = false;
            }
        });
        binding.channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with channelPos 0 the user touches and picks 2. Without overlap the
                // view model switches to 2 and the highlight moves to 2; with overlap the spinner
                // and highlight return to 0.
                if (fromUser) {
                    if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                        ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                        // Puts the spinner and its highlight back on the channel still being
                        // edited; the flag is cleared first, so the put-back is not a user pick.
                        fromUser = false;
                        binding.channelSpinner.setSelection(activityViewModel.getChannelPos());
                        mSpinnerAdapter.setCurSelect(activityViewModel.getChannelPos());
                        mSpinnerAdapter.notifyDataSetChanged();
                        return;
                    }
                    activityViewModel.switchChannel(position);
                    mSpinnerAdapter.setCurSelect(position);
                    mSpinnerAdapter.notifyDataSetChanged();
                }
                // Cleared after every callback, whether or not the pick was applied.
                fromUser = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                fromUser = false;
            }
        });
        // Only selections that follow a touch are treated as user changes
        binding.channelSpinner.setOnTouchListener((v, event) -> {
            fromUser = true;
            // Returning false leaves the touch to the spinner so it still opens.
            return false;
        });
    }

    /**
     * Old listeners are removed before tabs are rebuilt, so removing, adding and preselecting tabs
     * never reach switchCategory. The new listener is attached only after every tab has its custom
     * view and view model.
     */
    private void setUpTabLayout(List<String> categories) {
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.tabLayout.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        int curPos = activityViewModel.getCateGoryPos();
        mTabViewModelList.clear();
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                // Tabs are created one per category just above, so index i is valid in categories.
                String category = categories.get(i);
                RemoteSettingSchedulesTimeTabViewBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.remote_setting_schedules_time_tab_view, null, false);

                // The initial selected flag comes from the view model's category position,
                // matching the tab selected next.
                ScheduleTabViewModel viewModel = new ScheduleTabViewModel(category, R.color.timebar_time_color_normal, i == curPos);
                if (i == curPos) {
                    // Selected while no listener is attached, so this does not switch category.
                    tab.select();
                }
                mTabViewModelList.add(viewModel);
                viewBinding.setViewModel(viewModel);
                viewBinding.setLifecycleOwner(getViewLifecycleOwner());
                tab.setCustomView(viewBinding.getRoot());
            }
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int newPos = tab.getPosition();
                int curPos = activityViewModel.getCateGoryPos();
                // Also ends the revert below: reselecting the old tab fires this callback with
                // newPos equal to curPos.
                if (newPos == curPos) {
                    return;
                }
                if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                    ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(curPos));
                } else {
                    // Moves the custom tab highlight by hand, since each tab's look is bound to
                    // its own view model rather than to the TabLayout's selection.
                    mTabViewModelList.get(curPos).getIsTabSelected().setValue(false);
                    mTabViewModelList.get(newPos).getIsTabSelected().setValue(true);
                    activityViewModel.switchCategory(newPos);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * One row per SchedTimeData, showing its time range and weekdays, with a switch that edits the
     * item's enable flag in place.
     */
    static class ScheduleTimeAdapter extends BaseQuickAdapter<SchedTimeData, BaseViewHolder> {

        public ScheduleTimeAdapter(int layoutResId, @Nullable List<SchedTimeData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SchedTimeData item) {
            holder.setText(R.id.tv_time_info,
                    String.format("%s - %s",
                            SchedTimeUtils.getSchedTimeInfoStr(item.startTime), SchedTimeUtils.getSchedTimeInfoStr(item.endTime)));
            holder.setText(R.id.tv_week_info, SchedTimeUtils.getWeekInfo(item));
            // The old listener is removed before setChecked, so binding a reused holder does not
            // write the new state into the item it showed before.
            holder.setOnCheckedChangeListener(R.id.schedule_switch, null);
            holder.setChecked(R.id.schedule_switch, item.enable);
            holder.setOnCheckedChangeListener(R.id.schedule_switch, (buttonView, isChecked) -> item.enable = isChecked);
            // Makes the delete icon report through the fragment's child-click listener.
            holder.addOnClickListener(R.id.iv_schedule_delete);
        }
    }

    /**
     * Save still checks for overlap and, if none, sets autoExit so a successful save finishes the
     * activity. Unsave finishes at once without saving.
     */
    private void showSaveTipsDialog() {
        QueryExceptionDialog.showSaveTipsDialog(requireActivity(), new QueryExceptionDialog.SaveTipsListener() {
            @Override
            public void onSave() {
                if (SchedTimeUtils.isOverlap(activityViewModel.getCurrentSchedTimeDataLive().getValue().scheduleList)) {
                    ToastUtils.showShort(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS);
                } else {
                    autoExit = true;
                    activityViewModel.saveData();
                }
            }

            @Override
            public void onUnSave() {
                hostActivity.finish();
            }
        });
    }

}
