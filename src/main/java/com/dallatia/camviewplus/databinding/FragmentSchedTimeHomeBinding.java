/*
 * Holds the views of the schedule list page: a channel row with its RSSpinner, a TabLayout, the
 * RecyclerView of schedules and a copy button. Like the edit-page binding, it hands the component
 * and root to SettingPageBinding first and then finds each view under that root.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.google.android.material.tabs.TabLayout;

/** The binding of fragment_sched_time_home (the schedule list). */
public class FragmentSchedTimeHomeBinding extends SettingPageBinding {
    @NonNull
    public final LinearLayout channelLayout;
    @NonNull
    public final RSSpinner channelSpinner;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RecyclerView scheduleRecyclerView;
    @NonNull
    public final Button copyButton;

    /**
     * The parent constructor finishes before these final fields are set. Each findViewById
     * searches the root's subtree and returns the first view with that id.
     */
    public FragmentSchedTimeHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        channelLayout = root.findViewById(R.id.channel_layout);
        channelSpinner = root.findViewById(R.id.channel_spinner);
        tabLayout = root.findViewById(R.id.tab_layout);
        scheduleRecyclerView = root.findViewById(R.id.schedule_recycler_view);
        copyButton = root.findViewById(R.id.copy_button);
    }
}
