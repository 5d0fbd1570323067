/*
 * Holds the views of one schedule's editor: start and end time texts and one text per weekday,
 * Sunday through Saturday. The constructor passes the binding component and root to
 * SettingPageBinding first. It then looks up the nine views by their own ids under that same root.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.R;

/** The binding of fragment_sched_time_edit (one schedule's times and days). */
public class FragmentSchedTimeEditBinding extends SettingPageBinding {
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvSunday;
    @NonNull
    public final TextView tvMonday;
    @NonNull
    public final TextView tvTuesday;
    @NonNull
    public final TextView tvWednesday;
    @NonNull
    public final TextView tvThursday;
    @NonNull
    public final TextView tvFriday;
    @NonNull
    public final TextView tvSaturday;

    /**
     * Java runs super(...) before any of these fields is assigned, so they are still null during
     * the parent constructor. Because they are final, each is looked up once per binding.
     */
    public FragmentSchedTimeEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvStartTime = root.findViewById(R.id.tv_start_time);
        tvEndTime = root.findViewById(R.id.tv_end_time);
        tvSunday = root.findViewById(R.id.tv_sunday);
        tvMonday = root.findViewById(R.id.tv_monday);
        tvTuesday = root.findViewById(R.id.tv_tuesday);
        tvWednesday = root.findViewById(R.id.tv_wednesday);
        tvThursday = root.findViewById(R.id.tv_thursday);
        tvFriday = root.findViewById(R.id.tv_friday);
        tvSaturday = root.findViewById(R.id.tv_saturday);
    }
}
