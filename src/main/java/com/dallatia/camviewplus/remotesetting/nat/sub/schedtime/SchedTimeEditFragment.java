/*
 * Edits one schedule entry: a start time, an end time and a set of weekdays. The index argument
 * picks an entry from the ViewModel's current channel data, and -1 creates a new entry. The time
 * limits come from the first item of the ViewModel's current range. Edits stay in fragment fields
 * until Save, which copies them into the entry, passes it to updateSchedTimeData, and then
 * triggers Back so the activity returns to home. The save button, through saveEnable, is enabled
 * only while the start differs from the end and at least one weekday is selected.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.schedtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseFragment;
import com.dallatia.camviewplus.customwidget.dialog.TimePickerDialog;
import com.dallatia.camviewplus.databinding.FragmentSchedTimeEditBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;

import java.util.ArrayList;
import java.util.List;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class SchedTimeEditFragment extends BaseFragment {
    public static final String NAME_DATA_INDEX = "edit_index";

    private SchedTimeActivityViewModel activityViewModel;
    private FragmentSchedTimeEditBinding binding;
    /**
     * -1 marks a new entry. Any other value is a position in the current channel's scheduleList.
     */
    private int index = -1;

    /**
     * For an existing entry this is the same object held in the ViewModel's list, not a copy. It
     * is written to only in onSave, so leaving with Back changes nothing.
     */
    private SchedTimeData schedTimeData;

    /**
     * Upper bounds from the range. startMax and endMax cap the hour offered by the two time
     * pickers.
     */
    private int startMin;
    private int startMax;

    private int endMin;
    private int endMax;

    /**
     * Working copies, in minutes of the day, that are edited by the pickers and written to
     * schedTimeData only on Save.
     */
    private int startTime;
    private int endTime;

    private WeekSelection weekInfoBean;

    /**
     * Exposed to the title bar through getSaveEnable. Every place that sets it applies the same
     * rule: start differs from end and at least one day is selected.
     */
    private final MutableLiveData<Boolean> saveEnable = new MutableLiveData<>(false);

    /**
     * Cached comparison so the weekday listeners can recompute saveEnable without re-reading the
     * times.
     */
    private boolean isStartTimeNotSameAsEndTime = true;

    public static SchedTimeEditFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(NAME_DATA_INDEX, index);
        SchedTimeEditFragment fragment = new SchedTimeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLogTag() {
        return "SchedListEditFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(NAME_DATA_INDEX, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.fragment_sched_time_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setDrawable(requireActivity(), binding.titleBar.statusBar);

        TitleActions titleActions = new TitleActions() {
            @Override
            public void onBack() {
                requireActivity().onBackPressed();
            }

            @Override
            public void onSave() {
                // The day list is rebuilt from the flags in Sunday-to-Saturday order, so an entry
                // that listed a day twice or out of order is saved with each day once, in that
                // order.
                schedTimeData.weekday = weekInfoBean.getDayList();
                schedTimeData.startTime = startTime;
                schedTimeData.endTime = endTime;

                activityViewModel.updateSchedTimeData(index, schedTimeData);

                requireActivity().onBackPressed();
            }

            @Override
            public LiveData<Boolean> getSaveEnable() {
                return saveEnable;
            }

            @Override
            public int getTitleName() {
                return R.string.IDS_SETTINGS_SCHEDULE_EDIT;
            }
        };

        titleActions.saveEnabled.set(false);
        binding.setTitleViewModel(titleActions);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Must be fetched before initData, which reads the range and channel data from it.
        // initData in turn must run before the two setup methods, which read schedTimeData and
        // weekInfoBean.
        activityViewModel = getActivityViewModel(SchedTimeActivityViewModel.class);

        initData();

        setUpTimeData();
        setupWeekdayData();

        initBadge(getActivity(), binding.titleBar.badgeView);
    }

    private void initData() {
        // Only item 0 of the range is used, so the range must hold at least one item or get(0)
        // throws.
        startMin = activityViewModel.getCurrentSchedTimeRange().items.get(0).startTime.min;
        startMax = activityViewModel.getCurrentSchedTimeRange().items.get(0).startTime.max;

        endMin = activityViewModel.getCurrentSchedTimeRange().items.get(0).endTime.min;
        endMax = activityViewModel.getCurrentSchedTimeRange().items.get(0).endTime.max;

        if (index != -1) {
            SchedTimeChannelData data = activityViewModel.getCurrentSchedTimeDataLive().getValue();
            if (data != null) {
                schedTimeData = data.scheduleList.get(index);
            }
        } else {
            // A new entry has no weekdays and spans from startMin to endMax. Because no day is
            // selected, save stays disabled until a day is toggled.
            schedTimeData = new SchedTimeData(true, new ArrayList<>(), startMin, endMax);
        }

        startTime = schedTimeData.startTime;
        endTime = schedTimeData.endTime;
        isStartTimeNotSameAsEndTime = startTime != endTime;

        // Days are matched by their display names. A stored name that matches none of the seven is
        // dropped when the entry is saved.
        weekInfoBean = new WeekSelection(
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.SUNDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.MONDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.TUESDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.WEDNESDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.THURSDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.FRIDAY.getDisplayName()),
                schedTimeData.weekday.contains(SchedTimeUtils.Weekday.SATURDAY.getDisplayName())
        );
    }

    private void setUpTimeData() {
        binding.tvStartTime.setText(SchedTimeUtils.getSchedTimeInfoStr(schedTimeData.startTime));
        binding.tvEndTime.setText(SchedTimeUtils.getSchedTimeInfoStr(schedTimeData.endTime));

        binding.tvStartTime.setOnClickListener(v -> {
            // getSchedTime splits the minute count into parts for the picker. Only the first part
            // of startMax sets the picker's upper limit.
            int[] selectedTime = SchedTimeUtils.getSchedTime(startTime);

            int[] maxTime = SchedTimeUtils.getSchedTime(startMax);

            new TimePickerDialog(requireContext(), 80, maxTime[0], 59, 59, false)
                    .builder(R.string.IDS_TIME, new TimePickerDialog.TimeBean(selectedTime[0], selectedTime[1], 0), R.string.IDS_CANCEL, null, R.string.IDS_CONFIRM, new TimePickerDialog.OnTimeClickListener() {
                        @Override
                        public void getTime(@NonNull TimePickerDialog.TimeBean currentTimeBean) {
                            // Times are kept as minutes of the day.
                            startTime = (currentTimeBean.getHour() * 60) + currentTimeBean.getMinute();
                            binding.tvStartTime.setText(SchedTimeUtils.getSchedTimeInfoStr(startTime));
                            isStartTimeNotSameAsEndTime = startTime != endTime;
                            // If no day is selected, saveEnable is already false, because every
                            // day toggle recomputes it, so it only needs updating here when a day
                            // is chosen.
                            if (weekInfoBean.hasSelected()) {
                                saveEnable.setValue(startTime != endTime);
                            }
                        }
                    }, false).show();
        });

        binding.tvEndTime.setOnClickListener(v -> {
            int[] selectedTime = SchedTimeUtils.getSchedTime(endTime);
            int[] maxTime = SchedTimeUtils.getSchedTime(endMax);
            new TimePickerDialog(requireContext(), 80, maxTime[0], 59, 59, false)
                    .builder(R.string.IDS_TIME,
                            new TimePickerDialog.TimeBean(selectedTime[0], selectedTime[1], 0),
                            R.string.IDS_CANCEL,
                            null,
                            R.string.IDS_CONFIRM, currentTimeBean -> {
                                // For example, picking 18:45 gives 18 * 60 + 45 = 1125.
                                endTime = (currentTimeBean.getHour() * 60) + currentTimeBean.getMinute();
                                binding.tvEndTime.setText(SchedTimeUtils.getSchedTimeInfoStr(endTime));
                                isStartTimeNotSameAsEndTime = startTime != endTime;
                                if (weekInfoBean.hasSelected()) {
                                    saveEnable.setValue(startTime != endTime);
                                }
                            }, false).show();
        });
    }

    private void setupWeekdayData() {
        // Sets the initial button state. For an existing entry with times 480 and 480, this stays
        // false even when days are selected.
        saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());

        binding.tvSunday.setSelected(weekInfoBean.sunday);
        binding.tvMonday.setSelected(weekInfoBean.monday);
        binding.tvTuesday.setSelected(weekInfoBean.tuesday);
        binding.tvWednesday.setSelected(weekInfoBean.wednesday);
        binding.tvThursday.setSelected(weekInfoBean.thursday);
        binding.tvFriday.setSelected(weekInfoBean.friday);
        binding.tvSaturday.setSelected(weekInfoBean.saturday);
        binding.tvSunday.setOnClickListener(v -> {
            // The view's selected state is the source of the toggle, and the flag in weekInfoBean
            // is kept equal to it so that onSave and hasSelected see the same selection.
            boolean select = !binding.tvSunday.isSelected();
            binding.tvSunday.setSelected(select);
            weekInfoBean.sunday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvMonday.setOnClickListener(v -> {
            boolean select = !binding.tvMonday.isSelected();
            binding.tvMonday.setSelected(select);
            weekInfoBean.monday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvTuesday.setOnClickListener(v -> {
            boolean select = !binding.tvTuesday.isSelected();
            binding.tvTuesday.setSelected(select);
            weekInfoBean.tuesday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvWednesday.setOnClickListener(v -> {
            boolean select = !binding.tvWednesday.isSelected();
            binding.tvWednesday.setSelected(select);
            weekInfoBean.wednesday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvThursday.setOnClickListener(v -> {
            boolean select = !binding.tvThursday.isSelected();
            binding.tvThursday.setSelected(select);
            weekInfoBean.thursday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvFriday.setOnClickListener(v -> {
            boolean select = !binding.tvFriday.isSelected();
            binding.tvFriday.setSelected(select);
            weekInfoBean.friday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });

        binding.tvSaturday.setOnClickListener(v -> {
            boolean select = !binding.tvSaturday.isSelected();
            binding.tvSaturday.setSelected(select);
            weekInfoBean.saturday = select;
            saveEnable.setValue(isStartTimeNotSameAsEndTime && weekInfoBean.hasSelected());
        });
    }

    /**
     * One flag per weekday, set from the entry's day names and converted back to names on Save.
     */
    static class WeekSelection {
        public WeekSelection() {

        }

        public WeekSelection(boolean isSun, boolean isMon, boolean isTue, boolean isWed, boolean isThu, boolean isFri, boolean isSat) {
            sunday = isSun;
            monday = isMon;
            tuesday = isTue;
            wednesday = isWed;
            thursday = isThu;
            friday = isFri;
            saturday = isSat;
        }

        public boolean sunday;
        public boolean monday;
        public boolean tuesday;
        public boolean wednesday;
        public boolean thursday;
        public boolean friday;
        public boolean saturday;

        /**
         * Returns a new list each call, holding only the selected days in fixed Sunday-to-Saturday
         * order. It returns an empty list when no flag is set.
         */
        public List<String> getDayList() {
            List<String> dayList = new ArrayList<>();
            if (sunday) {
                dayList.add(SchedTimeUtils.Weekday.SUNDAY.getDisplayName());
            }

            if (monday) {
                dayList.add(SchedTimeUtils.Weekday.MONDAY.getDisplayName());
            }

            if (tuesday) {
                dayList.add(SchedTimeUtils.Weekday.TUESDAY.getDisplayName());
            }

            if (wednesday) {
                dayList.add(SchedTimeUtils.Weekday.WEDNESDAY.getDisplayName());
            }

            if (thursday) {
                dayList.add(SchedTimeUtils.Weekday.THURSDAY.getDisplayName());
            }

            if (friday) {
                dayList.add(SchedTimeUtils.Weekday.FRIDAY.getDisplayName());
            }

            if (saturday) {
                dayList.add(SchedTimeUtils.Weekday.SATURDAY.getDisplayName());
            }

            return dayList;
        }

        /**
         * True when any of the seven flags is set. The non-short-circuit | evaluates all seven,
         * which gives the same result as ||.
         */
        public boolean hasSelected() {
            return sunday | monday | tuesday | wednesday | thursday | friday | saturday;
        }
    }
}
