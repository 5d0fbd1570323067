/*
 * Finds the page's views, builds a nested title bar binding over the title_bar view, and keeps the
 * state view model. setState stores the model and calls rebind, and setLifecycleOwner rebinds as
 * well, so whichever of the two comes last starts observing allSelected. Each observation drives
 * the select-all mark's selected state.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.LoadDefaultViewModel;

/**
 * The binding of layout remote_setting_activity_system_default: the title bar, the select-all row
 * (its click goes to the click variable; its mark follows the state's allSelected) and the list.
 */
public class RemoteSettingActivitySystemDefaultBinding extends PageBinding {
    @NonNull
    public final RemoteSettingTitleBarBinding titleBar;
    @NonNull
    public final View layoutSelectAll;
    @NonNull
    public final View selectAllMark;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected LoadDefaultViewModel mState;

    public RemoteSettingActivitySystemDefaultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The title bar gets its own binding over the included view; setTitleVm passes straight
        // through to it.
        titleBar = new RemoteSettingTitleBarBinding(bindingComponent, find(root, R.id.title_bar));
        layoutSelectAll = find(root, R.id.layout_select_all);
        selectAllMark = find(root, R.id.select_all_mark);
        contentLayout = find(root, R.id.content_layout);
        recyclerView = find(root, R.id.recycler_view);
    }

    public void setTitleVm(@Nullable TitleActions titleVm) {
        titleBar.setTitleVm(titleVm);
    }

    /**
     * Replaces the row's click listener; null removes it.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        layoutSelectAll.setOnClickListener(click);
    }

    public void setState(@Nullable LoadDefaultViewModel state) {
        mState = state;
        rebind();
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
        if (mState != null) {
            // observe first removes this owner's earlier observers of allSelected, so repeated
            // rebinds do not stack them; a null value shows as unselected.
            observe(owner, mState.allSelected, all -> selectAllMark.setSelected(Boolean.TRUE.equals(all)));
        }
    }
}
