/*
 * Abstract data-binding base for the USB backup progress layout. It exposes the progress bar, the
 * nested binding of the included toolbar and the progress text view. It also keeps the
 * BackupViewModel slot that a concrete subclass fills through setViewModel. Callers get an
 * instance from inflate, which leaves the layout lookup and the choice of subclass to
 * DataBindingUtil.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.R;

/** Binding of the USB backup progress page (usbbackup_update_layout) to a BackupViewModel. */
public abstract class UsbbackupUpdateLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * A nested binding object rather than a View, so the toolbar's own views are reached through
     * its fields.
     */
    @NonNull
    public final com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding toolbarLayout;
    @NonNull
    public final android.widget.TextView backupProcessView;
    @Nullable
    protected com.dallatia.camviewplus.playback.BackupViewModel mViewModel;
    /** Dirty bits of the binding. */
    protected long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the three views
     * arrive already found, so this constructor only stores them.
     */
    protected UsbbackupUpdateLayoutBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.ProgressBar progressBar,
            com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding toolbarLayout,
            android.widget.TextView backupProcessView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbarLayout = toolbarLayout;
        this.backupProcessView = backupProcessView;
    }

    public abstract void setViewModel(@Nullable com.dallatia.camviewplus.playback.BackupViewModel viewModel);

    @Nullable
    public com.dallatia.camviewplus.playback.BackupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static UsbbackupUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.usbbackup_update_layout, root, attachToRoot);
    }

}
