/*
 * Binds one live-device list row to two view models. A LiveDeviceViewModel drives the device name,
 * the status and action icons, the expand arrow and the alarm switch. An NfSettingViewModel drives
 * the push switch and the settings icon. The setters and observable change reports only set bits
 * in mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits,
 * reads only the values whose bits are set, registers for their changes and writes only the
 * affected views. Click and long-click events return through numbered callbacks into
 * _internalCallbackOnClick and _internalCallbackOnLongClick, which call the current
 * LiveDeviceViewModel, while small listener classes forward switch and settings events to the view
 * model they were last given.
 */
package com.dallatia.camviewplus.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.generated.callback.OnClickListener;
import com.dallatia.camviewplus.generated.callback.OnLongClickListener;
import com.dallatia.camviewplus.live.LiveDeviceViewModel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.NfSettingViewModel;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.configapp.ConfigAppSettings;

import bindingadapter.ViewBindingHelper;

/**
 * Receives clicks from the OnClickListener and OnLongClickListener callback objects built in the
 * constructor; each carries a source id that the two _internalCallback methods switch on to pick
 * the view-model method to call.
 */
public class LiveDeviceItemBindingImpl extends LiveDeviceItemBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Stays null because no layouts are included into this row; it is handed to mapBindings as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the arrow container is registered by resource id, at index 13 of the 14-entry
        // bindings array; the other views reach their indexes without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_dev_arrow, 13);
    }
    /**
     * Bits 0x1 to 0x2000 each mark one observed slot (0 to 13) as changed, 0x4000 marks a new
     * NfSettingVM, 0x8000 a new view model and 0x10000 a full rebind. Higher bits are only added
     * to the local copy inside executeBindings to record which branch a value took. The starting
     * -1 is replaced by 0x10000 when the constructor calls invalidateAll. Reads and writes happen
     * under synchronized(this), so a change reported during executeBindings is not lost between
     * its snapshot and its reset.
     */
    private long mDirtyFlags = -1L;
    /**
     * The click callbacks are final and built once in the constructor, each with its own source
     * id, so every rebind reattaches the same objects rather than new ones.
     */
    @Nullable
    private final android.view.View.OnClickListener ipSpeakerCallback;
    @Nullable
    private final android.view.View.OnClickListener manualPush1Callback;
    @Nullable
    private final android.view.View.OnClickListener deviceClickCallback;
    /**
     * The only long-click callback; it goes on rootLayout, and its id (2) is not checked by
     * _internalCallbackOnLongClick.
     */
    @Nullable
    private final android.view.View.OnLongClickListener deviceLongClickCallback;
    @Nullable
    private final android.view.View.OnClickListener manualAlarmCallback;
    @Nullable
    private final android.view.View.OnClickListener moreCallback;
    @Nullable
    private final android.view.View.OnClickListener manualPush2Callback;
    @Nullable
    private final android.view.View.OnClickListener disarmingCallback;
    // listeners
    private LiveDeviceItemBindingImpl.OnCheckedChangeListenerImpl mNfSettingVMNfSettingSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * These fields, with the one above, cache listener stubs so that each rebind reuses one
     * instance per kind and only swaps the view model it forwards to; each is created lazily the
     * first time a non-null view model of its kind is bound.
     */
    private LiveDeviceItemBindingImpl.OnTouchListenerImpl mNfSettingVMNfSettingSwitchTouchAndroidViewViewOnTouchListener;
    private LiveDeviceItemBindingImpl.OnClickListenerImpl mNfSettingVMAlarmTypeSettingAndroidViewViewOnClickListener;
    private LiveDeviceItemBindingImpl.OnCheckedChangeListenerImpl1 mViewModelSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener;
    private LiveDeviceItemBindingImpl.OnTouchListenerImpl1 mViewModelSwitchTouchAndroidViewViewOnTouchListener;

    /**
     * mapBindings fills a 14-entry array, indexed 0 to 13, from the inflated root; the private
     * constructor then casts each entry into its typed view field.
     */
    public LiveDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LiveDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 here is the number of observable slots used by updateRegistration and
        // onFieldChange, matching cases 0 to 13. The cast order must match the index each view was
        // mapped to, for example rootLayout at 0, deviceNameText at 2 and deviceSwitch at 7, or
        // the wrong view or a ClassCastException results.
        super(bindingComponent, root, 14
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is reset to null once its reference is held, so the binding
        // markers left by the layout do not stay on the views.
        this.deviceSwitch.setTag(null);
        this.alarmSwitch.setTag(null);
        this.settingsIcon.setTag(null);
        this.expandIcon.setTag(null);
        this.onlineIcon.setTag(null);
        this.disarmingIcon.setTag(null);
        this.manualAlarmIcon.setTag(null);
        this.manualPush1Icon.setTag(null);
        this.manualPush2Icon.setTag(null);
        this.ipSpeakerIcon.setTag(null);
        this.lightSirenIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.deviceNameText.setTag(null);
        // Stores this binding on the root view so that it can be found again from the root, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        ipSpeakerCallback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 row click, 2 row long click, 3 IP speaker, 4 manual push 1, 5 manual push
        // 2, 6 disarming, 7 manual alarm, 8 the click later attached to lightSirenIcon.
        // _internalCallbackOnClick switches on these numbers, so changing one here means changing
        // its case there.
        manualPush1Callback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 4);
        deviceClickCallback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 1);
        deviceLongClickCallback = new com.dallatia.camviewplus.generated.callback.OnLongClickListener(this, 2);
        manualAlarmCallback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 7);
        moreCallback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 8);
        manualPush2Callback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 5);
        disarmingCallback = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 6);
        // Marks everything dirty and schedules the first executeBindings, so the row is filled in
        // even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Assigns 0x10000 instead of OR-ing it in, dropping any pending field bits. That loses
     * nothing, because every view-write mask in executeBindings contains 0x10000, so a full pass
     * rewrites every view anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings and skips scheduling while a pass is already
        // pending, so several calls in a row lead to one pass that sees the combined bits.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; because executeBindings zeroes the flags
     * first, this turns false as soon as a pass starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set a variable by numeric id: 17 goes to setNfSettingVM and 30 to
     * setViewModel. Any other id is left unset and returns false, so the caller can tell that this
     * layout has no such variable. A value of the wrong type for a known id fails its cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setNfSettingVM((com.dallatia.camviewplus.notification.NfSettingViewModel) variable);
        }
        else if (30 == variableId) {
            setViewModel((com.dallatia.camviewplus.live.LiveDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x4000, which every NfSettingVM mask (0x14200, 0x140c2,
     * 0x14082, 0x140c0, 0x14000) contains, so the next pass re-reads all of its values and
     * reattaches its listeners.
     */
    @Override
    public void setNfSettingVM(@Nullable com.dallatia.camviewplus.notification.NfSettingViewModel NfSettingVM) {
        this.mNfSettingVM = NfSettingVM;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // notifyPropertyChanged(17) tells anyone observing this binding that the NfSettingVM
        // variable changed, before the rebind runs.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x8000, which every mask of the LiveDeviceViewModel side contains
     * (0x1bd3d, 0x18000, 0x19800 and others). The click callbacks need no rebind for this, because
     * they read mViewModel when the click happens.
     */
    @Override
    public void setViewModel(@Nullable com.dallatia.camviewplus.live.LiveDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under a slot reports a change. localFieldId is the slot
     * that executeBindings passed to updateRegistration and picks the handler. True means a bit
     * was set and a rebind is wanted; false, which includes an unknown slot, means the change is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRsDeviceLightSirenObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNfSettingVMRsDevicePushOnObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRsDeviceSupportIpSpeaker((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelRsDeviceManualAlarmObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelRsDeviceDeviceNameObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRsDeviceManualAlarmTestObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeNfSettingVMRsDeviceIsConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeNfSettingVMRsDevice((com.dallatia.camviewplus.model.data.RSDevice) object, fieldId);
            case 8 :
                return onChangeViewModelMExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeNfSettingVMIsSupportAlarmSetting((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelRsDeviceMAlarmSwitch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelRsDeviceIsConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelRsDevice((com.dallatia.camviewplus.model.data.RSDevice) object, fieldId);
            case 13 :
                return onChangeViewModelRsDeviceDisarmingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, which ObservableBoolean and ObservableField use
     * for every change. Slot n sets bit 1 << n, so slot 0 sets 0x1, slot 4 sets 0x10 and slot 13
     * sets 0x2000.
     */
    private boolean onChangeViewModelRsDeviceLightSirenObservable(androidx.databinding.ObservableBoolean ViewModelRsDeviceLightSirenObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNfSettingVMRsDevicePushOnObservable(androidx.databinding.ObservableBoolean NfSettingVMRsDevicePushOnObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceSupportIpSpeaker(androidx.databinding.ObservableBoolean ViewModelRsDeviceSupportIpSpeaker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceManualAlarmObservable(androidx.databinding.ObservableBoolean ViewModelRsDeviceManualAlarmObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceDeviceNameObservable(androidx.databinding.ObservableField<java.lang.String> ViewModelRsDeviceDeviceNameObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceManualAlarmTestObservable(androidx.databinding.ObservableBoolean ViewModelRsDeviceManualAlarmTestObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNfSettingVMRsDeviceIsConnected(androidx.databinding.ObservableBoolean NfSettingVMRsDeviceIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the RSDevice object itself, only a whole-object notification (fieldId 0) marks it dirty;
     * a notification naming a single property id returns false and causes no rebind.
     */
    private boolean onChangeNfSettingVMRsDevice(com.dallatia.camviewplus.model.data.RSDevice NfSettingVMRsDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMExpanded(androidx.databinding.ObservableBoolean ViewModelMExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNfSettingVMIsSupportAlarmSetting(androidx.databinding.ObservableBoolean NfSettingVMIsSupportAlarmSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceMAlarmSwitch(androidx.databinding.ObservableBoolean ViewModelRsDeviceMAlarmSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceIsConnected(androidx.databinding.ObservableBoolean ViewModelRsDeviceIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is in every mask of the view-model device branch, so a whole-object change on
     * that device re-reads all of its observables and moves their registrations.
     */
    private boolean onChangeViewModelRsDevice(com.dallatia.camviewplus.model.data.RSDevice ViewModelRsDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRsDeviceDisarmingObservable(androidx.databinding.ObservableBoolean ViewModelRsDeviceDisarmingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in phases: it snapshots the dirty bits, computes the NfSettingVM-side values, then the
     * LiveDeviceViewModel-side values, then two reads gated by branch bits set earlier, and
     * finally writes to the views. Each value is read only when one of its source bits is set.
     * Each view write is guarded by a mask no wider than its read, so a default filled in for a
     * skipped read is never applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the bits inside one lock means that a change reported during this
            // pass sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NfSettingViewModel nfSettingVM = mNfSettingVM;
        LiveDeviceViewModel viewModel = mViewModel;
        // 0x14200 covers a full rebind, a new NfSettingVM and a change of its
        // isSupportAlarmSetting. AppConfig.settings is not observed, so a change to it appears
        // only when one of these events next occurs.
        long showNfSettingDirty = dirtyFlags & 0x14200L;
        boolean showNfSettingInLive;
        if (showNfSettingDirty != 0L) {
            // read AppConfig.settings.isShowNfSettingInLive()
            ConfigAppSettings appSettings = AppConfig.settings;
            // A null AppConfig.settings counts as not showing the notification setting.
            if (appSettings != null) {
                showNfSettingInLive = appSettings.isShowNfSettingInLive();
            } else {
                showNfSettingInLive = false;
            }
            if (showNfSettingDirty != 0L) {
                // The local-only bit 0x400000 (shown) or 0x200000 (hidden) records the result;
                // 0x400000 is what later allows isSupportAlarmSetting to be read and registered.
                if (showNfSettingInLive) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            showNfSettingInLive = false;
        }
        OnTouchListenerImpl nfSettingVMOnSwitchTouch;
        OnCheckedChangeListenerImpl nfSettingVMOnSwitchChange;
        OnClickListenerImpl nfSettingVMAlarmTypeSetting;
        boolean nfSettingVMRsDevicePushOnObservableGet;
        boolean nfSettingVMRsDeviceIsConnectedGet;
        // 0x140c2 covers a full rebind, a new NfSettingVM, its rsDevice object, that device's
        // isConnected and its pushOnObservable. When none is set, every NfSettingVM-side local
        // takes its default, and none is written because each of their write masks is a subset of
        // this one.
        if ((0x140c2L & dirtyFlags) != 0L) {
            // The switch listeners change only when the view model itself changes (0x14000), so
            // device or connection updates keep the listeners already on deviceSwitch. A null view
            // model leaves both null, which removes them from the switch.
            if ((dirtyFlags & 0x14000L) != 0L && nfSettingVM != null) {
                OnTouchListenerImpl touchListener = mNfSettingVMNfSettingSwitchTouchAndroidViewViewOnTouchListener;
                if (touchListener == null) {
                    touchListener = new OnTouchListenerImpl();
                    mNfSettingVMNfSettingSwitchTouchAndroidViewViewOnTouchListener = touchListener;
                }
                // setValue returns the stub itself for a non-null view model, so the switch keeps
                // the same listener object across view-model swaps, now pointing at the new one.
                nfSettingVMOnSwitchTouch = touchListener.setValue(nfSettingVM);
                OnCheckedChangeListenerImpl checkedListener = mNfSettingVMNfSettingSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener;
                if (checkedListener == null) {
                    checkedListener = new OnCheckedChangeListenerImpl();
                    mNfSettingVMNfSettingSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener = checkedListener;
                }
                nfSettingVMOnSwitchChange = checkedListener.setValue(nfSettingVM);
            } else {
                nfSettingVMOnSwitchTouch = null;
                nfSettingVMOnSwitchChange = null;
            }
            // 0x140c0 adds the device object and its isConnected bit. The settings-icon click
            // listener is rebuilt under this mask because it is applied together with the
            // connected flag in one setOnClick call.
            long nfSettingConnectedDirty = dirtyFlags & 0x140c0L;
            if (nfSettingConnectedDirty != 0L && nfSettingVM != null) {
                OnClickListenerImpl clickListener = mNfSettingVMAlarmTypeSettingAndroidViewViewOnClickListener;
                if (clickListener == null) {
                    clickListener = new OnClickListenerImpl();
                    mNfSettingVMAlarmTypeSettingAndroidViewViewOnClickListener = clickListener;
                }
                nfSettingVMAlarmTypeSetting = clickListener.setValue(nfSettingVM);
            } else {
                nfSettingVMAlarmTypeSetting = null;
            }
            // read nfSettingVM.rsDevice
            RSDevice nfSettingVMRsDevice;
            // The device is read on every pass that enters this block. updateRegistration(7, ...)
            // moves the slot-7 listener to the current device, or drops it when the device or view
            // model is null, so a replaced device stops triggering this row.
            if (nfSettingVM != null) {
                nfSettingVMRsDevice = nfSettingVM.rsDevice;
            } else {
                nfSettingVMRsDevice = null;
            }
            updateRegistration(7, nfSettingVMRsDevice);
            // pushOnObservable is read only when the row, the view model, the device or the
            // observable itself changed. Registering slot 1 ties later changes to bit 0x2, and a
            // missing device leaves the switch unchecked.
            if ((dirtyFlags & 0x14082L) != 0L) {
                // read nfSettingVM.rsDevice.pushOnObservable.get()
                ObservableBoolean pushOnObservable;
                if (nfSettingVMRsDevice != null) {
                    pushOnObservable = nfSettingVMRsDevice.pushOnObservable;
                } else {
                    pushOnObservable = null;
                }
                updateRegistration(1, pushOnObservable);
                if (pushOnObservable != null) {
                    nfSettingVMRsDevicePushOnObservableGet = pushOnObservable.get();
                } else {
                    nfSettingVMRsDevicePushOnObservableGet = false;
                }
            } else {
                nfSettingVMRsDevicePushOnObservableGet = false;
            }
            // Slot 6 follows the NfSettingVM device's isConnected. A missing device or observable
            // reads as false, which makes deviceSwitch and settingsIcon unclickable in the write
            // phase.
            if (nfSettingConnectedDirty != 0L) {
                // read nfSettingVM.rsDevice.isConnected.get()
                ObservableBoolean isConnected;
                if (nfSettingVMRsDevice != null) {
                    isConnected = nfSettingVMRsDevice.isConnected;
                } else {
                    isConnected = null;
                }
                updateRegistration(6, isConnected);
                if (isConnected != null) {
                    nfSettingVMRsDeviceIsConnectedGet = isConnected.get();
                } else {
                    nfSettingVMRsDeviceIsConnectedGet = false;
                }
                if (nfSettingConnectedDirty != 0L) {
                    dirtyFlags |= nfSettingVMRsDeviceIsConnectedGet ? 268435456L : 134217728L;
                }
            } else {
                nfSettingVMRsDeviceIsConnectedGet = false;
            }
        } else {
            // No NfSettingVM-side bit is set, for example when only a LiveDeviceViewModel field
            // changed, so these defaults stand in and are never written.
            nfSettingVMRsDeviceIsConnectedGet = false;
            nfSettingVMRsDevicePushOnObservableGet = false;
            nfSettingVMAlarmTypeSetting = null;
            nfSettingVMOnSwitchTouch = null;
            nfSettingVMOnSwitchChange = null;
        }
        boolean viewModelRsDeviceManualAlarmObservableGet;
        boolean viewModelRsDeviceLightSirenObservableGet;
        boolean viewModelRsDeviceSupportIpSpeakerGet;
        String viewModelRsDeviceDeviceNameObservableGet;
        Drawable expandDrawable;
        int deviceNameTextColor;
        Drawable manualPush2Drawable;
        Drawable ipSpeakerDrawable;
        boolean viewModelRsDeviceDisarmingObservableGet;
        OnCheckedChangeListenerImpl1 viewModelOnSwitchChange;
        boolean iconsClickable;
        boolean viewModelRsDeviceIsConnectedGet;
        boolean viewModelRsDeviceMAlarmSwitchGet;
        RSDevice viewModelRsDevice;
        Drawable onlineDrawable;
        Drawable lightSirenDrawable;
        Drawable manualAlarmDrawable;
        OnTouchListenerImpl1 viewModelOnSwitchTouch;
        Drawable disarmingDrawable;
        Drawable manualPush1Drawable;
        boolean viewModelRsDeviceManualAlarmTestObservableGet;
        // 0x1bd3d is every bit that affects the LiveDeviceViewModel side: a full rebind, a new
        // view model, its device, each observed device field, and mExpanded. When none is set,
        // every value on this side takes its default and none is written.
        if ((0x1bd3dL & dirtyFlags) != 0L) {
            // 0x18100 limits the expand arrow to a full rebind, a new view model or a change of
            // mExpanded; device changes never touch it.
            long expandDirty = dirtyFlags & 0x18100L;
            if (expandDirty != 0L) {
                // read viewModel.mExpanded.get()
                ObservableBoolean mExpanded;
                if (viewModel != null) {
                    mExpanded = viewModel.mExpanded;
                } else {
                    mExpanded = null;
                }
                // Slot 8 follows the view model's mExpanded, so toggling it sets 0x100 and reruns
                // only this read and the expandIcon write.
                updateRegistration(8, mExpanded);
                boolean viewModelMExpandedGet;
                if (mExpanded != null) {
                    viewModelMExpandedGet = mExpanded.get();
                } else {
                    viewModelMExpandedGet = false;
                }
                if (expandDirty != 0L) {
                    dirtyFlags |= viewModelMExpandedGet ? 4398046511104L : 2199023255552L;
                }
                Context context;
                int drawableRes;
                // True shows ic_expanded. False, which includes a null view model or a null
                // mExpanded, shows ic_collapsed. The drawable is resolved through
                // AppCompatResources with the icon's own context.
                if (viewModelMExpandedGet) {
                    context = this.expandIcon.getContext();
                    drawableRes = R.drawable.ic_expanded;
                } else {
                    context = this.expandIcon.getContext();
                    drawableRes = R.drawable.ic_collapsed;
                }
                expandDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                expandDrawable = null;
            }
            // The alarm switch's touch and check listeners depend only on the view model, so they
            // are swapped under 0x18000 and left alone on device or field changes.
            if ((dirtyFlags & 0x18000L) != 0L && viewModel != null) {
                OnTouchListenerImpl1 touchListener = mViewModelSwitchTouchAndroidViewViewOnTouchListener;
                if (touchListener == null) {
                    touchListener = new OnTouchListenerImpl1();
                    mViewModelSwitchTouchAndroidViewViewOnTouchListener = touchListener;
                }
                viewModelOnSwitchTouch = touchListener.setValue(viewModel);
                OnCheckedChangeListenerImpl1 checkedListener = mViewModelSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener;
                if (checkedListener == null) {
                    checkedListener = new OnCheckedChangeListenerImpl1();
                    mViewModelSwitchChangeAndroidWidgetCompoundButtonOnCheckedChangeListener = checkedListener;
                }
                viewModelOnSwitchChange = checkedListener.setValue(viewModel);
            } else {
                viewModelOnSwitchTouch = null;
                viewModelOnSwitchChange = null;
            }
            // 0x1bc3d is the view-model mask without the mExpanded bit, so toggling the arrow
            // alone does not re-read the device.
            if ((dirtyFlags & 0x1bc3dL) != 0L) {
                // read viewModel.getRsDevice()
                if (viewModel != null) {
                    viewModelRsDevice = viewModel.getRsDevice();
                } else {
                    viewModelRsDevice = null;
                }
                // Slot 12 follows the device that getRsDevice() returns. Each nested observable
                // below is registered under its own slot, and passing null unregisters it, so
                // switching devices moves every listener to the new device's fields.
                updateRegistration(12, viewModelRsDevice);
                // Each nested read uses its own bit plus 0x19000 (full rebind, new view model, new
                // device). For example, a change of lightSirenObservable sets 0x1, which matches
                // 0x19001 and re-reads only the light-siren flag, while the other device flags on
                // screen stay as they are.
                if ((dirtyFlags & 0x19001L) != 0L) {
                    // read viewModel.rsDevice.lightSirenObservable.get()
                    ObservableBoolean lightSirenObservable;
                    if (viewModelRsDevice != null) {
                        lightSirenObservable = viewModelRsDevice.lightSirenObservable;
                    } else {
                        lightSirenObservable = null;
                    }
                    updateRegistration(0, lightSirenObservable);
                    if (lightSirenObservable != null) {
                        viewModelRsDeviceLightSirenObservableGet = lightSirenObservable.get();
                    } else {
                        viewModelRsDeviceLightSirenObservableGet = false;
                    }
                } else {
                    viewModelRsDeviceLightSirenObservableGet = false;
                }
                if ((dirtyFlags & 0x19004L) != 0L) {
                    // read viewModel.rsDevice.supportIpSpeaker.get()
                    ObservableBoolean supportIpSpeaker;
                    if (viewModelRsDevice != null) {
                        supportIpSpeaker = viewModelRsDevice.supportIpSpeaker;
                    } else {
                        supportIpSpeaker = null;
                    }
                    updateRegistration(2, supportIpSpeaker);
                    if (supportIpSpeaker != null) {
                        viewModelRsDeviceSupportIpSpeakerGet = supportIpSpeaker.get();
                    } else {
                        viewModelRsDeviceSupportIpSpeakerGet = false;
                    }
                } else {
                    viewModelRsDeviceSupportIpSpeakerGet = false;
                }
                if ((dirtyFlags & 0x19008L) != 0L) {
                    // read viewModel.rsDevice.manualAlarmObservable.get()
                    ObservableBoolean manualAlarmObservable;
                    if (viewModelRsDevice != null) {
                        manualAlarmObservable = viewModelRsDevice.manualAlarmObservable;
                    } else {
                        manualAlarmObservable = null;
                    }
                    updateRegistration(3, manualAlarmObservable);
                    if (manualAlarmObservable != null) {
                        viewModelRsDeviceManualAlarmObservableGet = manualAlarmObservable.get();
                    } else {
                        viewModelRsDeviceManualAlarmObservableGet = false;
                    }
                } else {
                    viewModelRsDeviceManualAlarmObservableGet = false;
                }
                // A missing device or name observable leaves the text null, and setting a null
                // text on a TextView shows it empty.
                if ((dirtyFlags & 0x19010L) != 0L) {
                    // read viewModel.rsDevice.deviceNameObservable.get()
                    ObservableField<String> deviceNameObservable;
                    if (viewModelRsDevice != null) {
                        deviceNameObservable = viewModelRsDevice.deviceNameObservable;
                    } else {
                        deviceNameObservable = null;
                    }
                    updateRegistration(4, deviceNameObservable);
                    if (deviceNameObservable != null) {
                        viewModelRsDeviceDeviceNameObservableGet = deviceNameObservable.get();
                    } else {
                        viewModelRsDeviceDeviceNameObservableGet = null;
                    }
                } else {
                    viewModelRsDeviceDeviceNameObservableGet = null;
                }
                // manualAlarmTestObservable drives both manual-push icons together, as the write
                // phase shows.
                if ((dirtyFlags & 0x19020L) != 0L) {
                    // read viewModel.rsDevice.manualAlarmTestObservable.get()
                    ObservableBoolean manualAlarmTestObservable;
                    if (viewModelRsDevice != null) {
                        manualAlarmTestObservable = viewModelRsDevice.manualAlarmTestObservable;
                    } else {
                        manualAlarmTestObservable = null;
                    }
                    updateRegistration(5, manualAlarmTestObservable);
                    if (manualAlarmTestObservable != null) {
                        viewModelRsDeviceManualAlarmTestObservableGet = manualAlarmTestObservable.get();
                    } else {
                        viewModelRsDeviceManualAlarmTestObservableGet = false;
                    }
                } else {
                    viewModelRsDeviceManualAlarmTestObservableGet = false;
                }
                // Slot 10 tracks mAlarmSwitch; only its value decides the alarm switch's checked
                // state, whether or not the device is connected.
                if ((dirtyFlags & 0x19400L) != 0L) {
                    // read viewModel.rsDevice.mAlarmSwitch.get()
                    ObservableBoolean mAlarmSwitch;
                    if (viewModelRsDevice != null) {
                        mAlarmSwitch = viewModelRsDevice.mAlarmSwitch;
                    } else {
                        mAlarmSwitch = null;
                    }
                    updateRegistration(10, mAlarmSwitch);
                    if (mAlarmSwitch != null) {
                        viewModelRsDeviceMAlarmSwitchGet = mAlarmSwitch.get();
                    } else {
                        viewModelRsDeviceMAlarmSwitchGet = false;
                    }
                } else {
                    viewModelRsDeviceMAlarmSwitchGet = false;
                }
                // 0x19800 is the connection mask: a full rebind, a new view model, a new device or
                // a change of isConnected. Under it, every icon drawable, the name colour and
                // iconsClickable are recomputed together, because all of them depend only on
                // isConnected.
                long rsDeviceConnectedDirty = dirtyFlags & 0x19800L;
                if (rsDeviceConnectedDirty != 0L) {
                    // read viewModel.rsDevice.isConnected.get()
                    ObservableBoolean isConnected;
                    if (viewModelRsDevice != null) {
                        isConnected = viewModelRsDevice.isConnected;
                    } else {
                        isConnected = null;
                    }
                    updateRegistration(11, isConnected);
                    if (isConnected != null) {
                        viewModelRsDeviceIsConnectedGet = isConnected.get();
                    } else {
                        viewModelRsDeviceIsConnectedGet = false;
                    }
                    if (rsDeviceConnectedDirty != 0L) {
                        long connectedFlags;
                        long extraFlag;
                        // The two bit sets record which branch was taken. 0x40000000, set only on
                        // the connected side, is the bit that later permits the
                        // checkIsSupportAlarmSwitch call, so a disconnected device never makes
                        // that call.
                        if (viewModelRsDeviceIsConnectedGet) {
                            connectedFlags = dirtyFlags | 0x40000L | 0x100000L | 0x1000000L | 0x4000000L | 0x40000000L | 0x100000000L
                                    | 0x400000000L | 0x1000000000L | 0x4000000000L;
                            extraFlag = 1099511627776L;
                        } else {
                            connectedFlags = dirtyFlags | 0x20000L | 0x80000L | 0x800000L | 0x2000000L | 0x20000000L | 0x80000000L
                                    | 0x200000000L | 0x800000000L | 0x2000000000L;
                            extraFlag = 549755813888L;
                        }
                        dirtyFlags = connectedFlags | extraFlag;
                    }
                    // connected devices show colored icons, disconnected ones gray
                    lightSirenDrawable = AppCompatResources.getDrawable(this.lightSirenIcon.getContext(),
                            viewModelRsDeviceIsConnectedGet ? R.drawable.ic_device_ligth_siren : R.drawable.ic_device_ligth_siren_gray);
                    // Example: isConnected true gives ic_device_online and false gives
                    // ic_device_offline; each of the other icons switches to its _gray variant in
                    // the same way when the device is disconnected.
                    if (viewModelRsDeviceIsConnectedGet) {
                        onlineDrawable = AppCompatResources.getDrawable(this.onlineIcon.getContext(), R.drawable.ic_device_online);
                    } else {
                        onlineDrawable = AppCompatResources.getDrawable(this.onlineIcon.getContext(), R.drawable.ic_device_offline);
                    }
                    manualAlarmDrawable = AppCompatResources.getDrawable(this.manualAlarmIcon.getContext(),
                            viewModelRsDeviceIsConnectedGet ? R.drawable.ic_manual_alarm : R.drawable.ic_manual_alarm_gray);
                    // getColorFromResource resolves the colour through deviceNameText's context:
                    // textColor when connected, textDisable otherwise.
                    if (viewModelRsDeviceIsConnectedGet) {
                        deviceNameTextColor = ViewDataBinding.getColorFromResource(this.deviceNameText, R.color.textColor);
                    } else {
                        deviceNameTextColor = ViewDataBinding.getColorFromResource(this.deviceNameText, R.color.textDisable);
                    }
                    if (viewModelRsDeviceIsConnectedGet) {
                        manualPush2Drawable = AppCompatResources.getDrawable(this.manualPush2Icon.getContext(), R.drawable.ic_maual_push2);
                    } else {
                        manualPush2Drawable = AppCompatResources.getDrawable(this.manualPush2Icon.getContext(), R.drawable.ic_maual_push2_gray);
                    }
                    if (viewModelRsDeviceIsConnectedGet) {
                        disarmingDrawable = AppCompatResources.getDrawable(this.disarmingIcon.getContext(), R.drawable.ic_disarming);
                    } else {
                        disarmingDrawable = AppCompatResources.getDrawable(this.disarmingIcon.getContext(), R.drawable.ic_disarming_gray);
                    }
                    if (viewModelRsDeviceIsConnectedGet) {
                        ipSpeakerDrawable = AppCompatResources.getDrawable(this.ipSpeakerIcon.getContext(), R.drawable.ic_ip_speaker);
                    } else {
                        ipSpeakerDrawable = AppCompatResources.getDrawable(this.ipSpeakerIcon.getContext(), R.drawable.ic_ip_speaker_gray);
                    }
                    if (viewModelRsDeviceIsConnectedGet) {
                        manualPush1Drawable = AppCompatResources.getDrawable(this.manualPush1Icon.getContext(), R.drawable.ic_maual_push1);
                    } else {
                        manualPush1Drawable = AppCompatResources.getDrawable(this.manualPush1Icon.getContext(), R.drawable.ic_maual_push1_gray);
                    }
                    // The same connection flag decides whether the alarm switch and the four icons
                    // wired through setOnClick accept clicks. Their callbacks are attached in
                    // either case, and only the clickable flag changes.
                    iconsClickable = viewModelRsDeviceIsConnectedGet;
                } else {
                    // When the connection bits are not dirty, these defaults are never applied,
                    // because every view written from them is guarded by the same 0x19800 mask.
                    viewModelRsDeviceIsConnectedGet = false;
                    iconsClickable = false;
                    lightSirenDrawable = null;
                    manualAlarmDrawable = null;
                    manualPush1Drawable = null;
                    onlineDrawable = null;
                    deviceNameTextColor = 0;
                    manualPush2Drawable = null;
                    disarmingDrawable = null;
                    ipSpeakerDrawable = null;
                }
                // 0x1b000 pairs the disarming slot bit (0x2000) with a full rebind, a new view
                // model and a new device; a missing device reads as false.
                if ((dirtyFlags & 0x1b000L) != 0L) {
                    // read viewModel.rsDevice.disarmingObservable.get()
                    ObservableBoolean disarmingObservable;
                    if (viewModelRsDevice != null) {
                        disarmingObservable = viewModelRsDevice.disarmingObservable;
                    } else {
                        disarmingObservable = null;
                    }
                    updateRegistration(13, disarmingObservable);
                    if (disarmingObservable != null) {
                        viewModelRsDeviceDisarmingObservableGet = disarmingObservable.get();
                    } else {
                        viewModelRsDeviceDisarmingObservableGet = false;
                    }
                } else {
                    viewModelRsDeviceDisarmingObservableGet = false;
                }
            } else {
                // Reached when only mExpanded changed. The device values stay at defaults that no
                // write uses, because none of the device write masks includes 0x100.
                manualPush1Drawable = null;
                viewModelRsDeviceIsConnectedGet = false;
                onlineDrawable = null;
                manualAlarmDrawable = null;
                disarmingDrawable = null;
                viewModelRsDeviceSupportIpSpeakerGet = false;
                viewModelRsDeviceManualAlarmTestObservableGet = false;
                viewModelRsDeviceManualAlarmObservableGet = false;
                viewModelRsDeviceDisarmingObservableGet = false;
                viewModelRsDevice = null;
                viewModelRsDeviceMAlarmSwitchGet = false;
                lightSirenDrawable = null;
                manualPush2Drawable = null;
                viewModelRsDeviceLightSirenObservableGet = false;
                viewModelRsDeviceDeviceNameObservableGet = null;
                deviceNameTextColor = 0;
                ipSpeakerDrawable = null;
                iconsClickable = false;
            }
        } else {
            // No LiveDeviceViewModel-side bit is set, so nothing on this side is read or written
            // in this pass.
            manualPush1Drawable = null;
            viewModelRsDeviceIsConnectedGet = false;
            onlineDrawable = null;
            manualAlarmDrawable = null;
            disarmingDrawable = null;
            iconsClickable = false;
            viewModelRsDeviceSupportIpSpeakerGet = false;
            viewModelRsDeviceManualAlarmTestObservableGet = false;
            viewModelRsDeviceManualAlarmObservableGet = false;
            viewModelRsDeviceDisarmingObservableGet = false;
            expandDrawable = null;
            viewModelRsDevice = null;
            viewModelOnSwitchChange = null;
            viewModelOnSwitchTouch = null;
            viewModelRsDeviceMAlarmSwitchGet = false;
            lightSirenDrawable = null;
            manualPush2Drawable = null;
            viewModelRsDeviceLightSirenObservableGet = false;
            viewModelRsDeviceDeviceNameObservableGet = null;
            deviceNameTextColor = 0;
            ipSpeakerDrawable = null;
        }
        // read viewModel.rsDevice.checkIsSupportAlarmSwitch()
        boolean supportAlarmSwitch = (dirtyFlags & 0x40000000L) != 0L && viewModelRsDevice != null ? viewModelRsDevice.checkIsSupportAlarmSwitch() : false;
        // supportAlarmSwitch, just above, is computed only when 0x40000000 is set, meaning the
        // connection mask was dirty and the device is connected; otherwise it is false and
        // checkIsSupportAlarmSwitch is not called. That method is not observed, so a change in its
        // answer appears only after the next connection, device or view-model update.
        boolean nfSettingVMIsSupportAlarmSettingGet;
        // isSupportAlarmSetting is read, and slot 9 registered, only while the setting is shown
        // (0x400000). While it is hidden, the slot keeps whatever registration it had, and a
        // change reported there still sets 0x200, which reruns the AppConfig check.
        if ((dirtyFlags & 0x400000L) != 0L) {
            // read nfSettingVM.isSupportAlarmSetting.get()
            ObservableBoolean isSupportAlarmSetting;
            if (nfSettingVM != null) {
                isSupportAlarmSetting = nfSettingVM.isSupportAlarmSetting;
            } else {
                isSupportAlarmSetting = null;
            }
            updateRegistration(9, isSupportAlarmSetting);
            if (isSupportAlarmSetting != null) {
                nfSettingVMIsSupportAlarmSettingGet = isSupportAlarmSetting.get();
            } else {
                nfSettingVMIsSupportAlarmSettingGet = false;
            }
        } else {
            nfSettingVMIsSupportAlarmSettingGet = false;
        }
        // Trace: with the device connected and checkIsSupportAlarmSwitch true, alarmSwitchVisible
        // is true; when disconnected it is false whatever the support check would say.
        // settingsIconVisible is true only when its mask is dirty, AppConfig shows the setting,
        // and isSupportAlarmSetting is true.
        long settingsVisibilityDirty = dirtyFlags & 0x14200L;
        long connectedDirty = dirtyFlags & 0x19800L;
        boolean alarmSwitchVisible = connectedDirty != 0L ? !viewModelRsDeviceIsConnectedGet ? false : supportAlarmSwitch : false;
        boolean settingsIconVisible = settingsVisibilityDirty == 0L || !showNfSettingInLive ? false : nfSettingVMIsSupportAlarmSettingGet;
        // Done only on a full rebind: deviceSwitch visibility follows the AppConfig flag, and the
        // two manual-push icons, the row click and the row long click get their fixed callbacks. A
        // new NfSettingVM alone does not re-apply the deviceSwitch visibility.
        if ((dirtyFlags & 0x10000L) != 0L) {
            ViewBindingHelper.bindVisibility(this.deviceSwitch, showNfSettingInLive);
            this.manualPush1Icon.setOnClickListener(this.manualPush1Callback);
            this.manualPush2Icon.setOnClickListener(manualPush2Callback);
            this.rootLayout.setOnClickListener(deviceClickCallback);
            this.rootLayout.setOnLongClickListener(deviceLongClickCallback);
        }
        // deviceSwitch's checked state follows pushOnObservable. On the first pass this runs
        // before the check listener is attached further down, so the initial value is not
        // forwarded to onSwitchChange.
        if ((dirtyFlags & 0x14082L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deviceSwitch, nfSettingVMRsDevicePushOnObservableGet);
        }
        // deviceSwitch and settingsIcon are both clickable only while the NfSettingVM device is
        // connected; settingsIcon's listener is the alarmTypeSetting stub, or null when there is
        // no view model.
        if ((dirtyFlags & 0x140c0L) != 0L) {
            this.deviceSwitch.setClickable(nfSettingVMRsDeviceIsConnectedGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.settingsIcon, nfSettingVMAlarmTypeSetting, nfSettingVMRsDeviceIsConnectedGet);
        }
        // setListeners with a null second listener installs nfSettingVMOnSwitchChange directly as
        // the check listener, replacing any earlier one; a null view model clears both the touch
        // and the check listener.
        if ((dirtyFlags & 0x14000L) != 0L) {
            this.deviceSwitch.setOnTouchListener(nfSettingVMOnSwitchTouch);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.deviceSwitch, nfSettingVMOnSwitchChange, null);
        }
        // Applies the whole connection-dependent group at once. Disarming, manual alarm, IP
        // speaker and light siren keep their callbacks but are clickable only when connected, and
        // clicks on lightSirenIcon reach onMore through source id 8.
        if (connectedDirty != 0L) {
            ViewBindingHelper.bindVisibility(this.alarmSwitch, alarmSwitchVisible);
            this.alarmSwitch.setClickable(iconsClickable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.onlineIcon, onlineDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.disarmingIcon, disarmingDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.disarmingIcon, disarmingCallback, iconsClickable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.manualAlarmIcon, manualAlarmDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.manualAlarmIcon, manualAlarmCallback, iconsClickable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.manualPush1Icon, manualPush1Drawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.manualPush2Icon, manualPush2Drawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ipSpeakerIcon, ipSpeakerDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.ipSpeakerIcon, ipSpeakerCallback, iconsClickable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.lightSirenIcon, lightSirenDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.lightSirenIcon, moreCallback, iconsClickable);
            ViewBindingHelper.setTextColor(this.deviceNameText, deviceNameTextColor);
        }
        // alarmSwitch's checked state mirrors mAlarmSwitch. As with deviceSwitch, the first pass
        // sets it before the listeners below are attached.
        if ((dirtyFlags & 0x19400L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alarmSwitch, viewModelRsDeviceMAlarmSwitchGet);
        }
        // Touch and check listeners for alarmSwitch come from the LiveDeviceViewModel stubs and
        // are null when no view model is set.
        if ((dirtyFlags & 0x18000L) != 0L) {
            this.alarmSwitch.setOnTouchListener(viewModelOnSwitchTouch);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.alarmSwitch, viewModelOnSwitchChange, null);
        }
        // Uses the same 0x14200 mask that gated the AppConfig read, so the visibility is never
        // written from an unread default.
        if (settingsVisibilityDirty != 0L) {
            ViewBindingHelper.bindVisibility(this.settingsIcon, settingsIconVisible);
        }
        // Only the expand bits lead here, so toggling mExpanded rewrites this one icon and nothing
        // else.
        if ((dirtyFlags & 0x18100L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.expandIcon, expandDrawable);
        }
        // Each optional action icon's visibility follows its own device flag, so a change in one
        // flag rewrites only its own icon; the two manual-push icons share
        // manualAlarmTestObservable.
        if ((dirtyFlags & 0x1b000L) != 0L) {
            ViewBindingHelper.bindVisibility(this.disarmingIcon, viewModelRsDeviceDisarmingObservableGet);
        }
        if ((dirtyFlags & 0x19008L) != 0L) {
            ViewBindingHelper.bindVisibility(this.manualAlarmIcon, viewModelRsDeviceManualAlarmObservableGet);
        }
        if ((dirtyFlags & 0x19020L) != 0L) {
            ViewBindingHelper.bindVisibility(this.manualPush1Icon, viewModelRsDeviceManualAlarmTestObservableGet);
            ViewBindingHelper.bindVisibility(this.manualPush2Icon, viewModelRsDeviceManualAlarmTestObservableGet);
        }
        if ((dirtyFlags & 0x19004L) != 0L) {
            ViewBindingHelper.bindVisibility(this.ipSpeakerIcon, viewModelRsDeviceSupportIpSpeakerGet);
        }
        if ((dirtyFlags & 0x19001L) != 0L) {
            ViewBindingHelper.bindVisibility(this.lightSirenIcon, viewModelRsDeviceLightSirenObservableGet);
        }
        // The name text is rewritten when the row, the view model, the device or the name
        // observable changes; TextViewBindingAdapter.setText skips the call when the text is
        // unchanged.
        if ((dirtyFlags & 0x19010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, viewModelRsDeviceDeviceNameObservableGet);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private NfSettingViewModel value;
        /**
         * Returning null for a null view model lets the caller hand the result straight to the
         * view, so no listener calling into null is installed. The stub forwards to onSwitchChange
         * of the NfSettingVM it was last given.
         */
        public OnCheckedChangeListenerImpl setValue(NfSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // value is non-null whenever this binding installs the stub, because executeBindings
            // calls setValue only with a non-null view model.
            this.value.onSwitchChange(arg0, arg1);
        }
    }
    /**
     * Touch stub for deviceSwitch. The view model's onSwitchTouch result is returned as is, so a
     * true result consumes the touch before the switch handles it.
     */
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private NfSettingViewModel value;
        public OnTouchListenerImpl setValue(NfSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onSwitchTouch(arg0, arg1);
        }
    }
    /**
     * Click stub for settingsIcon; it forwards the clicked view to alarmTypeSetting of the stored
     * NfSettingVM.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private NfSettingViewModel value;
        public OnClickListenerImpl setValue(NfSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.alarmTypeSetting(arg0);
        }
    }
    /**
     * Same as the NfSettingVM check stub, but used for alarmSwitch and forwarding to the
     * LiveDeviceViewModel.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        private LiveDeviceViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(LiveDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onSwitchChange(arg0, arg1);
        }
    }
    /**
     * Touch stub for alarmSwitch; a true result from onSwitchTouch keeps the touch from reaching
     * the switch.
     */
    public static class OnTouchListenerImpl1 implements android.view.View.OnTouchListener{
        private LiveDeviceViewModel value;
        public OnTouchListenerImpl1 setValue(LiveDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onSwitchTouch(arg0, arg1);
        }
    }
    // callbacks
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View mViewModelView) {
        // localize variables for thread safety
        com.dallatia.camviewplus.live.LiveDeviceViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onDeviceLongClick(view)
        boolean viewModelOnDeviceLongClickViewModel = false;



        // mViewModel is read at click time, so whichever view model is current handles the event.
        // With none set, the method returns false and leaves the long click unconsumed. sourceId
        // is not checked because only one long-click callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnDeviceLongClickViewModel = viewModel.onDeviceLongClick(mViewModelView);
        }
        return viewModelOnDeviceLongClickViewModel;
    }
    /**
     * Dispatches every click callback by source id, reading mViewModel once at click time. A null
     * view model makes every click do nothing, and an id without a case, such as 2, is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View mViewModelView) {
        // localize variables for thread safety

        com.dallatia.camviewplus.live.LiveDeviceViewModel viewModel = mViewModel;

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Id 8 is the callback attached to lightSirenIcon; it calls onMore with the clicked
            // view.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onMore(view)
                    viewModel.onMore(mViewModelView);
                }
                break;
            }
            // Id 1 is the whole-row click on rootLayout; no view is passed on.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onDeviceClick()
                    viewModel.onDeviceClick();
                }
                break;
            }
            // Id 7 is the manual alarm icon, which is clickable only while the device is
            // connected.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onManualAlarm();
                }
                break;
            }
            // Id 5 is the manual push 2 icon, which calls manualPushTest2.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.manualPushTest2();
                }
                break;
            }
            // Id 6 is the disarming icon, which is clickable only while the device is connected.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDisarming();
                }
                break;
            }
            // Id 3 is the IP speaker icon, which is clickable only while the device is connected.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onIpSpeaker()
                    viewModel.onIpSpeaker();
                }
                break;
            }
            // Id 4 is the manual push 1 icon, which calls manualPushTest1. Like id 5, it is
            // attached only on a full rebind, and the connection state never toggles its clickable
            // flag.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.manualPushTest1();
                }
                break;
            }
        }
    }
}
