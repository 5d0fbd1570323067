/*
 * Binds a PTZ camera control panel layout to a PtzToolViewModel through the androidx data binding
 * library, turning twenty-four ObservableBoolean values of the view model and its viewStatus into
 * button icons and view visibilities. Each observable is registered under a local field id from 0
 * to 23, and onFieldChange marks that id as bit n of dirtyFlags. setViewModel sets bit 24 and
 * invalidateAll sets bit 25, and executeBindings later consumes the bits and touches only the
 * views whose inputs changed. Six toolbar buttons share one callback that dispatches by a fixed
 * source id to view model methods, while all twenty RepeatImageView buttons receive the view
 * model's repeat listener and the auto-cruise checkbox gets a separate listener object tied to the
 * current view model. After construction, every access to the two flag fields holds the instance
 * lock.
 */
package com.dallatia.camviewplus.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.ptz.RepeatImageView;
import com.dallatia.camviewplus.generated.callback.OnClickListener;

import bindingadapter.ViewBindingHelper;

/**
 * Implementing ClickCallback lets the six callback OnClickListener objects built in the
 * constructor hand each click back to _internalCallbackOnClick together with the small integer id
 * they were created with.
 */
public class LivePtzToolBindingLdrtlImpl extends LivePtzToolBinding implements OnClickListener.ClickCallback {

    /**
     * No included sub-layouts are declared, so mapBindings receives null here and only fills slots
     * for views found directly in this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding tag, with their slot in the bindings array; slots
     * 44 to 51 follow the tagged views, so the 52-slot array built by mapBindings holds both kinds
     * without overlap.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_pzt_tool, 44);
        sViewsWithIds.put(R.id.view, 45);
        sViewsWithIds.put(R.id.tv_zoom, 46);
        sViewsWithIds.put(R.id.tv_focus, 47);
        sViewsWithIds.put(R.id.tv_iris, 48);
        sViewsWithIds.put(R.id.rl_direct_and_adjust, 49);
        sViewsWithIds.put(R.id.tv_speedup_text, 50);
        sViewsWithIds.put(R.id.tv_speedup, 51);
    }
    /**
     * Outer container of the layout, taken from slot 0 of the bindings array; it has no bound
     * expression and only has its tag cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    /**
     * Container whose visibility follows viewStatus.showPtzControlIv (local field 12, bit 0x1000).
     */
    @NonNull
    private final android.widget.FrameLayout frameLayoutB;
    /**
     * Created once in the constructor with source id 2 and attached to cruiseButton only when bit
     * 25 is dirty; the listeners never hold the view model, so they need no reattachment when it
     * changes.
     */
    @Nullable
    private final android.view.View.OnClickListener cruiseClickListener;
    @Nullable
    private final android.view.View.OnClickListener directClickListener;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    @Nullable
    private final android.view.View.OnClickListener speedupClickListener;
    @Nullable
    private final android.view.View.OnClickListener adjustClickListener;
    @Nullable
    private final android.view.View.OnClickListener presetClickListener;
    /**
     * Created on the first pass that has a non-null view model and reused afterwards; setValue
     * retargets it to whichever view model the pass reads, so the checkbox listener object is
     * never rebuilt.
     */
    private OnClickListenerImpl onClickListenerImpl;
    /**
     * Bits 0 to 23 stand for the observables with the same local field id, bit 24 for a replaced
     * view model and bit 25 for a full rebind. It starts with all bits set, and invalidateAll at
     * the end of the constructor replaces that with bit 25 alone. executeBindings copies it to a
     * local and sets higher bits on that copy only.
     */
    private long dirtyFlags = -1;
    /**
     * Second flag word; invalidateAll resets it to zero and nothing else writes the field, but
     * hasPendingBindings still checks it. executeBindings reads its own local copy, where bit 0x8
     * decides whether isSupportPtzControl is read.
     */
    private long dirtyFlags_1 = -1;
    /**
     * Row whose visibility follows isShowZoomView together with the zoom buttons and zoomTextView.
     */
    @NonNull
    private final android.widget.LinearLayout linearLayoutC;
    /**
     * Row whose visibility follows isShowFocusView together with the focus buttons and
     * focusTextView.
     */
    @NonNull
    private final android.widget.LinearLayout linearLayoutD;
    /**
     * Row whose visibility follows isShowIrisView together with the iris buttons and irisTextView.
     */
    @NonNull
    private final android.widget.LinearLayout linearLayoutE;
    /**
     * Container shown or hidden by viewStatus.showCruiseIv (local field 8, bit 0x100).
     */
    @NonNull
    private final android.widget.FrameLayout frameLayoutF;
    /**
     * Container shown or hidden by viewStatus.showPresetRecyclerIv (local field 22, bit 0x400000).
     */
    @NonNull
    private final android.widget.FrameLayout frameLayoutG;
    /**
     * Container shown or hidden by viewStatus.showAdjustIv (local field 21, bit 0x200000).
     */
    @NonNull
    private final android.widget.FrameLayout frameLayoutH;

    /**
     * mapBindings walks the inflated tree once and fills a 52-entry array, indexed by the slot
     * numbers in the layout tags and in sViewsWithIds, which the private constructor then unpacks.
     */
    public LivePtzToolBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the widget type the LivePtzToolBinding constructor expects; 24 tells the
     * base class how many observable local fields to track, matching the cases 0 to 23 handled by
     * onFieldChange.
     */
    private LivePtzToolBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 24
            , null
            , null
            , null
            , null
            , null
            , null
            , (com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar) bindings[43]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[38]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[41]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[35]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[36]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[39]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[33]
            , (android.widget.ImageView) bindings[8]
            , null
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[31]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[29]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[32]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[26]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[18]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[21]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[15]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[19]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[22]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.CheckBox) bindings[28]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[27]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[30]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[24]
            , (android.widget.ImageView) bindings[9]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[46]
            , (android.view.View) bindings[45]
            );
        // Clearing the tags that the inflated views carried for mapBindings leaves them free for
        // other uses once the array has been built; every bound view gets the same treatment
        // below.
        this.speedSeekBar.setTag(null);
        this.focusIncreaseButton.setTag(null);
        this.irisIncreaseButton.setTag(null);
        this.zoomIncreaseButton.setTag(null);
        this.focusDecreaseButton.setTag(null);
        this.irisDecreaseButton.setTag(null);
        this.zoomDecreaseButton.setTag(null);
        this.adjustButton.setTag(null);
        this.closeButton.setTag(null);
        this.cruiseButton.setTag(null);
        this.directButton.setTag(null);
        this.ptzDownButton.setTag(null);
        this.ptzLeftButton.setTag(null);
        this.ptzLeftDownButton.setTag(null);
        this.ptzLeftUpButton.setTag(null);
        this.focusInButton.setTag(null);
        this.irisInButton.setTag(null);
        this.zoomInButton.setTag(null);
        this.focusOutButton.setTag(null);
        this.irisOutButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.presetButton.setTag(null);
        this.autoCruiseCheckBox.setTag(null);
        this.ptzRightButton.setTag(null);
        this.ptzRightDownButton.setTag(null);
        this.ptzRightUpButton.setTag(null);
        this.speedupButton.setTag(null);
        this.ptzUpButton.setTag(null);
        this.adjustLayout.setTag(null);
        this.speedLayout.setTag(null);
        // Slot 0 is the root of the layout; fields declared in this class are assigned here
        // because the base constructor only receives the views it declares.
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        this.frameLayoutB = (android.widget.FrameLayout) bindings[1];
        this.frameLayoutB.setTag(null);
        this.linearLayoutC = (android.widget.LinearLayout) bindings[14];
        this.linearLayoutC.setTag(null);
        this.linearLayoutD = (android.widget.LinearLayout) bindings[17];
        this.linearLayoutD.setTag(null);
        this.linearLayoutE = (android.widget.LinearLayout) bindings[20];
        this.linearLayoutE.setTag(null);
        this.frameLayoutF = (android.widget.FrameLayout) bindings[3];
        this.frameLayoutF.setTag(null);
        this.frameLayoutG = (android.widget.FrameLayout) bindings[5];
        this.frameLayoutG.setTag(null);
        this.frameLayoutH = (android.widget.FrameLayout) bindings[7];
        this.frameLayoutH.setTag(null);
        this.cruiseRecyclerView.setTag(null);
        this.presetRecyclerView.setTag(null);
        this.ptzControlLayout.setTag(null);
        this.focusTextView.setTag(null);
        this.irisTextView.setTag(null);
        this.zoomTextView.setTag(null);
        // Links the root view to this binding object so it can be found again from the view.
        setRootTag(root);
        // listeners
        cruiseClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 2);
        // Source ids: 1 direct, 2 cruise, 3 preset, 4 adjust, 5 speedup, 6 close. These ids are
        // the cases of _internalCallbackOnClick, so changing an id here needs the matching case
        // changed too.
        directClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 1);
        closeClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 6);
        speedupClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 5);
        adjustClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 4);
        presetClickListener = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 3);
        // Runs after every view and listener field is assigned, so the first binding pass sees a
        // fully built object and applies every value, including the six button listeners.
        invalidateAll();
    }

    /**
     * Assigning rather than OR-ing is enough because bit 25 alone is part of every mask tested in
     * executeBindings. For example, 0x2000000 & 0x3000001 is non-zero, so the adjust block runs
     * even though bit 0 was not set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2000000L;
                dirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass collapse into one.
        requestRebind();
    }

    /**
     * Reports pending work when any bit in either flag word is set; both words are read under the
     * same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 30 is the only variable id this binding accepts, the same id setViewModel passes to
     * notifyPropertyChanged. Any other id returns false so the caller knows nothing was stored. A
     * value of another type for id 30 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new model is stored before bit 24 is set, so the pass triggered by requestRebind reads
     * it. Bit 24 is in every mask except the click-listener block: 0x1000000 & 0x3000400 is
     * non-zero, so the zoom group is recomputed, but 0x1000000 & 0x2000000 is zero, so the six
     * toolbar listeners are left as they are. A null model is accepted and the next pass shows
     * every flag as false.
     */
    @Override
    public void setViewModel(@Nullable com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * localFieldId is the index that executeBindings passed to updateRegistration for the
     * observable that changed; each case casts back to ObservableBoolean and marks bit 1 <<
     * localFieldId. An id outside 0 to 23 returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewStatusShowAdjust((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelViewStatusShowPresetRecycler((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsPtzControlUpLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsPtzControlDownRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsPtzControlDown((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowSpeedup((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelViewStatusShowCruise((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelIsPtzControlDownLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelViewStatusShowCruiseIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelIsShowPtzControlView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelIsShowZoomView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelViewStatusAutoCruise((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelViewStatusShowPtzControlIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelIsPtzControlUpRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelIsShowFocusView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelIsPtzControlRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelViewStatusShowSpeedup((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelIsShowIrisView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelIsPtzControlUp((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelIsSupportPtzControl((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelIsPtzControlLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModelViewStatusShowAdjustIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelViewStatusShowPresetRecyclerIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeViewModelViewStatusShowPtzControl((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 0, viewStatus.showAdjust, drives the adjustButton icon and adjustLayout
     * visibility. fieldId 0 is the whole-value change that ObservableBoolean reports; any other
     * fieldId is ignored. Returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeViewModelViewStatusShowAdjust(androidx.databinding.ObservableBoolean ViewModelViewStatusShowAdjust, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1, viewStatus.showPresetRecycler, bit 0x2: drives the presetButton icon and
     * presetRecyclerView visibility.
     */
    private boolean onChangeViewModelViewStatusShowPresetRecycler(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPresetRecycler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2, isPtzControlUpLeft, bit 0x4: chooses the ptzLeftUpButton image.
     */
    private boolean onChangeViewModelIsPtzControlUpLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUpLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3, isPtzControlDownRight, bit 0x8: chooses the ptzRightDownButton image.
     */
    private boolean onChangeViewModelIsPtzControlDownRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDownRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4, isPtzControlDown, bit 0x10: chooses the ptzDownButton image.
     */
    private boolean onChangeViewModelIsPtzControlDown(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5, isShowSpeedup, bit 0x20: shows or hides speedSeekBar and speedLayout
     * together.
     */
    private boolean onChangeViewModelIsShowSpeedup(androidx.databinding.ObservableBoolean ViewModelIsShowSpeedup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 6, viewStatus.showCruise, bit 0x40: drives the cruiseButton icon and
     * cruiseRecyclerView visibility.
     */
    private boolean onChangeViewModelViewStatusShowCruise(androidx.databinding.ObservableBoolean ViewModelViewStatusShowCruise, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 7, isPtzControlDownLeft, bit 0x80: chooses the ptzLeftDownButton image.
     */
    private boolean onChangeViewModelIsPtzControlDownLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDownLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 8, viewStatus.showCruiseIv, bit 0x100: shows or hides frameLayoutF.
     */
    private boolean onChangeViewModelViewStatusShowCruiseIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowCruiseIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 9, isShowPtzControlView, bit 0x200: drives the eight direction buttons and,
     * together with isSupportPtzControl, the auto-cruise checkbox.
     */
    private boolean onChangeViewModelIsShowPtzControlView(androidx.databinding.ObservableBoolean ViewModelIsShowPtzControlView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 10, isShowZoomView, bit 0x400: shows or hides the four zoom views.
     */
    private boolean onChangeViewModelIsShowZoomView(androidx.databinding.ObservableBoolean ViewModelIsShowZoomView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 11, viewStatus.autoCruise, bit 0x800: chooses the checkbox background drawable.
     */
    private boolean onChangeViewModelViewStatusAutoCruise(androidx.databinding.ObservableBoolean ViewModelViewStatusAutoCruise, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 12, viewStatus.showPtzControlIv, bit 0x1000: shows or hides frameLayoutB.
     */
    private boolean onChangeViewModelViewStatusShowPtzControlIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPtzControlIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 13, isPtzControlUpRight, bit 0x2000: chooses the ptzRightUpButton image.
     */
    private boolean onChangeViewModelIsPtzControlUpRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUpRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 14, isShowFocusView, bit 0x4000: shows or hides the four focus views.
     */
    private boolean onChangeViewModelIsShowFocusView(androidx.databinding.ObservableBoolean ViewModelIsShowFocusView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 15, isPtzControlRight, bit 0x8000: chooses the ptzRightButton image.
     */
    private boolean onChangeViewModelIsPtzControlRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 16, viewStatus.showSpeedup, bit 0x10000: chooses the speedupButton icon.
     */
    private boolean onChangeViewModelViewStatusShowSpeedup(androidx.databinding.ObservableBoolean ViewModelViewStatusShowSpeedup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 17, isShowIrisView, bit 0x20000: shows or hides the four iris views.
     */
    private boolean onChangeViewModelIsShowIrisView(androidx.databinding.ObservableBoolean ViewModelIsShowIrisView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 18, isPtzControlUp, bit 0x40000: chooses the ptzUpButton image.
     */
    private boolean onChangeViewModelIsPtzControlUp(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 19, isSupportPtzControl, bit 0x80000: only affects auto-cruise checkbox
     * visibility, and is combined with field 9 there.
     */
    private boolean onChangeViewModelIsSupportPtzControl(androidx.databinding.ObservableBoolean ViewModelIsSupportPtzControl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 20, isPtzControlLeft, bit 0x100000: chooses the ptzLeftButton image.
     */
    private boolean onChangeViewModelIsPtzControlLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 21, viewStatus.showAdjustIv, bit 0x200000: shows or hides frameLayoutH.
     */
    private boolean onChangeViewModelViewStatusShowAdjustIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowAdjustIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 22, viewStatus.showPresetRecyclerIv, bit 0x400000: shows or hides frameLayoutG.
     */
    private boolean onChangeViewModelViewStatusShowPresetRecyclerIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPresetRecyclerIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 23, viewStatus.showPtzControl, bit 0x800000: drives the directButton icon and
     * ptzControlLayout visibility.
     */
    private boolean onChangeViewModelViewStatusShowPtzControl(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPtzControl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first computes a drawable or visibility for each dirty group,
     * registering that group's observable again under its local field id, and then pushes each
     * value into the views under the same mask. Because both phases test the same bits, a value
     * left at its default is never applied unless its group was dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // The flags are copied and zeroed in one locked step, so a change that arrives while this
        // pass runs sets fresh bits and causes another pass instead of being lost or cleared.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            dirtyFlags_1 = this.dirtyFlags_1;
            this.dirtyFlags_1 = 0;
        }
        // The view model is read once so the whole pass works against one instance even if
        // setViewModel runs meanwhile.
        PtzToolViewModel viewModel = mViewModel;
        // Defaults are null drawables and 0, which equals View.VISIBLE. The speed bounds, the
        // repeat listener and the checkbox listener keep these defaults when the model is null,
        // and are then applied as 0 and null.
        Drawable viewModelViewStatusShowAdjustDrawable = null;
        int viewModelViewStatusShowAdjustVisibility = 0;
        Drawable viewModelViewStatusShowPresetRecyclerDrawable = null;
        int viewModelViewStatusShowPresetRecyclerVisibility = 0;
        Drawable viewModelViewStatusShowCruiseDrawable = null;
        int viewModelViewStatusShowCruiseVisibility = 0;
        int viewModelViewStatusShowCruiseIvVisibility = 0;
        Drawable viewModelViewStatusAutoCruiseDrawable = null;
        int viewModelViewStatusShowPtzControlIvVisibility = 0;
        Drawable viewModelViewStatusShowSpeedupDrawable = null;
        int viewModelViewStatusShowAdjustIvVisibility = 0;
        int viewModelViewStatusShowPresetRecyclerIvVisibility = 0;
        Drawable viewModelViewStatusShowPtzControlDrawable = null;
        int viewModelViewStatusShowPtzControlVisibility = 0;
        int viewModelSpeedMin = 0;
        int viewModelSpeedMax = 0;
        OnClickListenerImpl checkBoxClickListener = null;
        RepeatImageView.RepeatListener viewModelRepeatListener = null;
        Drawable viewModelIsPtzControlUpLeftDrawable = null;
        Drawable viewModelIsPtzControlDownRightDrawable = null;
        Drawable viewModelIsPtzControlDownDrawable = null;
        int viewModelIsShowSpeedupVisibility = 0;
        Drawable viewModelIsPtzControlDownLeftDrawable = null;
        // Declared at method scope, unlike the other flag reads, because the auto-cruise checkbox
        // visibility after the main blocks reuses it.
        boolean viewModelIsShowPtzControlViewGet = false;
        int ptzDirectionVisibility = 0;
        int viewModelIsShowZoomViewVisibility = 0;
        Drawable viewModelIsPtzControlUpRightDrawable = null;
        int viewModelIsShowFocusViewVisibility = 0;
        Drawable viewModelIsPtzControlRightDrawable = null;
        int viewModelIsShowIrisViewVisibility = 0;
        Drawable viewModelIsPtzControlUpDrawable = null;
        Drawable viewModelIsPtzControlLeftDrawable = null;

        // 0x3ffffff covers bits 0 to 25, that is, every observable plus bits 24 and 25; if none is
        // set, nothing is computed.
        if ((dirtyFlags & 0x3ffffffL) != 0) {

                // 0x3e11943 is the union of the twelve viewStatus bits (0, 1, 6, 8, 11, 12, 16,
                // 21, 22 and 23) plus bits 24 and 25, so viewStatus is only read when one of its
                // observables or the whole model changed.
                if ((dirtyFlags & 0x3e11943L) != 0) {
                        PtzToolViewModel.ViewStatus viewModelViewStatus = null;
                        // With no view model, viewStatus stays null, every observable below is
                        // null, and each flag reads false, so all icons show their off state and
                        // the controlled views become GONE.
                        if (viewModel != null) {
                            // read viewModel.viewStatus
                            viewModelViewStatus = viewModel.viewStatus;
                        }

                        if ((dirtyFlags & 0x3000001L) != 0) {
                                ObservableBoolean viewModelViewStatusShowAdjust = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showAdjust
                                    viewModelViewStatusShowAdjust = viewModelViewStatus.showAdjust;
                                }
                                // Registering on every pass keeps the change listener on the
                                // ObservableBoolean the current model holds, so after setViewModel
                                // the watch follows the new object under local field id 0.
                                updateRegistration(0, viewModelViewStatusShowAdjust);

                                boolean viewModelViewStatusShowAdjustGet = false;
                                if (viewModelViewStatusShowAdjust != null) {
                                    // read viewModel.viewStatus.showAdjust.get()
                                    viewModelViewStatusShowAdjustGet = viewModelViewStatusShowAdjust.get();
                                }
                            if((dirtyFlags & 0x3000001L) != 0) {
                                if(viewModelViewStatusShowAdjustGet) {
                                        dirtyFlags |= 0x20000000000L;
                                        dirtyFlags |= 0x800000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000000000L;
                                        dirtyFlags |= 0x400000000000000L;
                                }
                            }

                                // The icon is loaded through the adjustButton's own context. For
                                // example, showAdjust true gives ic_adjustment_on and makes
                                // adjustLayout VISIBLE, while false gives ic_adjustment and makes
                                // it GONE, so the button icon and its panel always change
                                // together.
                                viewModelViewStatusShowAdjustDrawable = AppCompatResources.getDrawable(adjustButton.getContext(),
                                        viewModelViewStatusShowAdjustGet ? R.drawable.ic_adjustment_on : R.drawable.ic_adjustment);
                                viewModelViewStatusShowAdjustVisibility = viewModelViewStatusShowAdjustGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3000002L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPresetRecycler = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showPresetRecycler
                                    viewModelViewStatusShowPresetRecycler = viewModelViewStatus.showPresetRecycler;
                                }
                                updateRegistration(1, viewModelViewStatusShowPresetRecycler);

                                boolean viewModelViewStatusShowPresetRecyclerGet = false;
                                if (viewModelViewStatusShowPresetRecycler != null) {
                                    // read viewModel.viewStatus.showPresetRecycler.get()
                                    viewModelViewStatusShowPresetRecyclerGet = viewModelViewStatusShowPresetRecycler.get();
                                }
                            if((dirtyFlags & 0x3000002L) != 0) {
                                if(viewModelViewStatusShowPresetRecyclerGet) {
                                        dirtyFlags |= 0x200000000000L;
                                        dirtyFlags_1 |= 0x20000L;
                                }
                                else {
                                        dirtyFlags |= 0x100000000000L;
                                        dirtyFlags_1 |= 0x10000L;
                                }
                            }

                                // Same on/off pattern for presets: ic_preset_on together with a
                                // visible presetRecyclerView, or ic_preset together with a GONE
                                // list.
                                viewModelViewStatusShowPresetRecyclerDrawable = AppCompatResources.getDrawable(presetButton.getContext(),
                                        viewModelViewStatusShowPresetRecyclerGet ? R.drawable.ic_preset_on : R.drawable.ic_preset);
                                viewModelViewStatusShowPresetRecyclerVisibility = viewModelViewStatusShowPresetRecyclerGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3000040L) != 0) {
                                ObservableBoolean viewModelViewStatusShowCruise = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showCruise
                                    viewModelViewStatusShowCruise = viewModelViewStatus.showCruise;
                                }
                                updateRegistration(6, viewModelViewStatusShowCruise);

                                boolean viewModelViewStatusShowCruiseGet = false;
                                if (viewModelViewStatusShowCruise != null) {
                                    // read viewModel.viewStatus.showCruise.get()
                                    viewModelViewStatusShowCruiseGet = viewModelViewStatusShowCruise.get();
                                }
                            if((dirtyFlags & 0x3000040L) != 0) {
                                if(viewModelViewStatusShowCruiseGet) {
                                        dirtyFlags |= 0x2000000000L;
                                        dirtyFlags_1 |= 0x80L;
                                }
                                else {
                                        dirtyFlags |= 0x1000000000L;
                                        dirtyFlags_1 |= 0x40L;
                                }
                            }

                                // The cruise list visibility and the cruiseButton icon come from
                                // the same read, so the on icon shows exactly when the list is
                                // visible.
                                viewModelViewStatusShowCruiseVisibility = viewModelViewStatusShowCruiseGet ? View.VISIBLE : View.GONE;
                                viewModelViewStatusShowCruiseDrawable = AppCompatResources.getDrawable(cruiseButton.getContext(),
                                        viewModelViewStatusShowCruiseGet ? R.drawable.ic_cruise_on : R.drawable.ic_cruise);
                        }

                        if ((dirtyFlags & 0x3000100L) != 0) {
                                ObservableBoolean viewModelViewStatusShowCruiseIv = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showCruiseIv
                                    viewModelViewStatusShowCruiseIv = viewModelViewStatus.showCruiseIv;
                                }
                                updateRegistration(8, viewModelViewStatusShowCruiseIv);

                                boolean viewModelViewStatusShowCruiseIvGet = false;
                                if (viewModelViewStatusShowCruiseIv != null) {
                                    // read viewModel.viewStatus.showCruiseIv.get()
                                    viewModelViewStatusShowCruiseIvGet = viewModelViewStatusShowCruiseIv.get();
                                }
                            if((dirtyFlags & 0x3000100L) != 0) {
                                if(viewModelViewStatusShowCruiseIvGet) {
                                        dirtyFlags_1 |= 0x2000L;
                                }
                                else {
                                        dirtyFlags_1 |= 0x1000L;
                                }
                            }

                                // Only a visibility is produced here; it is applied to
                                // frameLayoutF.
                                viewModelViewStatusShowCruiseIvVisibility = viewModelViewStatusShowCruiseIvGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3000800L) != 0) {
                                ObservableBoolean viewModelViewStatusAutoCruise = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.autoCruise
                                    viewModelViewStatusAutoCruise = viewModelViewStatus.autoCruise;
                                }
                                updateRegistration(11, viewModelViewStatusAutoCruise);

                                boolean viewModelViewStatusAutoCruiseGet = false;
                                if (viewModelViewStatusAutoCruise != null) {
                                    // read viewModel.viewStatus.autoCruise.get()
                                    viewModelViewStatusAutoCruiseGet = viewModelViewStatusAutoCruise.get();
                                }
                            if((dirtyFlags & 0x3000800L) != 0) {
                                if(viewModelViewStatusAutoCruiseGet) {
                                        dirtyFlags |= 0x80000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000000000000L;
                                }
                            }

                                // The result is later applied as the checkbox background rather
                                // than an image, so the refresh icon replaces the checkbox's
                                // standard look.
                                viewModelViewStatusAutoCruiseDrawable = AppCompatResources.getDrawable(autoCruiseCheckBox.getContext(),
                                        viewModelViewStatusAutoCruiseGet ? R.drawable.ic_ptz_refresh_on : R.drawable.ic_ptz_refresh);
                        }

                        if ((dirtyFlags & 0x3001000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPtzControlIv = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showPtzControlIv
                                    viewModelViewStatusShowPtzControlIv = viewModelViewStatus.showPtzControlIv;
                                }
                                updateRegistration(12, viewModelViewStatusShowPtzControlIv);

                                boolean viewModelViewStatusShowPtzControlIvGet = false;
                                if (viewModelViewStatusShowPtzControlIv != null) {
                                    // read viewModel.viewStatus.showPtzControlIv.get()
                                    viewModelViewStatusShowPtzControlIvGet = viewModelViewStatusShowPtzControlIv.get();
                                }
                            if((dirtyFlags & 0x3001000L) != 0) {
                                if(viewModelViewStatusShowPtzControlIvGet) {
                                        dirtyFlags |= 0x200000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x100000000000000L;
                                }
                            }

                                // Applied to frameLayoutB; no icon depends on this flag.
                                viewModelViewStatusShowPtzControlIvVisibility = viewModelViewStatusShowPtzControlIvGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3010000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowSpeedup = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showSpeedup
                                    viewModelViewStatusShowSpeedup = viewModelViewStatus.showSpeedup;
                                }
                                updateRegistration(16, viewModelViewStatusShowSpeedup);

                                boolean viewModelViewStatusShowSpeedupGet = false;
                                if (viewModelViewStatusShowSpeedup != null) {
                                    // read viewModel.viewStatus.showSpeedup.get()
                                    viewModelViewStatusShowSpeedupGet = viewModelViewStatusShowSpeedup.get();
                                }
                            if((dirtyFlags & 0x3010000L) != 0) {
                                if(viewModelViewStatusShowSpeedupGet) {
                                        dirtyFlags |= 0x20000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000000000000L;
                                }
                            }

                                // Only the speedupButton icon depends on showSpeedup; the seek bar
                                // visibility follows isShowSpeedup instead.
                                viewModelViewStatusShowSpeedupDrawable = AppCompatResources.getDrawable(speedupButton.getContext(),
                                        viewModelViewStatusShowSpeedupGet ? R.drawable.ic_speedup_on : R.drawable.ic_speedup);
                        }

                        if ((dirtyFlags & 0x3200000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowAdjustIv = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showAdjustIv
                                    viewModelViewStatusShowAdjustIv = viewModelViewStatus.showAdjustIv;
                                }
                                updateRegistration(21, viewModelViewStatusShowAdjustIv);

                                boolean viewModelViewStatusShowAdjustIvGet = false;
                                if (viewModelViewStatusShowAdjustIv != null) {
                                    // read viewModel.viewStatus.showAdjustIv.get()
                                    viewModelViewStatusShowAdjustIvGet = viewModelViewStatusShowAdjustIv.get();
                                }
                            if((dirtyFlags & 0x3200000L) != 0) {
                                if(viewModelViewStatusShowAdjustIvGet) {
                                        dirtyFlags_1 |= 0x200L;
                                }
                                else {
                                        dirtyFlags_1 |= 0x100L;
                                }
                            }

                                // Applied to frameLayoutH.
                                viewModelViewStatusShowAdjustIvVisibility = viewModelViewStatusShowAdjustIvGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3400000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPresetRecyclerIv = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showPresetRecyclerIv
                                    viewModelViewStatusShowPresetRecyclerIv = viewModelViewStatus.showPresetRecyclerIv;
                                }
                                updateRegistration(22, viewModelViewStatusShowPresetRecyclerIv);

                                boolean viewModelViewStatusShowPresetRecyclerIvGet = false;
                                if (viewModelViewStatusShowPresetRecyclerIv != null) {
                                    // read viewModel.viewStatus.showPresetRecyclerIv.get()
                                    viewModelViewStatusShowPresetRecyclerIvGet = viewModelViewStatusShowPresetRecyclerIv.get();
                                }
                            if((dirtyFlags & 0x3400000L) != 0) {
                                if(viewModelViewStatusShowPresetRecyclerIvGet) {
                                        dirtyFlags |= 0x80000000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000000L;
                                }
                            }

                                // Applied to frameLayoutG.
                                viewModelViewStatusShowPresetRecyclerIvVisibility = viewModelViewStatusShowPresetRecyclerIvGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x3800000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPtzControl = null;
                                if (viewModelViewStatus != null) {
                                    // read viewModel.viewStatus.showPtzControl
                                    viewModelViewStatusShowPtzControl = viewModelViewStatus.showPtzControl;
                                }
                                updateRegistration(23, viewModelViewStatusShowPtzControl);

                                boolean viewModelViewStatusShowPtzControlGet = false;
                                if (viewModelViewStatusShowPtzControl != null) {
                                    // read viewModel.viewStatus.showPtzControl.get()
                                    viewModelViewStatusShowPtzControlGet = viewModelViewStatusShowPtzControl.get();
                                }
                            if((dirtyFlags & 0x3800000L) != 0) {
                                if(viewModelViewStatusShowPtzControlGet) {
                                        dirtyFlags |= 0x20000000L;
                                        dirtyFlags |= 0x2000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000000L;
                                        dirtyFlags |= 0x1000000000000L;
                                }
                            }

                                // The direct control toggle: ic_ptzctrl_on with ptzControlLayout
                                // VISIBLE, or ic_ptzctrl with the layout GONE.
                                viewModelViewStatusShowPtzControlDrawable = AppCompatResources.getDrawable(directButton.getContext(),
                                        viewModelViewStatusShowPtzControlGet ? R.drawable.ic_ptzctrl_on : R.drawable.ic_ptzctrl);
                                viewModelViewStatusShowPtzControlVisibility = viewModelViewStatusShowPtzControlGet ? View.VISIBLE : View.GONE;
                        }
                }

                // Runs only on bit 24 or 25, because speedMin, speedMax and repeatListener are
                // plain values, not observables. If they change after binding, the views only see
                // the change after setViewModel or invalidateAll. With a null model the block is
                // skipped, so the bounds become 0 and both listeners become null.
                if ((dirtyFlags & 0x3000000L) != 0 && viewModel != null) {
                        // read viewModel.speedMin
                        viewModelSpeedMin = viewModel.getSpeedMin();
                        // read viewModel.speedMax
                        viewModelSpeedMax = viewModel.getSpeedMax();
                        // The listener object is reused across passes and only its target view
                        // model is replaced, so the checkbox keeps one listener instance.
                        if(this.onClickListenerImpl == null) {
                            this.onClickListenerImpl = new OnClickListenerImpl();
                        }
                        // viewModel is non-null here, so setValue returns the listener itself
                        // rather than null.
                        checkBoxClickListener = this.onClickListenerImpl.setValue(viewModel);
                        // read viewModel.repeatListener
                        viewModelRepeatListener = viewModel.repeatListener;
                }

                if ((dirtyFlags & 0x3000004L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUpLeft = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlUpLeft
                            viewModelIsPtzControlUpLeft = viewModel.isPtzControlUpLeft;
                        }
                        updateRegistration(2, viewModelIsPtzControlUpLeft);

                        boolean viewModelIsPtzControlUpLeftGet = false;
                        if (viewModelIsPtzControlUpLeft != null) {
                            // read viewModel.isPtzControlUpLeft.get()
                            viewModelIsPtzControlUpLeftGet = viewModelIsPtzControlUpLeft.get();
                        }
                    if((dirtyFlags & 0x3000004L) != 0) {
                        if(viewModelIsPtzControlUpLeftGet) {
                                dirtyFlags |= 0x800000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000000L;
                        }
                    }

                        // Each direction button uses the same rule: a true flag selects the
                        // select_ptz drawable and a false flag selects the matching blank
                        // drawable. Here the up-left flag chooses the ptzLeftUpButton image.
                        viewModelIsPtzControlUpLeftDrawable = AppCompatResources.getDrawable(ptzLeftUpButton.getContext(),
                                viewModelIsPtzControlUpLeftGet ? R.drawable.select_ptz_left_up : R.drawable.ic_ptz_left_up_blank);
                }

                if ((dirtyFlags & 0x3000008L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDownRight = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlDownRight
                            viewModelIsPtzControlDownRight = viewModel.isPtzControlDownRight;
                        }
                        updateRegistration(3, viewModelIsPtzControlDownRight);

                        boolean viewModelIsPtzControlDownRightGet = false;
                        if (viewModelIsPtzControlDownRight != null) {
                            // read viewModel.isPtzControlDownRight.get()
                            viewModelIsPtzControlDownRightGet = viewModelIsPtzControlDownRight.get();
                        }
                    if((dirtyFlags & 0x3000008L) != 0) {
                        if(viewModelIsPtzControlDownRightGet) {
                                dirtyFlags_1 |= 0x800L;
                        }
                        else {
                                dirtyFlags_1 |= 0x400L;
                        }
                    }

                        // Down-right flag: select_ptz_right_down when true,
                        // ic_ptz_right_down_blank when false.
                        viewModelIsPtzControlDownRightDrawable = AppCompatResources.getDrawable(ptzRightDownButton.getContext(),
                                viewModelIsPtzControlDownRightGet ? R.drawable.select_ptz_right_down : R.drawable.ic_ptz_right_down_blank);
                }

                if ((dirtyFlags & 0x3000010L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDown = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlDown
                            viewModelIsPtzControlDown = viewModel.isPtzControlDown;
                        }
                        updateRegistration(4, viewModelIsPtzControlDown);

                        boolean viewModelIsPtzControlDownGet = false;
                        if (viewModelIsPtzControlDown != null) {
                            // read viewModel.isPtzControlDown.get()
                            viewModelIsPtzControlDownGet = viewModelIsPtzControlDown.get();
                        }
                    if((dirtyFlags & 0x3000010L) != 0) {
                        if(viewModelIsPtzControlDownGet) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }

                        // Down flag: select_ptz_down when true, ic_ptz_down_blank when false.
                        viewModelIsPtzControlDownDrawable = AppCompatResources.getDrawable(ptzDownButton.getContext(),
                                viewModelIsPtzControlDownGet ? R.drawable.select_ptz_down : R.drawable.ic_ptz_down_blank);
                }

                if ((dirtyFlags & 0x3000020L) != 0) {
                        ObservableBoolean viewModelIsShowSpeedup = null;
                        if (viewModel != null) {
                            // read viewModel.isShowSpeedup
                            viewModelIsShowSpeedup = viewModel.isShowSpeedup;
                        }
                        updateRegistration(5, viewModelIsShowSpeedup);

                        boolean viewModelIsShowSpeedupGet = false;
                        if (viewModelIsShowSpeedup != null) {
                            // read viewModel.isShowSpeedup.get()
                            viewModelIsShowSpeedupGet = viewModelIsShowSpeedup.get();
                        }
                    if((dirtyFlags & 0x3000020L) != 0) {
                        if(viewModelIsShowSpeedupGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }

                        // One visibility is shared by the seek bar and its layout; false hides
                        // both with GONE.
                        viewModelIsShowSpeedupVisibility = viewModelIsShowSpeedupGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3000080L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDownLeft = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlDownLeft
                            viewModelIsPtzControlDownLeft = viewModel.isPtzControlDownLeft;
                        }
                        updateRegistration(7, viewModelIsPtzControlDownLeft);

                        boolean viewModelIsPtzControlDownLeftGet = false;
                        if (viewModelIsPtzControlDownLeft != null) {
                            // read viewModel.isPtzControlDownLeft.get()
                            viewModelIsPtzControlDownLeftGet = viewModelIsPtzControlDownLeft.get();
                        }
                    if((dirtyFlags & 0x3000080L) != 0) {
                        if(viewModelIsPtzControlDownLeftGet) {
                                dirtyFlags |= 0x8000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000000L;
                        }
                    }

                        // Down-left flag: select_ptz_left_down when true, ic_ptz_left_down_blank
                        // when false.
                        viewModelIsPtzControlDownLeftDrawable = AppCompatResources.getDrawable(ptzLeftDownButton.getContext(),
                                viewModelIsPtzControlDownLeftGet ? R.drawable.select_ptz_left_down : R.drawable.ic_ptz_left_down_blank);
                }

                // The mask also includes bit 19, because the checkbox visibility needs this flag
                // whenever isSupportPtzControl changes. For example, a lone change of field 19
                // gives dirty 0x80000, and 0x80000 & 0x3080200 is non-zero, so this flag is read
                // again.
                if ((dirtyFlags & 0x3080200L) != 0) {
                        ObservableBoolean viewModelIsShowPtzControlView = null;
                        if (viewModel != null) {
                            // read viewModel.isShowPtzControlView
                            viewModelIsShowPtzControlView = viewModel.isShowPtzControlView;
                        }
                        updateRegistration(9, viewModelIsShowPtzControlView);

                        // If the observable is null, the flag keeps its default of false from the
                        // declaration above.
                        if (viewModelIsShowPtzControlView != null) {
                            // read viewModel.isShowPtzControlView.get()
                            viewModelIsShowPtzControlViewGet = viewModelIsShowPtzControlView.get();
                        }
                    if((dirtyFlags & 0x3000200L) != 0) {
                        if(viewModelIsShowPtzControlViewGet) {
                                dirtyFlags_1 |= 0x2L;
                        }
                        else {
                                dirtyFlags_1 |= 0x1L;
                        }
                    }
                    // bit 0x8 of dirtyFlags_1 requests the isSupportPtzControl read below
                    if((dirtyFlags & 0x3080200L) != 0) {
                        if(viewModelIsShowPtzControlViewGet) {
                                dirtyFlags_1 |= 0x8L;
                        }
                        else {
                                dirtyFlags_1 |= 0x4L;
                        }
                    }

                        // GONE is only chosen when this flag's own bits are dirty and it is false.
                        // In the bit-19-only case from above, 0x80000 & 0x3000200 is zero, so
                        // VISIBLE is computed here but never applied, because the direction
                        // buttons are only updated under that same mask.
                        if ((dirtyFlags & 0x3000200L) != 0 && !viewModelIsShowPtzControlViewGet) {
                            ptzDirectionVisibility = View.GONE;
                        }
                        else {
                            ptzDirectionVisibility = View.VISIBLE;
                        }
                }

                if ((dirtyFlags & 0x3000400L) != 0) {
                        ObservableBoolean viewModelIsShowZoomView = null;
                        if (viewModel != null) {
                            // read viewModel.isShowZoomView
                            viewModelIsShowZoomView = viewModel.isShowZoomView;
                        }
                        updateRegistration(10, viewModelIsShowZoomView);

                        boolean viewModelIsShowZoomViewGet = false;
                        if (viewModelIsShowZoomView != null) {
                            // read viewModel.isShowZoomView.get()
                            viewModelIsShowZoomViewGet = viewModelIsShowZoomView.get();
                        }
                    if((dirtyFlags & 0x3000400L) != 0) {
                        if(viewModelIsShowZoomViewGet) {
                                dirtyFlags_1 |= 0x80000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x40000L;
                        }
                    }

                        // One visibility for the four zoom views; false removes them from the
                        // layout with GONE.
                        viewModelIsShowZoomViewVisibility = viewModelIsShowZoomViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3002000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUpRight = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlUpRight
                            viewModelIsPtzControlUpRight = viewModel.isPtzControlUpRight;
                        }
                        updateRegistration(13, viewModelIsPtzControlUpRight);

                        boolean viewModelIsPtzControlUpRightGet = false;
                        if (viewModelIsPtzControlUpRight != null) {
                            // read viewModel.isPtzControlUpRight.get()
                            viewModelIsPtzControlUpRightGet = viewModelIsPtzControlUpRight.get();
                        }
                    if((dirtyFlags & 0x3002000L) != 0) {
                        if(viewModelIsPtzControlUpRightGet) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }

                        // Up-right flag: select_ptz_right_up when true, ic_ptz_right_up_blank when
                        // false.
                        viewModelIsPtzControlUpRightDrawable = AppCompatResources.getDrawable(ptzRightUpButton.getContext(),
                                viewModelIsPtzControlUpRightGet ? R.drawable.select_ptz_right_up : R.drawable.ic_ptz_right_up_blank);
                }

                if ((dirtyFlags & 0x3004000L) != 0) {
                        ObservableBoolean viewModelIsShowFocusView = null;
                        if (viewModel != null) {
                            // read viewModel.isShowFocusView
                            viewModelIsShowFocusView = viewModel.isShowFocusView;
                        }
                        updateRegistration(14, viewModelIsShowFocusView);

                        boolean viewModelIsShowFocusViewGet = false;
                        if (viewModelIsShowFocusView != null) {
                            // read viewModel.isShowFocusView.get()
                            viewModelIsShowFocusViewGet = viewModelIsShowFocusView.get();
                        }
                    if((dirtyFlags & 0x3004000L) != 0) {
                        if(viewModelIsShowFocusViewGet) {
                                dirtyFlags |= 0x8000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                    }

                        // One visibility for the four focus views.
                        viewModelIsShowFocusViewVisibility = viewModelIsShowFocusViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3008000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlRight = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlRight
                            viewModelIsPtzControlRight = viewModel.isPtzControlRight;
                        }
                        updateRegistration(15, viewModelIsPtzControlRight);

                        boolean viewModelIsPtzControlRightGet = false;
                        if (viewModelIsPtzControlRight != null) {
                            // read viewModel.isPtzControlRight.get()
                            viewModelIsPtzControlRightGet = viewModelIsPtzControlRight.get();
                        }
                    if((dirtyFlags & 0x3008000L) != 0) {
                        if(viewModelIsPtzControlRightGet) {
                                dirtyFlags_1 |= 0x20L;
                        }
                        else {
                                dirtyFlags_1 |= 0x10L;
                        }
                    }

                        // Right flag: select_ptz_right when true, ic_ptz_right_blank when false.
                        viewModelIsPtzControlRightDrawable = AppCompatResources.getDrawable(ptzRightButton.getContext(),
                                viewModelIsPtzControlRightGet ? R.drawable.select_ptz_right : R.drawable.ic_ptz_right_blank);
                }

                if ((dirtyFlags & 0x3020000L) != 0) {
                        ObservableBoolean viewModelIsShowIrisView = null;
                        if (viewModel != null) {
                            // read viewModel.isShowIrisView
                            viewModelIsShowIrisView = viewModel.isShowIrisView;
                        }
                        updateRegistration(17, viewModelIsShowIrisView);

                        boolean viewModelIsShowIrisViewGet = false;
                        if (viewModelIsShowIrisView != null) {
                            // read viewModel.isShowIrisView.get()
                            viewModelIsShowIrisViewGet = viewModelIsShowIrisView.get();
                        }
                    if((dirtyFlags & 0x3020000L) != 0) {
                        if(viewModelIsShowIrisViewGet) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }

                        // One visibility for the four iris views.
                        viewModelIsShowIrisViewVisibility = viewModelIsShowIrisViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x3040000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUp = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlUp
                            viewModelIsPtzControlUp = viewModel.isPtzControlUp;
                        }
                        updateRegistration(18, viewModelIsPtzControlUp);

                        boolean viewModelIsPtzControlUpGet = false;
                        if (viewModelIsPtzControlUp != null) {
                            // read viewModel.isPtzControlUp.get()
                            viewModelIsPtzControlUpGet = viewModelIsPtzControlUp.get();
                        }
                    if((dirtyFlags & 0x3040000L) != 0) {
                        if(viewModelIsPtzControlUpGet) {
                                dirtyFlags |= 0x2000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000000000L;
                        }
                    }

                        // Up flag: select_ptz_up when true, ic_ptz_up_blank when false.
                        viewModelIsPtzControlUpDrawable = AppCompatResources.getDrawable(ptzUpButton.getContext(),
                                viewModelIsPtzControlUpGet ? R.drawable.select_ptz_up : R.drawable.ic_ptz_up_blank);
                }

                if ((dirtyFlags & 0x3100000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlLeft = null;
                        if (viewModel != null) {
                            // read viewModel.isPtzControlLeft
                            viewModelIsPtzControlLeft = viewModel.isPtzControlLeft;
                        }
                        updateRegistration(20, viewModelIsPtzControlLeft);

                        boolean viewModelIsPtzControlLeftGet = false;
                        if (viewModelIsPtzControlLeft != null) {
                            // read viewModel.isPtzControlLeft.get()
                            viewModelIsPtzControlLeftGet = viewModelIsPtzControlLeft.get();
                        }
                    if((dirtyFlags & 0x3100000L) != 0) {
                        if(viewModelIsPtzControlLeftGet) {
                                dirtyFlags_1 |= 0x8000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x4000L;
                        }
                    }

                        // Left flag: select_ptz_left when true, ic_ptz_left_blank when false.
                        viewModelIsPtzControlLeftDrawable = AppCompatResources.getDrawable(ptzLeftButton.getContext(),
                                viewModelIsPtzControlLeftGet ? R.drawable.select_ptz_left : R.drawable.ic_ptz_left_blank);
                }
        }

        // Stays false unless bit 0x8 was set in the local second flag word during this pass, which
        // only happens when isShowPtzControlView was true.
        boolean viewModelIsSupportPtzControlGet = false;
        if((dirtyFlags_1 & 0x8L) != 0) {
                ObservableBoolean viewModelIsSupportPtzControl = null;
                if(viewModel != null) {
                    // read viewModel.isSupportPtzControl
                    viewModelIsSupportPtzControl = viewModel.isSupportPtzControl;
                }
                // Local field 19 is only registered again when it is actually read, that is, when
                // the control view flag is true.
                updateRegistration(19, viewModelIsSupportPtzControl);

                if (viewModelIsSupportPtzControl != null) {
                    // read viewModel.isSupportPtzControl.get()
                    viewModelIsSupportPtzControlGet = viewModelIsSupportPtzControl.get();
                }
        }
        int autoCruiseCheckBoxVisibility = 0;
        // The checkbox is VISIBLE only when both flags are true. View true and support false gives
        // INVISIBLE, and view false forces support to false below, so the result is INVISIBLE
        // whatever the support flag holds. INVISIBLE keeps the checkbox's space in the layout,
        // unlike GONE.
        if((dirtyFlags & 0x3080200L) != 0) {
                // read viewModel.isShowPtzControlView.get() ? viewModel.isSupportPtzControl.get() : false
                if (!viewModelIsShowPtzControlViewGet) {
                    viewModelIsSupportPtzControlGet = false;
                }
            if((dirtyFlags & 0x3080200L) != 0) {
                if(viewModelIsSupportPtzControlGet) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
                autoCruiseCheckBoxVisibility = viewModelIsSupportPtzControlGet ? View.VISIBLE : View.INVISIBLE;
        }

        // The apply phase begins here; each guard repeats the mask its value was computed under,
        // so only changed groups touch their views.
        if ((dirtyFlags & 0x3000020L) != 0) {
                this.speedSeekBar.setVisibility(viewModelIsShowSpeedupVisibility);
                this.speedLayout.setVisibility(viewModelIsShowSpeedupVisibility);
        }
        // The seek bar bounds come from the view model, and with no model both are 0.
        if ((dirtyFlags & 0x3000000L) != 0) {
                ViewBindingHelper.setMax(this.speedSeekBar, viewModelSpeedMax);
                ViewBindingHelper.setMin(this.speedSeekBar, viewModelSpeedMin);
                // Every RepeatImageView in the layout, twenty in all, receives the same repeat
                // listener instance through the static PtzToolViewModel.setRepeatListener helper;
                // a null model passes null to all of them.
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(focusIncreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(this.irisIncreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(zoomIncreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(focusDecreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(this.irisDecreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(zoomDecreaseButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzDownButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzLeftButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzLeftDownButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzLeftUpButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(focusInButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(irisInButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(zoomInButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(focusOutButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(irisOutButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(zoomOutButton, viewModelRepeatListener);
                // The checkbox gets the OnClickListenerImpl bound to the current model, or null
                // when there is none.
                autoCruiseCheckBox.setOnClickListener(checkBoxClickListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzRightButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzRightDownButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzRightUpButton, viewModelRepeatListener);
                com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel.setRepeatListener(ptzUpButton, viewModelRepeatListener);
        }
        // The focus buttons, their row and their label share one visibility, so they always appear
        // or vanish together.
        if ((dirtyFlags & 0x3004000L) != 0) {
                this.focusIncreaseButton.setVisibility(viewModelIsShowFocusViewVisibility);
                this.focusDecreaseButton.setVisibility(viewModelIsShowFocusViewVisibility);
                this.linearLayoutD.setVisibility(viewModelIsShowFocusViewVisibility);
                this.focusTextView.setVisibility(viewModelIsShowFocusViewVisibility);
        }
        // Same grouping for iris: both buttons, linearLayoutE and irisTextView.
        if ((dirtyFlags & 0x3020000L) != 0) {
                this.irisIncreaseButton.setVisibility(viewModelIsShowIrisViewVisibility);
                this.irisDecreaseButton.setVisibility(viewModelIsShowIrisViewVisibility);
                this.linearLayoutE.setVisibility(viewModelIsShowIrisViewVisibility);
                this.irisTextView.setVisibility(viewModelIsShowIrisViewVisibility);
        }
        // Same grouping for zoom: both buttons, linearLayoutC and zoomTextView.
        if ((dirtyFlags & 0x3000400L) != 0) {
                this.zoomIncreaseButton.setVisibility(viewModelIsShowZoomViewVisibility);
                this.zoomDecreaseButton.setVisibility(viewModelIsShowZoomViewVisibility);
                this.linearLayoutC.setVisibility(viewModelIsShowZoomViewVisibility);
                this.zoomTextView.setVisibility(viewModelIsShowZoomViewVisibility);
        }
        // Only bit 25 attaches these six listeners. They look up mViewModel at click time, so
        // replacing the model needs no reattachment.
        if ((dirtyFlags & 0x2000000L) != 0) {
                this.adjustButton.setOnClickListener(adjustClickListener);
                this.closeButton.setOnClickListener(closeClickListener);
                this.cruiseButton.setOnClickListener(cruiseClickListener);
                this.directButton.setOnClickListener(directClickListener);
                this.presetButton.setOnClickListener(presetClickListener);
                this.speedupButton.setOnClickListener(speedupClickListener);
        }
        // The adjust icon and the adjust panel visibility are always written together from the
        // same flag.
        if ((dirtyFlags & 0x3000001L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.adjustButton, viewModelViewStatusShowAdjustDrawable);
                this.adjustLayout.setVisibility(viewModelViewStatusShowAdjustVisibility);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.cruiseButton, viewModelViewStatusShowCruiseDrawable);
                this.cruiseRecyclerView.setVisibility(viewModelViewStatusShowCruiseVisibility);
        }
        // The direct control toggle icon and ptzControlLayout are written together.
        if ((dirtyFlags & 0x3800000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.directButton, viewModelViewStatusShowPtzControlDrawable);
                this.ptzControlLayout.setVisibility(viewModelViewStatusShowPtzControlVisibility);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzDownButton, viewModelIsPtzControlDownDrawable);
        }
        // All eight direction buttons share one visibility; their images are set separately by
        // their own flags.
        if ((dirtyFlags & 0x3000200L) != 0) {
                this.ptzDownButton.setVisibility(ptzDirectionVisibility);
                this.ptzLeftButton.setVisibility(ptzDirectionVisibility);
                this.ptzLeftDownButton.setVisibility(ptzDirectionVisibility);
                this.ptzLeftUpButton.setVisibility(ptzDirectionVisibility);
                this.ptzRightButton.setVisibility(ptzDirectionVisibility);
                this.ptzRightDownButton.setVisibility(ptzDirectionVisibility);
                this.ptzRightUpButton.setVisibility(ptzDirectionVisibility);
                this.ptzUpButton.setVisibility(ptzDirectionVisibility);
        }
        if ((dirtyFlags & 0x3100000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzLeftButton, viewModelIsPtzControlLeftDrawable);
        }
        if ((dirtyFlags & 0x3000080L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzLeftDownButton, viewModelIsPtzControlDownLeftDrawable);
        }
        if ((dirtyFlags & 0x3000004L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzLeftUpButton, viewModelIsPtzControlUpLeftDrawable);
        }
        // The preset icon and presetRecyclerView visibility are written together.
        if ((dirtyFlags & 0x3000002L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.presetButton, viewModelViewStatusShowPresetRecyclerDrawable);
                this.presetRecyclerView.setVisibility(viewModelViewStatusShowPresetRecyclerVisibility);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {
                // Applied with the ViewBindingAdapter background setter, not as an image, because
                // the checkbox shows the drawable as its background.
                ViewBindingAdapter.setBackground(this.autoCruiseCheckBox, viewModelViewStatusAutoCruiseDrawable);
        }
        // Uses the wider mask with bit 19, so a change to either isShowPtzControlView or
        // isSupportPtzControl updates the checkbox.
        if ((dirtyFlags & 0x3080200L) != 0) {
                this.autoCruiseCheckBox.setVisibility(autoCruiseCheckBoxVisibility);
        }
        if ((dirtyFlags & 0x3008000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzRightButton, viewModelIsPtzControlRightDrawable);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzRightDownButton, viewModelIsPtzControlDownRightDrawable);
        }
        if ((dirtyFlags & 0x3002000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzRightUpButton, viewModelIsPtzControlUpRightDrawable);
        }
        // Only the icon changes here; the speed controls follow isShowSpeedup above.
        if ((dirtyFlags & 0x3010000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.speedupButton, viewModelViewStatusShowSpeedupDrawable);
        }
        if ((dirtyFlags & 0x3040000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzUpButton, viewModelIsPtzControlUpDrawable);
        }
        // The four frame containers each follow their own viewStatus flag: B showPtzControlIv, F
        // showCruiseIv, G showPresetRecyclerIv, H showAdjustIv.
        if ((dirtyFlags & 0x3001000L) != 0) {
                this.frameLayoutB.setVisibility(viewModelViewStatusShowPtzControlIvVisibility);
        }
        if ((dirtyFlags & 0x3000100L) != 0) {
                this.frameLayoutF.setVisibility(viewModelViewStatusShowCruiseIvVisibility);
        }
        if ((dirtyFlags & 0x3400000L) != 0) {
                this.frameLayoutG.setVisibility(viewModelViewStatusShowPresetRecyclerIvVisibility);
        }
        if ((dirtyFlags & 0x3200000L) != 0) {
                this.frameLayoutH.setVisibility(viewModelViewStatusShowAdjustIvVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read when the click arrives, not when the listener was attached, so
        // the same six listeners serve any model set later. With no model, the click does nothing,
        // and an id outside 1 to 6 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 1 comes from directClickListener on directButton.
                    viewModel.onDirect();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 2 comes from cruiseClickListener on cruiseButton.
                    viewModel.onCruise();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 3 comes from presetClickListener on presetButton.
                    viewModel.onPreset();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 4 comes from adjustClickListener on adjustButton.
                    viewModel.onAdjust();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 5 comes from speedupClickListener on speedupButton.
                    viewModel.onSpeedup();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    // Source id 6 comes from closeClickListener on closeButton.
                    viewModel.onClose();
                }
                break;
            }
        }
    }
    /**
     * Holds a single view model and forwards checkbox clicks to it; the binding keeps one instance
     * and retargets it on each pass that has a model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel value;
        /**
         * Returning null for a null model means the binding attaches no listener instead of one
         * with an empty target.
         */
        public OnClickListenerImpl setValue(com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged. value is non-null here whenever this
            // binding attached the listener, because a null model makes setValue return null and
            // the checkbox listener is set to null.
            this.value.onCheckBoxClick(arg0);
        }
    }
}
