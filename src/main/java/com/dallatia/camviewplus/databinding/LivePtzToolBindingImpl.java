/*
 * Keeps the views of a PTZ tool panel in step with a PtzToolViewModel and sends the panel's taps
 * back to it. Each observable boolean on the model or on its viewStatus has its own bit in
 * mDirtyFlags, which it sets through onFieldChange. setViewModel and invalidateAll set two further
 * bits that reach every model-derived step. A rebind then runs executeBindings, which snapshots
 * and clears the bits, recomputes only the drawables and visibilities whose masks match,
 * re-registers the observables it read, and last writes the results to the views. Seven fixed
 * click callbacks return to _internalCallbackOnClick, which picks a model action by callback id,
 * while the auto cruise checkbox goes through OnClickListenerImpl instead.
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

import bindingadapter.ViewBindingHelper;

/**
 * Binding for the PTZ tool layout. The base class holds most bound views, and this class keeps the
 * root and three unnamed containers itself. It implements the callback Listener interface so that
 * the seven click callbacks built in the constructor can hand their numeric id back to
 * _internalCallbackOnClick on this same object.
 */
public class LivePtzToolBindingImpl extends LivePtzToolBinding implements com.dallatia.camviewplus.generated.callback.OnClickListener.Listener {

    /**
     * The layout binds no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no bound
     * expression. For example, R.id.tv_zoom lands in bindings[49], which the private constructor
     * passes on to the base class. These nine slots, 46 to 54, sit after the highest
     * expression-bound slot, 45, and together they fill the 55-slot array sized in the public
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_pzt_tool, 46);
        sViewsWithIds.put(R.id.view, 47);
        sViewsWithIds.put(R.id.fl_speedup, 48);
        sViewsWithIds.put(R.id.tv_zoom, 49);
        sViewsWithIds.put(R.id.tv_focus, 50);
        sViewsWithIds.put(R.id.tv_iris, 51);
        sViewsWithIds.put(R.id.rl_direct_and_adjust, 52);
        sViewsWithIds.put(R.id.tv_speedup_text, 53);
        sViewsWithIds.put(R.id.tv_speedup, 54);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView16, mboundView19 and mboundView22 are the containers whose visibility follows the
     * zoom, focus and iris flags in executeBindings. Like the root mboundView0, they are not among
     * the views passed to the base constructor, so this class pulls them from the bindings array
     * and stores them itself.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView22;
    /**
     * Each mCallbackN carries a fixed id from 1 to 7 and routes its click to
     * _internalCallbackOnClick. The id is what selects the model action, so mCallback1 goes on
     * ptzControlButton and ends in onDirect, while mCallback7 goes on closeButton and ends in
     * onClose.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Created on the first bind that has a non-null model and reused afterwards. Later binds only
     * point it at the current model through setValue, so autoCruiseButton keeps the same listener
     * object across model swaps.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnCheckBoxClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Bits 0 to 24 of mDirtyFlags each mark one observable, with slot n at bit 1 << n. Bit 25
     * (0x2000000) marks a new model and bit 26 (0x4000000) a full invalidation. Both words start
     * with every bit set, so hasPendingBindings reports work until executeBindings clears them.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated tree from root and fills a 55-slot array. It uses the
     * layout's binding tags for expression-bound views and sViewsWithIds for the nine id-only
     * views. The private constructor then casts each slot to its view type.
     */
    public LivePtzToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private LivePtzToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 25 is the count of observable slots, matching the localFieldIds 0 to 24 handled in
        // onFieldChange and registered in executeBindings. The view arguments must follow the base
        // constructor's parameter order slot by slot; pairing a slot with the wrong type fails
        // right here with a ClassCastException.
        super(bindingComponent, root, 25
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[48]
            , (com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar) bindings[45]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[38]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[41]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[35]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[40]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[43]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[37]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[33]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[29]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[32]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[26]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[20]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[23]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[17]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[21]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[24]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckBox) bindings[30]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[31]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[34]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (com.dallatia.camviewplus.customwidget.ptz.RepeatImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[49]
            , (android.view.View) bindings[47]
            );
        // Once the views have been captured, the layout tags that mapBindings used to find them
        // are cleared, so they do not remain as view tags. The same is done for each bound view
        // below.
        this.adjustIcon.setTag(null);
        this.autoFocusView.setTag(null);
        this.cruiseIcon.setTag(null);
        this.ptzControlIcon.setTag(null);
        this.presetRecyclerIcon.setTag(null);
        this.speedupSeekBar.setTag(null);
        this.focusNearRepeat.setTag(null);
        this.irisNearRepeat.setTag(null);
        this.zoomInRepeat.setTag(null);
        this.focusFarRepeat.setTag(null);
        this.irisFarRepeat.setTag(null);
        this.zoomOutRepeat.setTag(null);
        this.adjustButton.setTag(null);
        this.autoFocusButton.setTag(null);
        this.closeButton.setTag(null);
        this.cruiseButton.setTag(null);
        this.ptzControlButton.setTag(null);
        this.downRepeat.setTag(null);
        this.leftRepeat.setTag(null);
        this.leftDownRepeat.setTag(null);
        this.leftUpRepeat.setTag(null);
        this.extraRepeatFirst.setTag(null);
        this.extraRepeatSecond.setTag(null);
        this.extraRepeatThird.setTag(null);
        this.extraRepeatFourth.setTag(null);
        this.extraRepeatFifth.setTag(null);
        this.extraRepeatSixth.setTag(null);
        this.presetButton.setTag(null);
        this.autoCruiseButton.setTag(null);
        this.rightRepeat.setTag(null);
        this.rightDownRepeat.setTag(null);
        this.rightUpRepeat.setTag(null);
        this.speedupButton.setTag(null);
        this.upRepeat.setTag(null);
        this.adjustLayout.setTag(null);
        this.speedupLayout.setTag(null);
        // The root and the three containers go through the same cast-and-clear steps as the
        // base-class views, but they land in this class's own final fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.cruiseLayout.setTag(null);
        this.presetLayout.setTag(null);
        this.ptzControlLayout.setTag(null);
        this.focusLabel.setTag(null);
        this.irisLabel.setTag(null);
        this.zoomLabel.setTag(null);
        // Ties this binding to the root view, so that library lookups starting from the root find
        // this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 1);
        // All seven callbacks must exist before the invalidateAll call below. The first
        // executeBindings attaches them under bit 26, and a null field at that point would leave a
        // button without a listener.
        mCallback6 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 7);
        // Forces the first full pass. Bit 26 is part of every mask in executeBindings, so every
        // drawable, visibility, seek bar bound, repeat listener and click listener is set at least
        // once.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with bit 26 alone instead of ORing into them. Because every step
     * in executeBindings tests a mask containing 0x4000000, this single bit recomputes everything,
     * including the click listeners, which no other bit reaches. The two words are written under
     * separate locks, and requestRebind then schedules the pass rather than running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        synchronized(this) {
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports true while either dirty word still holds a bit. For example, showCruise changing
     * sets 0x80, and this returns true until executeBindings snapshots and zeroes the words. The
     * check runs under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 30, the same id that setViewModel announces through
     * notifyPropertyChanged; any other id returns false and changes nothing. For id 30, null
     * passes through to setViewModel, while an object of another type fails the cast with a
     * ClassCastException.
     */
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
     * Stores the model, which may be null, and sets bit 25. Every model-derived step in
     * executeBindings has a mask containing this bit, so a swap re-reads all 25 observables and
     * moves each registration onto the new model's objects. The click callbacks are not reattached
     * because they read mViewModel at click time. notifyPropertyChanged(30) tells listeners of
     * this binding about the new variable before the rebind is requested.
     */
    public void setViewModel(@Nullable com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered observable changes, and it requests a rebind
     * when the result is true. localFieldId is the slot given to updateRegistration, so each case
     * mirrors one registration in executeBindings; for example, slot 7 is viewStatus.showCruise
     * and slot 20 is isSupportPtzControl. An unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewStatusShowAdjust((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelViewStatusShowPresetRecycler((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowAutoFocus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsPtzControlUpLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsPtzControlDownRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsPtzControlDown((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsShowSpeedup((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelViewStatusShowCruise((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelIsPtzControlDownLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelViewStatusShowCruiseIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelIsShowPtzControlView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelIsShowZoomView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelViewStatusAutoCruise((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelViewStatusShowPtzControlIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelIsPtzControlUpRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelIsShowFocusView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelIsPtzControlRight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelViewStatusShowSpeedup((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelIsShowIrisView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelIsPtzControlUp((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelIsSupportPtzControl((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModelIsPtzControlLeft((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelViewStatusShowAdjustIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeViewModelViewStatusShowPresetRecyclerIv((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeViewModelViewStatusShowPtzControl((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1. Only fieldId 0 counts, which is what an ObservableBoolean reports when its
     * value is set; any other fieldId returns false and leaves the bits alone. The same shape
     * repeats for every slot: slot n sets bit 1 << n, so slot 24 sets 0x1000000.
     */
    private boolean onChangeViewModelViewStatusShowAdjust(androidx.databinding.ObservableBoolean ViewModelViewStatusShowAdjust, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // OR under the same lock that executeBindings uses to snapshot and reset, so a
                    // bit set during a running pass cannot be wiped between that read and that
                    // reset.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2. The preset step uses it for both the presetButton drawable and the
     * presetLayout visibility.
     */
    private boolean onChangeViewModelViewStatusShowPresetRecycler(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPresetRecycler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowAutoFocus(androidx.databinding.ObservableBoolean ViewModelIsShowAutoFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80. The cruise step uses it for the cruiseButton drawable and the cruiseLayout
     * visibility.
     */
    private boolean onChangeViewModelViewStatusShowCruise(androidx.databinding.ObservableBoolean ViewModelViewStatusShowCruise, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowSpeedup(androidx.databinding.ObservableBoolean ViewModelIsShowSpeedup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. The only view it feeds is rightDownRepeat's drawable.
     */
    private boolean onChangeViewModelIsPtzControlDownRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDownRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowFocusView(androidx.databinding.ObservableBoolean ViewModelIsShowFocusView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowZoomView(androidx.databinding.ObservableBoolean ViewModelIsShowZoomView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlUpLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUpLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlDown(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlDownLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlDownLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400. It feeds two outputs: the visibility of all eight direction buttons, and
     * through mask 0x6100400 the visibility of autoCruiseButton.
     */
    private boolean onChangeViewModelIsShowPtzControlView(androidx.databinding.ObservableBoolean ViewModelIsShowPtzControlView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusAutoCruise(androidx.databinding.ObservableBoolean ViewModelViewStatusAutoCruise, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowCruiseIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowCruiseIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowPtzControlIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPtzControlIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlUpRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUpRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlRight(androidx.databinding.ObservableBoolean ViewModelIsPtzControlRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowSpeedup(androidx.databinding.ObservableBoolean ViewModelViewStatusShowSpeedup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowAdjustIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowAdjustIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowPresetRecyclerIv(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPresetRecyclerIv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000. It feeds only the autoCruiseButton visibility, which also needs slot
     * 10.
     */
    private boolean onChangeViewModelIsSupportPtzControl(androidx.databinding.ObservableBoolean ViewModelIsSupportPtzControl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlUp(androidx.databinding.ObservableBoolean ViewModelIsPtzControlUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPtzControlLeft(androidx.databinding.ObservableBoolean ViewModelIsPtzControlLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowIrisView(androidx.databinding.ObservableBoolean ViewModelIsShowIrisView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStatusShowPtzControl(androidx.databinding.ObservableBoolean ViewModelViewStatusShowPtzControl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it derives every value whose mask overlaps the snapshot; then it
     * writes to a view only when that same mask matches. A change to one flag therefore touches
     * only the views that depend on it. With a null model, every observable read is null and
     * counts as false, so visibilities come out GONE and drawables take their off state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while this pass is running sets
        // a fresh bit and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Read once, so the whole pass works from one model even if setViewModel runs at the same
        // time.
        PtzToolViewModel viewModel = mViewModel;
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
        int viewModelIsShowAutoFocusVisibility = 0;
        int viewModelGetSpeedMin = 0;
        int viewModelGetSpeedMax = 0;
        OnClickListenerImpl viewModelOnCheckBoxClickAndroidViewViewOnClickListener = null;
        RepeatImageView.RepeatListener viewModelRepeatListener = null;
        Drawable viewModelIsPtzControlUpLeftDrawable = null;
        Drawable viewModelIsPtzControlDownRightDrawable = null;
        Drawable viewModelIsPtzControlDownDrawable = null;
        int viewModelIsShowSpeedupVisibility = 0;
        Drawable viewModelIsPtzControlDownLeftDrawable = null;
        ObservableBoolean viewModelIsShowPtzControlView = null;
        boolean viewModelIsShowPtzControlViewGet = false;
        int viewModelIsShowPtzControlViewVisibility = 0;
        int viewModelIsShowZoomViewVisibility = 0;
        Drawable viewModelIsPtzControlUpRightDrawable = null;
        int viewModelIsShowFocusViewVisibility = 0;
        Drawable viewModelIsPtzControlRightDrawable = null;
        int viewModelIsShowIrisViewVisibility = 0;
        Drawable viewModelIsPtzControlUpDrawable = null;
        boolean viewModelIsSupportPtzControlGet = false;
        Drawable viewModelIsPtzControlLeftDrawable = null;
        int viewModelIsSupportPtzControlAutoCruiseButtonVisibility = 0;

        // 0x7ffffff covers bits 0 to 26, which is every slot bit plus the model and
        // full-invalidation bits. Any snapshot produced by the writers above matches it.
        if ((dirtyFlags & 0x7ffffffL) != 0) {

                // 0x7c23283 is the union of the viewStatus slots 0, 1, 7, 9, 12, 13, 17, 22, 23
                // and 24 plus bits 25 and 26. viewStatus is therefore fetched only when one of its
                // own flags changed, the model changed, or everything is invalid.
                if ((dirtyFlags & 0x7c23283L) != 0) {

                        // read viewModel != null ? viewModel.viewStatus : null
                        PtzToolViewModel.ViewStatus viewModelViewStatus = null;
                        // When there is no model, viewStatus stays null, and every flag read from
                        // it in the steps below stays null and reads as false.
                        if (viewModel != null) {
                            viewModelViewStatus = viewModel.viewStatus;
                        }

                        // Trace for showAdjust turning true: onFieldChange sets 0x1, and the
                        // snapshot 0x1 matches 0x7ffffff, then 0x7c23283, then 0x6000001. This
                        // step yields the ic_adjustment_on drawable and VISIBLE, and only the
                        // 0x6000001 write step applies them, to adjustButton and adjustLayout.
                        if ((dirtyFlags & 0x6000001L) != 0) {
                                ObservableBoolean viewModelViewStatusShowAdjust = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowAdjust = viewModelViewStatus.showAdjust;
                                }
                                // Points slot 0 at the current showAdjust object. This moves the
                                // listener off any earlier object, or drops it when the object is
                                // null. Without this call, later set() calls on the flag would
                                // never reach onFieldChange.
                                updateRegistration(0, viewModelViewStatusShowAdjust);
                                boolean viewModelViewStatusShowAdjustGet = false;
                                if (viewModelViewStatusShowAdjust != null) {
                                    viewModelViewStatusShowAdjustGet = viewModelViewStatusShowAdjust.get();
                                }
                            if((dirtyFlags & 0x6000001L) != 0) {
                                if(viewModelViewStatusShowAdjustGet) {
                                        dirtyFlags |= 0x40000000000L;
                                        dirtyFlags |= 0x4000000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000000L;
                                        dirtyFlags |= 0x2000000000000000L;
                                }
                            }
                                // The same flag picks both values. True gives the on icon and
                                // VISIBLE; false gives the plain icon and GONE, so adjustLayout
                                // takes no space while hidden. The drawable is looked up through
                                // AppCompatResources with the button's own context.
                                viewModelViewStatusShowAdjustDrawable = AppCompatResources.getDrawable(this.adjustButton.getContext(), viewModelViewStatusShowAdjustGet ? R.drawable.ic_adjustment_on : R.drawable.ic_adjustment);
                                viewModelViewStatusShowAdjustVisibility = viewModelViewStatusShowAdjustGet ? View.VISIBLE : View.GONE;
                        }

                        // Slot 1 mirrors the adjust step. showPresetRecycler picks the
                        // presetButton icon and whether presetLayout is VISIBLE or GONE.
                        if ((dirtyFlags & 0x6000002L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPresetRecycler = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowPresetRecycler = viewModelViewStatus.showPresetRecycler;
                                }
                                updateRegistration(1, viewModelViewStatusShowPresetRecycler);
                                boolean viewModelViewStatusShowPresetRecyclerGet = false;
                                if (viewModelViewStatusShowPresetRecycler != null) {
                                    viewModelViewStatusShowPresetRecyclerGet = viewModelViewStatusShowPresetRecycler.get();
                                }
                            if((dirtyFlags & 0x6000002L) != 0) {
                                if(viewModelViewStatusShowPresetRecyclerGet) {
                                        dirtyFlags |= 0x100000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000000L;
                                }
                            }
                                viewModelViewStatusShowPresetRecyclerDrawable = AppCompatResources.getDrawable(this.presetButton.getContext(), viewModelViewStatusShowPresetRecyclerGet ? R.drawable.ic_preset_on : R.drawable.ic_preset);
                                viewModelViewStatusShowPresetRecyclerVisibility = viewModelViewStatusShowPresetRecyclerGet ? View.VISIBLE : View.GONE;
                        }

                        // Slot 7 drives the cruiseButton icon and the cruiseLayout visibility,
                        // with the same true-on, false-GONE rule.
                        if ((dirtyFlags & 0x6000080L) != 0) {
                                ObservableBoolean viewModelViewStatusShowCruise = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowCruise = viewModelViewStatus.showCruise;
                                }
                                updateRegistration(7, viewModelViewStatusShowCruise);
                                boolean viewModelViewStatusShowCruiseGet = false;
                                if (viewModelViewStatusShowCruise != null) {
                                    viewModelViewStatusShowCruiseGet = viewModelViewStatusShowCruise.get();
                                }
                            if((dirtyFlags & 0x6000080L) != 0) {
                                if(viewModelViewStatusShowCruiseGet) {
                                        dirtyFlags |= 0x4000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000000000L;
                                }
                            }
                                viewModelViewStatusShowCruiseVisibility = viewModelViewStatusShowCruiseGet ? View.VISIBLE : View.GONE;
                                viewModelViewStatusShowCruiseDrawable = AppCompatResources.getDrawable(this.cruiseButton.getContext(), viewModelViewStatusShowCruiseGet ? R.drawable.ic_cruise_on : R.drawable.ic_cruise);
                        }

                        // Slot 9 yields only a visibility, for cruiseIcon; there is no drawable
                        // for this flag.
                        if ((dirtyFlags & 0x6000200L) != 0) {
                                ObservableBoolean viewModelViewStatusShowCruiseIv = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowCruiseIv = viewModelViewStatus.showCruiseIv;
                                }
                                updateRegistration(9, viewModelViewStatusShowCruiseIv);
                                boolean viewModelViewStatusShowCruiseIvGet = false;
                                if (viewModelViewStatusShowCruiseIv != null) {
                                    viewModelViewStatusShowCruiseIvGet = viewModelViewStatusShowCruiseIv.get();
                                }
                                viewModelViewStatusShowCruiseIvVisibility = viewModelViewStatusShowCruiseIvGet ? View.VISIBLE : View.GONE;
                        }

                        // Slot 12 picks between the refresh-on and plain refresh drawables. The
                        // write step sets it as autoCruiseButton's background rather than as an
                        // image, since that view is a CheckBox.
                        if ((dirtyFlags & 0x6001000L) != 0) {
                                ObservableBoolean viewModelViewStatusAutoCruise = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusAutoCruise = viewModelViewStatus.autoCruise;
                                }
                                updateRegistration(12, viewModelViewStatusAutoCruise);
                                boolean viewModelViewStatusAutoCruiseGet = false;
                                if (viewModelViewStatusAutoCruise != null) {
                                    viewModelViewStatusAutoCruiseGet = viewModelViewStatusAutoCruise.get();
                                }
                            if((dirtyFlags & 0x6001000L) != 0) {
                                if(viewModelViewStatusAutoCruiseGet) {
                                        dirtyFlags |= 0x100000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000000000L;
                                }
                            }
                                viewModelViewStatusAutoCruiseDrawable = AppCompatResources.getDrawable(this.autoCruiseButton.getContext(), viewModelViewStatusAutoCruiseGet ? R.drawable.ic_ptz_refresh_on : R.drawable.ic_ptz_refresh);
                        }

                        // Slot 13 yields only the ptzControlIcon visibility.
                        if ((dirtyFlags & 0x6002000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPtzControlIv = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowPtzControlIv = viewModelViewStatus.showPtzControlIv;
                                }
                                updateRegistration(13, viewModelViewStatusShowPtzControlIv);
                                boolean viewModelViewStatusShowPtzControlIvGet = false;
                                if (viewModelViewStatusShowPtzControlIv != null) {
                                    viewModelViewStatusShowPtzControlIvGet = viewModelViewStatusShowPtzControlIv.get();
                                }
                            if((dirtyFlags & 0x6002000L) != 0) {
                                if(viewModelViewStatusShowPtzControlIvGet) {
                                        dirtyFlags |= 0x400000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000000000000L;
                                }
                            }
                                viewModelViewStatusShowPtzControlIvVisibility = viewModelViewStatusShowPtzControlIvGet ? View.VISIBLE : View.GONE;
                        }

                        // Slot 17 picks only the speedupButton icon. Whether the speed controls
                        // are shown comes from the separate model flag isShowSpeedup, in slot 6.
                        if ((dirtyFlags & 0x6020000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowSpeedup = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowSpeedup = viewModelViewStatus.showSpeedup;
                                }
                                updateRegistration(17, viewModelViewStatusShowSpeedup);
                                boolean viewModelViewStatusShowSpeedupGet = false;
                                if (viewModelViewStatusShowSpeedup != null) {
                                    viewModelViewStatusShowSpeedupGet = viewModelViewStatusShowSpeedup.get();
                                }
                            if((dirtyFlags & 0x6020000L) != 0) {
                                if(viewModelViewStatusShowSpeedupGet) {
                                        dirtyFlags |= 0x10000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000000000L;
                                }
                            }
                                viewModelViewStatusShowSpeedupDrawable = AppCompatResources.getDrawable(this.speedupButton.getContext(), viewModelViewStatusShowSpeedupGet ? R.drawable.ic_speedup_on : R.drawable.ic_speedup);
                        }

                        // Slots 22 and 23 give adjustIcon and presetRecyclerIcon their visibility,
                        // each with the VISIBLE or GONE rule.
                        if ((dirtyFlags & 0x6400000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowAdjustIv = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowAdjustIv = viewModelViewStatus.showAdjustIv;
                                }
                                updateRegistration(22, viewModelViewStatusShowAdjustIv);
                                boolean viewModelViewStatusShowAdjustIvGet = false;
                                if (viewModelViewStatusShowAdjustIv != null) {
                                    viewModelViewStatusShowAdjustIvGet = viewModelViewStatusShowAdjustIv.get();
                                }
                                viewModelViewStatusShowAdjustIvVisibility = viewModelViewStatusShowAdjustIvGet ? View.VISIBLE : View.GONE;
                        }

                        if ((dirtyFlags & 0x6800000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPresetRecyclerIv = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowPresetRecyclerIv = viewModelViewStatus.showPresetRecyclerIv;
                                }
                                updateRegistration(23, viewModelViewStatusShowPresetRecyclerIv);
                                boolean viewModelViewStatusShowPresetRecyclerIvGet = false;
                                if (viewModelViewStatusShowPresetRecyclerIv != null) {
                                    viewModelViewStatusShowPresetRecyclerIvGet = viewModelViewStatusShowPresetRecyclerIv.get();
                                }
                            if((dirtyFlags & 0x6800000L) != 0) {
                                if(viewModelViewStatusShowPresetRecyclerIvGet) {
                                        dirtyFlags |= 0x100000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000L;
                                }
                            }
                                viewModelViewStatusShowPresetRecyclerIvVisibility = viewModelViewStatusShowPresetRecyclerIvGet ? View.VISIBLE : View.GONE;
                        }

                        // Mask 0x7000000 is slot 24 plus bits 25 and 26. showPtzControl picks the
                        // ptzControlButton icon and the ptzControlLayout visibility.
                        if ((dirtyFlags & 0x7000000L) != 0) {
                                ObservableBoolean viewModelViewStatusShowPtzControl = null;
                                if (viewModelViewStatus != null) {
                                    viewModelViewStatusShowPtzControl = viewModelViewStatus.showPtzControl;
                                }
                                updateRegistration(24, viewModelViewStatusShowPtzControl);
                                boolean viewModelViewStatusShowPtzControlGet = false;
                                if (viewModelViewStatusShowPtzControl != null) {
                                    viewModelViewStatusShowPtzControlGet = viewModelViewStatusShowPtzControl.get();
                                }
                            if((dirtyFlags & 0x7000000L) != 0) {
                                if(viewModelViewStatusShowPtzControlGet) {
                                        dirtyFlags |= 0x40000000L;
                                        dirtyFlags |= 0x1000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000L;
                                        dirtyFlags |= 0x800000000000L;
                                }
                            }
                                viewModelViewStatusShowPtzControlDrawable = AppCompatResources.getDrawable(this.ptzControlButton.getContext(), viewModelViewStatusShowPtzControlGet ? R.drawable.ic_ptzctrl_on : R.drawable.ic_ptzctrl);
                                viewModelViewStatusShowPtzControlVisibility = viewModelViewStatusShowPtzControlGet ? View.VISIBLE : View.GONE;
                        }
                }

                // Model-level flags are read straight off viewModel, without going through
                // viewStatus. Each one pairs slot n with mask 0x6000000 | (1 << n); for example,
                // isShowAutoFocus is slot 2 with mask 0x6000004, and it shows or hides
                // autoFocusView.
                if ((dirtyFlags & 0x6000004L) != 0) {
                        ObservableBoolean viewModelIsShowAutoFocus = null;
                        boolean viewModelIsShowAutoFocusGet = false;
                        if (viewModel != null) {
                            viewModelIsShowAutoFocus = viewModel.isShowAutoFocus;
                        }
                        updateRegistration(2, viewModelIsShowAutoFocus);
                        if (viewModelIsShowAutoFocus != null) {
                            viewModelIsShowAutoFocusGet = viewModelIsShowAutoFocus.get();
                        }
                    if((dirtyFlags & 0x6000004L) != 0) {
                        if(viewModelIsShowAutoFocusGet) {
                                dirtyFlags |= 0x1000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000000L;
                        }
                    }
                        viewModelIsShowAutoFocusVisibility = viewModelIsShowAutoFocusGet ? View.VISIBLE : View.GONE;
                }

                // Only a new model or a full invalidation reaches this step, so the speed bounds
                // and listeners are not observed for changes. With a null model the defaults stay
                // in place: min 0, max 0, no repeat listener and no checkbox listener.
                if ((dirtyFlags & 0x6000000L) != 0 && viewModel != null) {
                        viewModelGetSpeedMin = viewModel.getSpeedMin();
                        viewModelGetSpeedMax = viewModel.getSpeedMax();
                        // Reuses the cached wrapper when one exists. setValue returns the wrapper
                        // itself here because viewModel has already been checked as non-null.
                        viewModelOnCheckBoxClickAndroidViewViewOnClickListener = ((mViewModelOnCheckBoxClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCheckBoxClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCheckBoxClickAndroidViewViewOnClickListener).setValue(viewModel);
                        viewModelRepeatListener = viewModel.repeatListener;
                }

                // Each direction button shows its select_ drawable while its flag is true and its
                // _blank icon otherwise. The eight direction steps differ only in slot, mask and
                // target; this one is slot 3 with mask 0x6000008, and it drives leftUpRepeat.
                if ((dirtyFlags & 0x6000008L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUpLeft = null;
                        boolean viewModelIsPtzControlUpLeftGet = false;
                        if (viewModel != null) {
                            viewModelIsPtzControlUpLeft = viewModel.isPtzControlUpLeft;
                        }
                        updateRegistration(3, viewModelIsPtzControlUpLeft);
                        if (viewModelIsPtzControlUpLeft != null) {
                            viewModelIsPtzControlUpLeftGet = viewModelIsPtzControlUpLeft.get();
                        }
                    if((dirtyFlags & 0x6000008L) != 0) {
                        if(viewModelIsPtzControlUpLeftGet) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                        viewModelIsPtzControlUpLeftDrawable = AppCompatResources.getDrawable(this.leftUpRepeat.getContext(), viewModelIsPtzControlUpLeftGet ? R.drawable.select_ptz_left_up : R.drawable.ic_ptz_left_up_blank);
                }

                if ((dirtyFlags & 0x6000010L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDownRight = null;
                        if (viewModel != null) {
                            viewModelIsPtzControlDownRight = viewModel.isPtzControlDownRight;
                        }
                        updateRegistration(4, viewModelIsPtzControlDownRight);
                        // Same result as the if-form used by the other steps: a null observable
                        // reads as false.
                        boolean viewModelIsPtzControlDownRightGet = viewModelIsPtzControlDownRight != null ? viewModelIsPtzControlDownRight.get() : false;
                        viewModelIsPtzControlDownRightDrawable = AppCompatResources.getDrawable(this.rightDownRepeat.getContext(), viewModelIsPtzControlDownRightGet ? R.drawable.select_ptz_right_down : R.drawable.ic_ptz_right_down_blank);
                }

                if ((dirtyFlags & 0x6000020L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDown = null;
                        boolean viewModelIsPtzControlDownGet = false;
                        if (viewModel != null) {
                            viewModelIsPtzControlDown = viewModel.isPtzControlDown;
                        }
                        updateRegistration(5, viewModelIsPtzControlDown);
                        if (viewModelIsPtzControlDown != null) {
                            viewModelIsPtzControlDownGet = viewModelIsPtzControlDown.get();
                        }
                    if((dirtyFlags & 0x6000020L) != 0) {
                        if(viewModelIsPtzControlDownGet) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                        viewModelIsPtzControlDownDrawable = AppCompatResources.getDrawable(this.downRepeat.getContext(), viewModelIsPtzControlDownGet ? R.drawable.select_ptz_down : R.drawable.ic_ptz_down_blank);
                }

                // Slot 6 gives a single visibility that the write step applies to both
                // speedupSeekBar and speedupLayout.
                if ((dirtyFlags & 0x6000040L) != 0) {
                        ObservableBoolean viewModelIsShowSpeedup = null;
                        boolean viewModelIsShowSpeedupGet = false;
                        if (viewModel != null) {
                            viewModelIsShowSpeedup = viewModel.isShowSpeedup;
                        }
                        updateRegistration(6, viewModelIsShowSpeedup);
                        if (viewModelIsShowSpeedup != null) {
                            viewModelIsShowSpeedupGet = viewModelIsShowSpeedup.get();
                        }
                    if((dirtyFlags & 0x6000040L) != 0) {
                        if(viewModelIsShowSpeedupGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                        viewModelIsShowSpeedupVisibility = viewModelIsShowSpeedupGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x6000100L) != 0) {
                        ObservableBoolean viewModelIsPtzControlDownLeft = null;
                        boolean viewModelIsPtzControlDownLeftGet = false;
                        if (viewModel != null) {
                            viewModelIsPtzControlDownLeft = viewModel.isPtzControlDownLeft;
                        }
                        updateRegistration(8, viewModelIsPtzControlDownLeft);
                        if (viewModelIsPtzControlDownLeft != null) {
                            viewModelIsPtzControlDownLeftGet = viewModelIsPtzControlDownLeft.get();
                        }
                    if((dirtyFlags & 0x6000100L) != 0) {
                        if(viewModelIsPtzControlDownLeftGet) {
                                dirtyFlags |= 0x4000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                        }
                    }
                        viewModelIsPtzControlDownLeftDrawable = AppCompatResources.getDrawable(this.leftDownRepeat.getContext(), viewModelIsPtzControlDownLeftGet ? R.drawable.select_ptz_left_down : R.drawable.ic_ptz_left_down_blank);
                }

                // The observable and its value for slot 10 are kept in locals declared for the
                // whole method. The auto cruise visibility near the end reuses them instead of
                // reading the flag a second time.
                if ((dirtyFlags & 0x6000400L) != 0) {
                        if (viewModel != null) {
                            viewModelIsShowPtzControlView = viewModel.isShowPtzControlView;
                        }
                        updateRegistration(10, viewModelIsShowPtzControlView);
                        if (viewModelIsShowPtzControlView != null) {
                            viewModelIsShowPtzControlViewGet = viewModelIsShowPtzControlView.get();
                        }
                        viewModelIsShowPtzControlViewVisibility = viewModelIsShowPtzControlViewGet ? View.VISIBLE : View.GONE;
                }

                // Slot 11 gives one visibility shared by the zoom-in and zoom-out buttons,
                // mboundView16 and zoomLabel.
                if ((dirtyFlags & 0x6000800L) != 0) {
                        ObservableBoolean viewModelIsShowZoomView = null;
                        boolean viewModelIsShowZoomViewGet = false;
                        if (viewModel != null) {
                            viewModelIsShowZoomView = viewModel.isShowZoomView;
                        }
                        updateRegistration(11, viewModelIsShowZoomView);
                        if (viewModelIsShowZoomView != null) {
                            viewModelIsShowZoomViewGet = viewModelIsShowZoomView.get();
                        }
                        viewModelIsShowZoomViewVisibility = viewModelIsShowZoomViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x6004000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUpRight = null;
                        boolean viewModelIsPtzControlUpRightGet = false;
                        if (viewModel != null) {
                            viewModelIsPtzControlUpRight = viewModel.isPtzControlUpRight;
                        }
                        updateRegistration(14, viewModelIsPtzControlUpRight);
                        if (viewModelIsPtzControlUpRight != null) {
                            viewModelIsPtzControlUpRightGet = viewModelIsPtzControlUpRight.get();
                        }
                    if((dirtyFlags & 0x6004000L) != 0) {
                        if(viewModelIsPtzControlUpRightGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                        viewModelIsPtzControlUpRightDrawable = AppCompatResources.getDrawable(this.rightUpRepeat.getContext(), viewModelIsPtzControlUpRightGet ? R.drawable.select_ptz_right_up : R.drawable.ic_ptz_right_up_blank);
                }

                // Slot 15 gives one visibility shared by the focus near and far buttons,
                // mboundView19 and focusLabel.
                if ((dirtyFlags & 0x6008000L) != 0) {
                        ObservableBoolean viewModelIsShowFocusView = null;
                        boolean viewModelIsShowFocusViewGet = false;
                        if (viewModel != null) {
                            viewModelIsShowFocusView = viewModel.isShowFocusView;
                        }
                        updateRegistration(15, viewModelIsShowFocusView);
                        if (viewModelIsShowFocusView != null) {
                            viewModelIsShowFocusViewGet = viewModelIsShowFocusView.get();
                        }
                        viewModelIsShowFocusViewVisibility = viewModelIsShowFocusViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x6010000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlRight = null;
                        if (viewModel != null) {
                            viewModelIsPtzControlRight = viewModel.isPtzControlRight;
                        }
                        updateRegistration(16, viewModelIsPtzControlRight);
                        boolean viewModelIsPtzControlRightGet = viewModelIsPtzControlRight != null ? viewModelIsPtzControlRight.get() : false;
                        viewModelIsPtzControlRightDrawable = AppCompatResources.getDrawable(this.rightRepeat.getContext(), viewModelIsPtzControlRightGet ? R.drawable.select_ptz_right : R.drawable.ic_ptz_right_blank);
                }

                // Slot 18 gives one visibility shared by the iris near and far buttons,
                // mboundView22 and irisLabel.
                if ((dirtyFlags & 0x6040000L) != 0) {
                        ObservableBoolean viewModelIsShowIrisView = null;
                        boolean viewModelIsShowIrisViewGet = false;
                        if (viewModel != null) {
                            viewModelIsShowIrisView = viewModel.isShowIrisView;
                        }
                        updateRegistration(18, viewModelIsShowIrisView);
                        if (viewModelIsShowIrisView != null) {
                            viewModelIsShowIrisViewGet = viewModelIsShowIrisView.get();
                        }
                    if((dirtyFlags & 0x6040000L) != 0) {
                        if(viewModelIsShowIrisViewGet) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                        viewModelIsShowIrisViewVisibility = viewModelIsShowIrisViewGet ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x6080000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlUp = null;
                        boolean viewModelIsPtzControlUpGet = false;
                        if (viewModel != null) {
                            viewModelIsPtzControlUp = viewModel.isPtzControlUp;
                        }
                        updateRegistration(19, viewModelIsPtzControlUp);
                        if (viewModelIsPtzControlUp != null) {
                            viewModelIsPtzControlUpGet = viewModelIsPtzControlUp.get();
                        }
                    if((dirtyFlags & 0x6080000L) != 0) {
                        if(!viewModelIsPtzControlUpGet) {
                                dirtyFlags |= 0x8000000000000000L;
                        }
                    }
                        viewModelIsPtzControlUpDrawable = AppCompatResources.getDrawable(this.upRepeat.getContext(), viewModelIsPtzControlUpGet ? R.drawable.select_ptz_up : R.drawable.ic_ptz_up_blank);
                }

                // Mask 0x6100400 joins slot 20 with slot 10, because the auto cruise button
                // depends on both flags. A change to either one re-reads isSupportPtzControl here.
                if ((dirtyFlags & 0x6100400L) != 0) {
                        ObservableBoolean viewModelIsSupportPtzControl = null;
                        if (viewModel != null) {
                            viewModelIsSupportPtzControl = viewModel.isSupportPtzControl;
                        }
                        updateRegistration(20, viewModelIsSupportPtzControl);
                        if (viewModelIsSupportPtzControl != null) {
                            viewModelIsSupportPtzControlGet = viewModelIsSupportPtzControl.get();
                        }
                    if((dirtyFlags & 0x6100400L) != 0) {
                        // A true support flag sets 0x40000000000000L in the local snapshot. The
                        // step right after this block uses that bit to fetch isShowPtzControlView
                        // even when slot 10 itself did not change, for example when support turns
                        // true while the view flag was already true.
                        if(viewModelIsSupportPtzControlGet) {
                                dirtyFlags |= 0x40000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x6200000L) != 0) {
                        ObservableBoolean viewModelIsPtzControlLeft = null;
                        if (viewModel != null) {
                            viewModelIsPtzControlLeft = viewModel.isPtzControlLeft;
                        }
                        updateRegistration(21, viewModelIsPtzControlLeft);
                        boolean viewModelIsPtzControlLeftGet = viewModelIsPtzControlLeft != null ? viewModelIsPtzControlLeft.get() : false;
                        viewModelIsPtzControlLeftDrawable = AppCompatResources.getDrawable(this.leftRepeat.getContext(), viewModelIsPtzControlLeftGet ? R.drawable.select_ptz_left : R.drawable.ic_ptz_left_blank);
                }
        }
        // isShowPtzControlView is also needed for the auto cruise button when PTZ control is supported
        if ((dirtyFlags & 0x40000000000000L) != 0) {
                if (viewModel != null) {
                    viewModelIsShowPtzControlView = viewModel.isShowPtzControlView;
                }
                // Points slot 10 at the current object again. What matters here is the fresh value
                // left in viewModelIsShowPtzControlViewGet.
                updateRegistration(10, viewModelIsShowPtzControlView);
                if (viewModelIsShowPtzControlView != null) {
                    viewModelIsShowPtzControlViewGet = viewModelIsShowPtzControlView.get();
                }
        }
        if ((dirtyFlags & 0x6100400L) != 0) {
                // The button is visible only when both flags are true; otherwise it is INVISIBLE
                // rather than GONE, so it still keeps its place. For example, support true with
                // the view flag false gives INVISIBLE, and support false gives INVISIBLE without
                // consulting the view flag.
                viewModelIsSupportPtzControlAutoCruiseButtonVisibility = (viewModelIsSupportPtzControlGet ? viewModelIsShowPtzControlViewGet : false) ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x6400000L) != 0) {
                // The write phase starts here. Each step reuses the exact mask of the step that
                // computed its value, so a view is written only when its inputs may have changed.
                this.adjustIcon.setVisibility(viewModelViewStatusShowAdjustIvVisibility);
        }
        if ((dirtyFlags & 0x6000004L) != 0) {
                this.autoFocusView.setVisibility(viewModelIsShowAutoFocusVisibility);
        }
        if ((dirtyFlags & 0x6000200L) != 0) {
                this.cruiseIcon.setVisibility(viewModelViewStatusShowCruiseIvVisibility);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {
                this.ptzControlIcon.setVisibility(viewModelViewStatusShowPtzControlIvVisibility);
        }
        if ((dirtyFlags & 0x6800000L) != 0) {
                this.presetRecyclerIcon.setVisibility(viewModelViewStatusShowPresetRecyclerIvVisibility);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {
                // The seek bar and its layout are always hidden or shown together.
                this.speedupSeekBar.setVisibility(viewModelIsShowSpeedupVisibility);
                this.speedupLayout.setVisibility(viewModelIsShowSpeedupVisibility);
        }
        if ((dirtyFlags & 0x6000000L) != 0) {
                // Pushes the model's speed range onto the seek bar through ViewBindingHelper. With
                // a null model both bounds are 0.
                ViewBindingHelper.setMax(this.speedupSeekBar, viewModelGetSpeedMax);
                ViewBindingHelper.setMin(this.speedupSeekBar, viewModelGetSpeedMin);
                // One RepeatListener from the model is shared by all twenty repeat buttons,
                // including the six extra ones, via PtzToolViewModel.setRepeatListener. With a
                // null model each of them receives null.
                PtzToolViewModel.setRepeatListener(this.focusNearRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.irisNearRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.zoomInRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.focusFarRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.irisFarRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.zoomOutRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.downRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.leftRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.leftDownRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.leftUpRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatFirst, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatSecond, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatThird, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatFourth, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatFifth, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.extraRepeatSixth, viewModelRepeatListener);
                // The checkbox gets the OnClickListenerImpl wrapper, which passes the clicked view
                // to onCheckBoxClick, instead of one of the id-based callbacks.
                this.autoCruiseButton.setOnClickListener(viewModelOnCheckBoxClickAndroidViewViewOnClickListener);
                PtzToolViewModel.setRepeatListener(this.rightRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.rightDownRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.rightUpRepeat, viewModelRepeatListener);
                PtzToolViewModel.setRepeatListener(this.upRepeat, viewModelRepeatListener);
        }
        if ((dirtyFlags & 0x6008000L) != 0) {
                // Focus controls, container and label share one visibility, so they appear and
                // vanish as a unit.
                this.focusNearRepeat.setVisibility(viewModelIsShowFocusViewVisibility);
                this.focusFarRepeat.setVisibility(viewModelIsShowFocusViewVisibility);
                this.mboundView19.setVisibility(viewModelIsShowFocusViewVisibility);
                this.focusLabel.setVisibility(viewModelIsShowFocusViewVisibility);
        }
        if ((dirtyFlags & 0x6040000L) != 0) {
                // Iris controls, container and label share one visibility in the same way.
                this.irisNearRepeat.setVisibility(viewModelIsShowIrisViewVisibility);
                this.irisFarRepeat.setVisibility(viewModelIsShowIrisViewVisibility);
                this.mboundView22.setVisibility(viewModelIsShowIrisViewVisibility);
                this.irisLabel.setVisibility(viewModelIsShowIrisViewVisibility);
        }
        if ((dirtyFlags & 0x6000800L) != 0) {
                // Zoom controls, container and label share one visibility in the same way.
                this.zoomInRepeat.setVisibility(viewModelIsShowZoomViewVisibility);
                this.zoomOutRepeat.setVisibility(viewModelIsShowZoomViewVisibility);
                this.mboundView16.setVisibility(viewModelIsShowZoomViewVisibility);
                this.zoomLabel.setVisibility(viewModelIsShowZoomViewVisibility);
        }
        // Only bit 26 reaches this step. The seven callbacks are fixed objects that look up
        // mViewModel on each click, so a model swap under bit 25 needs no reattachment.
        if ((dirtyFlags & 0x4000000L) != 0) {
                this.adjustButton.setOnClickListener(mCallback5);
                this.autoFocusButton.setOnClickListener(mCallback2);
                this.closeButton.setOnClickListener(mCallback7);
                this.cruiseButton.setOnClickListener(mCallback3);
                this.ptzControlButton.setOnClickListener(mCallback1);
                this.presetButton.setOnClickListener(mCallback4);
                this.speedupButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
                // The adjust icon and the visibility of its panel come from the same showAdjust
                // value, so they cannot disagree after a pass.
                ImageViewBindingAdapter.setImageDrawable(this.adjustButton, viewModelViewStatusShowAdjustDrawable);
                this.adjustLayout.setVisibility(viewModelViewStatusShowAdjustVisibility);
        }
        if ((dirtyFlags & 0x6000080L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.cruiseButton, viewModelViewStatusShowCruiseDrawable);
                this.cruiseLayout.setVisibility(viewModelViewStatusShowCruiseVisibility);
        }
        // Mask 0x7000000 matches the one used to compute these values, so the button icon and
        // ptzControlLayout change together.
        if ((dirtyFlags & 0x7000000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.ptzControlButton, viewModelViewStatusShowPtzControlDrawable);
                this.ptzControlLayout.setVisibility(viewModelViewStatusShowPtzControlVisibility);
        }
        if ((dirtyFlags & 0x6000020L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.downRepeat, viewModelIsPtzControlDownDrawable);
        }
        if ((dirtyFlags & 0x6000400L) != 0) {
                // All eight direction buttons share the slot-10 visibility and are hidden or shown
                // as a group.
                this.downRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.leftRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.leftDownRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.leftUpRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.rightRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.rightDownRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.rightUpRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
                this.upRepeat.setVisibility(viewModelIsShowPtzControlViewVisibility);
        }
        if ((dirtyFlags & 0x6200000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.leftRepeat, viewModelIsPtzControlLeftDrawable);
        }
        if ((dirtyFlags & 0x6000100L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.leftDownRepeat, viewModelIsPtzControlDownLeftDrawable);
        }
        if ((dirtyFlags & 0x6000008L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.leftUpRepeat, viewModelIsPtzControlUpLeftDrawable);
        }
        if ((dirtyFlags & 0x6000002L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.presetButton, viewModelViewStatusShowPresetRecyclerDrawable);
                this.presetLayout.setVisibility(viewModelViewStatusShowPresetRecyclerVisibility);
        }
        if ((dirtyFlags & 0x6001000L) != 0) {
                // Applied as a background, not an image, so the checkbox shows the refresh-on or
                // refresh drawable behind its content.
                ViewBindingAdapter.setBackground(this.autoCruiseButton, viewModelViewStatusAutoCruiseDrawable);
        }
        if ((dirtyFlags & 0x6100400L) != 0) {
                // Applies the combined support-and-view visibility worked out just above.
                this.autoCruiseButton.setVisibility(viewModelIsSupportPtzControlAutoCruiseButtonVisibility);
        }
        if ((dirtyFlags & 0x6010000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.rightRepeat, viewModelIsPtzControlRightDrawable);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.rightDownRepeat, viewModelIsPtzControlDownRightDrawable);
        }
        if ((dirtyFlags & 0x6004000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.rightUpRepeat, viewModelIsPtzControlUpRightDrawable);
        }
        if ((dirtyFlags & 0x6020000L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.speedupButton, viewModelViewStatusShowSpeedupDrawable);
        }
        if ((dirtyFlags & 0x6080000L) != 0) {
                // The up button's drawable comes from slot 19 and its mask 0x6080000.
                ImageViewBindingAdapter.setImageDrawable(this.upRepeat, viewModelIsPtzControlUpDrawable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel viewModel = mViewModel;
        // Ids come from the callbacks built in the constructor: 1 ptzControlButton to onDirect, 2
        // autoFocusButton to onAutoFocus, 3 cruiseButton to onCruise, 4 presetButton to onPreset,
        // 5 adjustButton to onAdjust, 6 speedupButton to onSpeedup, 7 closeButton to onClose. With
        // a null model any click does nothing, and an unknown id falls to default and is ignored.
        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    viewModel.onDirect();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onAutoFocus();
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onCruise();
                }
                break;
            case 4:
                if (viewModel != null) {
                    viewModel.onPreset();
                }
                break;
            case 5:
                if (viewModel != null) {
                    viewModel.onAdjust();
                }
                break;
            case 6:
                if (viewModel != null) {
                    viewModel.onSpeedup();
                }
                break;
            case 7:
                if (viewModel != null) {
                    viewModel.onClose();
                }
                break;
            default:
                break;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that the next click is forwarded to; it is replaced on each bind that sees a
         * new or invalidated model.
         */
        private com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel value;
        /**
         * Stores the model and returns this listener, or null when the model is null. In the null
         * case the caller receives no listener to attach.
         */
        public OnClickListenerImpl setValue(com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to onCheckBoxClick on the model stored by the last
            // setValue.
            this.value.onCheckBoxClick(arg0); 
        }
    }
}
