/*
 * Declares the views of one device row and the two view models the row binds to, and leaves the
 * binding logic to a subclass. setNfSettingVM and setViewModel are abstract, and the getters only
 * read back the protected fields those setters fill. inflate goes through DataBindingUtil, which
 * picks the concrete binding for live_device_item.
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

/** Binding of a device row (live_device_item) to its LiveDeviceViewModel and NfSettingViewModel. */
public abstract class LiveDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat deviceSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat alarmSwitch;
    @NonNull
    public final android.widget.ImageView settingsIcon;
    @NonNull
    public final android.widget.ImageView expandIcon;
    @NonNull
    public final android.widget.ImageView onlineIcon;
    @NonNull
    public final android.widget.ImageView disarmingIcon;
    @NonNull
    public final android.widget.ImageView manualAlarmIcon;
    @NonNull
    public final android.widget.ImageView manualPush1Icon;
    @NonNull
    public final android.widget.ImageView manualPush2Icon;
    @NonNull
    public final android.widget.ImageView ipSpeakerIcon;
    @NonNull
    public final android.widget.ImageView lightSirenIcon;
    @NonNull
    public final android.widget.FrameLayout rlDevArrow;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView deviceNameText;
    /**
     * Filled by the subclass's setNfSettingVM and read back by getNfSettingVM; null until one is
     * set.
     */
    @Nullable
    protected com.dallatia.camviewplus.notification.NfSettingViewModel mNfSettingVM;
    /**
     * Holds the LiveDeviceViewModel handed to setViewModel; getViewModel returns it as stored, and
     * it is null before any call.
     */
    @Nullable
    protected com.dallatia.camviewplus.live.LiveDeviceViewModel mViewModel;

    /**
     * Receives every child view already found, in the order of this parameter list, so callers
     * must keep the arguments in that order; each view is stored once in a final field.
     */
    protected LiveDeviceItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.SwitchCompat deviceSwitch,
            androidx.appcompat.widget.SwitchCompat alarmSwitch,
            android.widget.ImageView settingsIcon,
            android.widget.ImageView expandIcon,
            android.widget.ImageView onlineIcon,
            android.widget.ImageView disarmingIcon,
            android.widget.ImageView manualAlarmIcon,
            android.widget.ImageView manualPush1Icon,
            android.widget.ImageView manualPush2Icon,
            android.widget.ImageView ipSpeakerIcon,
            android.widget.ImageView lightSirenIcon,
            android.widget.FrameLayout rlDevArrow,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            android.widget.TextView deviceNameText) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceSwitch = deviceSwitch;
        this.alarmSwitch = alarmSwitch;
        this.settingsIcon = settingsIcon;
        this.expandIcon = expandIcon;
        this.onlineIcon = onlineIcon;
        this.disarmingIcon = disarmingIcon;
        this.manualAlarmIcon = manualAlarmIcon;
        this.manualPush1Icon = manualPush1Icon;
        this.manualPush2Icon = manualPush2Icon;
        this.ipSpeakerIcon = ipSpeakerIcon;
        this.lightSirenIcon = lightSirenIcon;
        this.rlDevArrow = rlDevArrow;
        this.rootLayout = rootLayout;
        this.deviceNameText = deviceNameText;
    }

    /**
     * Abstract, so the concrete subclass decides how the notification settings view model is
     * stored and bound.
     */
    public abstract void setNfSettingVM(@Nullable com.dallatia.camviewplus.notification.NfSettingViewModel nfSettingVM);

    @Nullable
    public com.dallatia.camviewplus.notification.NfSettingViewModel getNfSettingVM() {
        return mNfSettingVM;
    }

    public abstract void setViewModel(@Nullable com.dallatia.camviewplus.live.LiveDeviceViewModel viewModel);

    @Nullable
    public com.dallatia.camviewplus.live.LiveDeviceViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LiveDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates live_device_item and returns the binding generated for it,
        // typed as this class; with attachToRoot true the row is added to root at once.
        return DataBindingUtil.inflate(inflater, R.layout.live_device_item, root, attachToRoot);
    }

}
