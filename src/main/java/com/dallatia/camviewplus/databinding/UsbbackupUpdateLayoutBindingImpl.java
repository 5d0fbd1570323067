/*
 * Binds a USB backup progress screen to a BackupViewModel and an included toolbar binding, and
 * routes the cancel button's click to that model. Setters, observable change callbacks and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits and refreshes only the views whose bits are set. The five observables it reads
 * are registered under local ids 0 to 4, so a later change to any of them comes back through
 * onFieldChange as a new dirty bit. invalidateAll runs in the constructor, so the first pass sets
 * every view and the click listener.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.camviewplus.BR;

/**
 * Acts as the click listener target itself: the one OnClickListener it creates calls back into
 * _internalCallbackOnClick with source id 1.
 */
public class UsbbackupUpdateLayoutBindingImpl extends UsbbackupUpdateLayoutBinding implements com.dallatia.camviewplus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: index 0 is the root RelativeLayout, 1 to 4 are tagged child views and
        // 5 holds the included toolbar binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_wireless_channel_switch"},
            new int[] {5},
            new int[] {com.dallatia.camviewplus.R.layout.toolbar_layout_wireless_channel_switch});
        // No views are looked up by plain id, so mapBindings finds every view through its binding
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button cancelButton;
    /**
     * Created once in the constructor and attached to cancelButton only on a pass where the
     * full-invalidate bit 0x40 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public UsbbackupUpdateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a six-element array that the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UsbbackupUpdateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ProgressBar) bindings[1]
            , (com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Binding tags only serve mapBindings, so each bound view's tag is cleared once it has
        // been found.
        this.backupProcessView.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[4];
        this.cancelButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBar.setTag(null);
        // Registers the toolbar binding as a child so its own changes and rebinds are linked to
        // this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidate bit and schedules the first executeBindings, which then reads
        // every view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x40 is inside every mask that executeBindings tests,
                // so this one bit forces a full pass.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar is invalidated too, so a full refresh also reaches it.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any dirty bit of this binding or of the included toolbar is
            // still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false and leaves state unchanged.
        if (30 == variableId) {
            setViewModel((com.dallatia.camviewplus.playback.BackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dallatia.camviewplus.playback.BackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 lies inside the masks 0x70, 0x64 and 0x6a, so changing the model re-reads
            // all three value groups and re-registers their observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the toolbar binding so both bindings observe with one
        // lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration; each case maps a change on that
        // observable to its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding) object, fieldId);
            case 1 :
                return onChangeViewModelRSDeviceBackupProcess((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBackupStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRSDevice((com.dallatia.camviewplus.model.data.RSDevice) object, fieldId);
            case 4 :
                return onChangeViewModelIsBackUpDoing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding ToolbarLayout, int fieldId) {
        // Only a BR._all notification marks the binding dirty; any other field id returns false
        // and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRSDeviceBackupProcess(androidx.databinding.ObservableField<java.lang.String> ViewModelRSDeviceBackupProcess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackupStatusText(androidx.databinding.ObservableField<java.lang.String> ViewModelBackupStatusText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRSDevice(com.dallatia.camviewplus.model.data.RSDevice ViewModelRSDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBackUpDoing(androidx.databinding.ObservableBoolean ViewModelIsBackUpDoing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRSDeviceBackupProcessGet = null;
        com.dallatia.camviewplus.playback.BackupViewModel viewModel = mViewModel;
        java.lang.String viewModelBackupStatusTextGet = null;
        androidx.databinding.ObservableBoolean viewModelIsBackUpDoing = null;
        int viewModelIsBackUpDoingViewGONEViewVISIBLE = 0;
        int viewModelIsBackUpDoingViewVISIBLEViewGONE = 0;
        com.dallatia.camviewplus.model.data.RSDevice viewModelRSDevice = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBackupStatusText = null;
        boolean viewModelIsBackUpDoingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelRSDeviceBackupProcess = null;

        // 0x7e covers bits 1 to 6; toolbar-only changes (0x1) skip every view-model read and reach
        // only executeBindingsOn below.
        if ((dirtyFlags & 0x7eL) != 0) {


            // 0x70 is isBackUpDoing, viewModel or full-invalidate; if isBackUpDoing is true, the
            // progress bar, process text and cancel button get VISIBLE and the status text gets
            // GONE, and false reverses this.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBackUpDoing
                        viewModelIsBackUpDoing = viewModel.isBackUpDoing;
                    }
                    // Runs even when the value is null, so a replaced or cleared view model drops
                    // the old observable from slot 4 and observes the new one.
                    updateRegistration(4, viewModelIsBackUpDoing);


                    if (viewModelIsBackUpDoing != null) {
                        // read viewModel.isBackUpDoing.get()
                        viewModelIsBackUpDoingGet = viewModelIsBackUpDoing.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelIsBackUpDoingGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.isBackUpDoing.get() ? View.GONE : View.VISIBLE
                    viewModelIsBackUpDoingViewGONEViewVISIBLE = ((viewModelIsBackUpDoingGet) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.isBackUpDoing.get() ? View.VISIBLE : View.GONE
                    viewModelIsBackUpDoingViewVISIBLEViewGONE = ((viewModelIsBackUpDoingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x64 adds the backupStatusText change bit to viewModel and full invalidate.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backupStatusText
                        viewModelBackupStatusText = viewModel.backupStatusText;
                    }
                    updateRegistration(2, viewModelBackupStatusText);


                    if (viewModelBackupStatusText != null) {
                        // read viewModel.backupStatusText.get()
                        viewModelBackupStatusTextGet = viewModelBackupStatusText.get();
                    }
            }
            // 0x6a covers changes to the device, to its backupProcess field, to the view model and
            // a full invalidate; the device and its field get two separate slots, 3 and 1.
            if ((dirtyFlags & 0x6aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRSDevice()
                        viewModelRSDevice = viewModel.getRSDevice();
                    }
                    updateRegistration(3, viewModelRSDevice);


                    if(viewModelRSDevice != null) {
                        // read com.dallatia.camviewplus.model.data.RSDevice.backupProcess
                        viewModelRSDeviceBackupProcess = viewModelRSDevice.backupProcess;
                    }
                    // The field is registered under slot 1 even when the device is null, which
                    // clears any earlier registration there.
                    updateRegistration(1, viewModelRSDeviceBackupProcess);


                    if (viewModelRSDeviceBackupProcess != null) {
                        // read com.dallatia.camviewplus.model.data.RSDevice.backupProcess.get()
                        viewModelRSDeviceBackupProcessGet = viewModelRSDeviceBackupProcess.get();
                    }
            }
        }
        // The four views share one boolean, so their visibility is set as a group whenever any bit
        // in 0x70 is set.
        if ((dirtyFlags & 0x70L) != 0) {

            this.backupProcessView.setVisibility(viewModelIsBackUpDoingViewVISIBLEViewGONE);
            this.cancelButton.setVisibility(viewModelIsBackUpDoingViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelIsBackUpDoingViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelIsBackUpDoingViewVISIBLEViewGONE);
        }
        // The listener does not depend on model data, so it is attached only on a full-invalidate
        // pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cancelButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6aL) != 0) {

            // With a null device or field the text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backupProcessView, viewModelRSDeviceBackupProcessGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBackupStatusTextGet);
        }
        // Always runs so the included toolbar executes its own pending bindings in the same pass.
        executeBindingsOn(toolbarLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dallatia.camviewplus.playback.BackupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a concurrent setViewModel cannot change it
        // between this null check and the onCancel call; with no model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCancel();
        }
    }

    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): com.dallatia.camviewplus.model.data.RSDevice.backupProcess
        flag 2 (0x4L): viewModel.backupStatusText
        flag 3 (0x8L): com.dallatia.camviewplus.model.data.RSDevice
        flag 4 (0x10L): viewModel.isBackUpDoing
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.isBackUpDoing.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.isBackUpDoing.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isBackUpDoing.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.isBackUpDoing.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
