/*
 * Binds a live video viewer layout to a LiveVideoViewViewModel. Each of 21 observable fields on
 * the view model owns one bit in a dirty mask (bits 0 to 20). Bit 21 (0x200000) marks a new view
 * model and bit 22 (0x400000) marks a full rebind. setViewModel, invalidateAll and the
 * field-change helpers set bits and ask for a rebind; executeBindings then takes and clears the
 * mask under the object lock, rereads only the dirty fields and pushes visibility, background,
 * image and text values onto the matching views. Clicks on ten image views arrive in
 * _internalCallbackOnClick with source ids 1 to 10 and are forwarded to the view model.
 */
package com.dallatia.camviewplus.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.camviewplus.BR;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;

import bindingadapter.ViewBindingHelper;

/**
 * Views that the super class does not expose are kept here as private fields. The ten click
 * listeners are built once in the constructor and reused for every pass.
 */
public class LivevideoviewerBindingImpl extends LivevideoviewerBinding implements com.dallatia.camviewplus.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only one slot is filled by view id. That slot is index 17, which becomes the
        // LinearLayout passed to the super constructor as bindings[17].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top_function, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * TextView at index 10. Its text follows playStatus and its visibility follows showPlayStatus,
     * under two separate masks.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * FrameLayout at index 14. It is shown and hidden together with startView, both driven by
     * showStartView.
     */
    @NonNull
    private final FrameLayout mboundView14;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Source id 2, attached to castView, calls onClickCast.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 7, attached to alertView, calls onClickAlert.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Source id 8, attached to lightView, calls onClickLight.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Source id 5, attached to talkView, calls onClickTalk.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Source id 4, attached to ptzView, calls onClickPtz.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source id 1, attached to flingView, calls onClickFling.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Source id 9, attached to rbLightView, calls onClickRbLight.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Source id 6, attached to fishEyeView, calls onClickFishEye.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Source id 10, attached to startView, calls onClickStart. Source id 3 (mCallback3) goes to
     * streamStatusView and onClickStreamStatus.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings fills an array of 18 slots (indexes 0 to 17) from root and hands it to the
     * private constructor.
     */
    public LivevideoviewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LivevideoviewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 21 here matches local field ids 0 to 20 dispatched by onFieldChange. The order of
        // the casts must agree with the super class's view parameters. Indexes 0, 10 and 14 are
        // not passed up; they are kept below as mboundView fields.
        super(bindingComponent, root, 21
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            );
        this.castView.setTag(null);
        this.flingView.setTag(null);
        this.sleepView.setTag(null);
        // Index 0 is the root ConstraintLayout itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.alertView.setTag(null);
        this.fishEyeView.setTag(null);
        this.lightView.setTag(null);
        this.progressBar.setTag(null);
        this.ptzView.setTag(null);
        this.rbLightView.setTag(null);
        this.recordImageView.setTag(null);
        this.streamStatusView.setTag(null);
        this.startView.setTag(null);
        this.talkView.setTag(null);
        this.talkingStateView.setTag(null);
        // setRootTag stores this binding on root.
        setRootTag(root);
        // listeners
        mCallback3 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 3);
        // Each listener carries its source id back into _internalCallbackOnClick. These ids must
        // match the case labels there.
        mCallback2 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 9);
        mCallback6 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.dallatia.camviewplus.generated.callback.OnClickListener(this, 10);
        // This call must come after the listeners are built, because the pass it schedules
        // attaches them to the views under bit 0x400000.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with just 0x400000. Every section mask in executeBindings includes
     * that bit, so the next pass recomputes and applies every value and attaches the click
     * listeners again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
                mDirtyFlags2 = 0x0L;
        }
        // Asks for executeBindings to run instead of updating views directly here.
        requestRebind();
    }

    /**
     * Returns true while either mask word holds a bit that executeBindings has not yet taken.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 30 is accepted, and the value is cast to LiveVideoViewViewModel, so an
     * object of another type throws ClassCastException. Any other id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((com.dallatia.camviewplus.live.LiveVideoViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x200000 is raised. Every section mask includes that bit, so
     * the next pass rereads every observable from the new model and moves each registration onto
     * it. A null model makes every read fall back to false, 0 or null.
     */
    @Override
    public void setViewModel(@Nullable com.dallatia.camviewplus.live.LiveVideoViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Notifies listeners of this binding that variable 30 changed, then schedules the rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * localFieldId is the same id given to updateRegistration in executeBindings, and each case
     * casts object to the type registered under that id. Ids outside 0 to 20 fall through and
     * return false, marking nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPtzImageView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsCastConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSrcRbLight((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowAlertView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsFlingConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowFlingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelShowTalkView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelSrcLight((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelPlayStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelShowRbLightView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowResolutionImageView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelShowPlayStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelShowRecordImageView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelSrcAlert((androidx.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelShowSleepCapture((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelShowCastView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelShowLightView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelShowStartView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelShowFishEyeView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelIsShowTalkIcon((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0 sets bit 0x1, which the ptz section tests with mask 0x600001. Only a notification
     * whose fieldId equals BR._all marks the bit and returns true; any other fieldId is ignored
     * and returns false. The helpers below follow the same rule.
     */
    private boolean onChangeViewModelShowPtzImageView(androidx.databinding.ObservableBoolean ViewModelShowPtzImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 sets bit 0x2, which belongs to the cast mask 0x610002. A change to
     * isCastConnected alone therefore recomputes castView's combined visibility.
     */
    private boolean onChangeViewModelIsCastConnected(androidx.databinding.ObservableBoolean ViewModelIsCastConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 sets bit 0x4, which the srcRbLight section tests with mask 0x600004.
     */
    private boolean onChangeViewModelSrcRbLight(androidx.databinding.ObservableInt ViewModelSrcRbLight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 sets bit 0x8. Mask 0x600008 then reapplies alertView's background and visibility.
     */
    private boolean onChangeViewModelShowAlertView(androidx.databinding.ObservableBoolean ViewModelShowAlertView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 sets bit 0x10, which belongs to the fling mask 0x600030 together with
     * showFlingView's bit 0x20.
     */
    private boolean onChangeViewModelIsFlingConnected(androidx.databinding.ObservableBoolean ViewModelIsFlingConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 sets bit 0x20, which is also part of the fling mask 0x600030.
     */
    private boolean onChangeViewModelShowFlingView(androidx.databinding.ObservableBoolean ViewModelShowFlingView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 sets bit 0x40, which the progress section tests with mask 0x600040.
     */
    private boolean onChangeViewModelShowProgress(androidx.databinding.ObservableBoolean ViewModelShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 sets bit 0x80, which drives talkView's background and visibility through mask
     * 0x600080.
     */
    private boolean onChangeViewModelShowTalkView(androidx.databinding.ObservableBoolean ViewModelShowTalkView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 sets bit 0x100, which the srcLight section tests with mask 0x600100.
     */
    private boolean onChangeViewModelSrcLight(androidx.databinding.ObservableInt ViewModelSrcLight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 sets bit 0x200, which refreshes mboundView10's text through mask 0x600200.
     */
    private boolean onChangeViewModelPlayStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelPlayStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10 sets bit 0x400, which drives rbLightView's visibility through mask 0x600400.
     */
    private boolean onChangeViewModelShowRbLightView(androidx.databinding.ObservableBoolean ViewModelShowRbLightView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11 sets bit 0x800, which drives streamStatusView through mask 0x600800.
     */
    private boolean onChangeViewModelShowResolutionImageView(androidx.databinding.ObservableBoolean ViewModelShowResolutionImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 12 sets bit 0x1000, which drives mboundView10's visibility through mask 0x601000.
     */
    private boolean onChangeViewModelShowPlayStatus(androidx.databinding.ObservableBoolean ViewModelShowPlayStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13 sets bit 0x2000, which drives recordImageView through mask 0x602000.
     */
    private boolean onChangeViewModelShowRecordImageView(androidx.databinding.ObservableBoolean ViewModelShowRecordImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14 sets bit 0x4000, which sets alertView's image through mask 0x604000.
     */
    private boolean onChangeViewModelSrcAlert(androidx.databinding.ObservableInt ViewModelSrcAlert, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 15 sets bit 0x8000, which drives sleepView through mask 0x608000.
     */
    private boolean onChangeViewModelShowSleepCapture(androidx.databinding.ObservableBoolean ViewModelShowSleepCapture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 16 sets bit 0x10000, which belongs to the cast mask 0x610002.
     */
    private boolean onChangeViewModelShowCastView(androidx.databinding.ObservableBoolean ViewModelShowCastView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17 sets bit 0x20000, which drives lightView's background and visibility through
     * mask 0x620000.
     */
    private boolean onChangeViewModelShowLightView(androidx.databinding.ObservableBoolean ViewModelShowLightView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 18 sets bit 0x40000, which drives startView and mboundView14 through mask 0x640000.
     */
    private boolean onChangeViewModelShowStartView(androidx.databinding.ObservableBoolean ViewModelShowStartView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 19 sets bit 0x80000, which drives fishEyeView through mask 0x680000.
     */
    private boolean onChangeViewModelShowFishEyeView(androidx.databinding.ObservableBoolean ViewModelShowFishEyeView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 20 sets bit 0x100000, which drives talkingStateView through mask 0x700000.
     */
    private boolean onChangeViewModelIsShowTalkIcon(androidx.databinding.ObservableBoolean ViewModelIsShowTalkIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each section reads its observable only when its own bit, 0x200000 or 0x400000 is set, and
     * each view is written only under that same mask. A view whose fields did not change keeps its
     * current state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that lands while this pass runs
        // sets fresh bits in mDirtyFlags, and a later pass handles them instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags2 = 0;
        }
        // Read once, so the whole pass works against one model even if setViewModel runs in the
        // meantime.
        LiveVideoViewViewModel viewModel = mViewModel;
        int alertViewVisibility;
        boolean showCastView;
        int srcRbLight;
        Drawable talkViewBackground;
        int talkViewVisibility;
        Drawable streamStatusViewBackground;
        int srcAlert;
        int startViewVisibility;
        Drawable fishEyeViewBackground;
        Drawable ptzViewBackground;
        String playStatus;
        int recordImageViewVisibility;
        int sleepViewVisibility;
        boolean isShowTalkIcon;
        int streamStatusViewVisibility;
        int ptzViewVisibility;
        int playStatusViewVisibility;
        int progressBarVisibility;
        Drawable alertViewBackground;
        int rbLightViewVisibility;
        boolean showFlingView;
        int fishEyeViewVisibility;
        int srcLight;
        int lightViewVisibility;
        Drawable lightViewBackground;

        // 0x7fffff covers bits 0 to 22. If none of them is set, every value takes its default in
        // the else branch and no setter below fires, because each setter mask lies within those
        // bits.
        if ((dirtyFlags & 0x7fffffL) != 0) {

            // Example: after setViewModel the snapshot is 0x200000, and 0x200000 & 0x600001 is
            // nonzero, so this section runs. After only a showAlertView change the snapshot is
            // 0x8, and this section is skipped.
            if ((dirtyFlags & 0x600001L) != 0) {
                ObservableBoolean viewModelShowPtzImageView = null;
                if (viewModel != null) {
                    // read viewModel.showPtzImageView
                    viewModelShowPtzImageView = viewModel.showPtzImageView;
                }
                // Points local id 0 at the current observable, or clears it when there is no
                // model, so later changes reach onFieldChange case 0.
                updateRegistration(0, viewModelShowPtzImageView);
                // A missing model or observable reads as false, which gives GONE and the blue
                // circle.
                boolean showPtzImageView = false;
                if (viewModelShowPtzImageView != null) {
                    showPtzImageView = viewModelShowPtzImageView.get();
                }
                // Bits above bit 22 are set only in this local copy and are never written back to
                // mDirtyFlags.
                dirtyFlags |= showPtzImageView ? 0x4000000L : 0x2000000L;
                ptzViewVisibility = showPtzImageView ? View.VISIBLE : View.GONE;
                dirtyFlags |= !showPtzImageView ? 0x400000000000000L : 0x200000000000000L;
                // blue circle while the panel is hidden, black while it is shown
                ptzViewBackground = AppCompatResources.getDrawable(ptzView.getContext(), !showPtzImageView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                // These defaults are never applied, because the ptzView setters use the same mask
                // 0x600001.
                ptzViewBackground = null;
                ptzViewVisibility = 0;
            }

            // A missing model or observable yields resource 0, and that 0 is still passed to
            // setImageViewResource for rbLightView.
            if ((dirtyFlags & 0x600004L) != 0) {
                ObservableInt viewModelSrcRbLight = null;
                if (viewModel != null) {
                    // read viewModel.srcRbLight
                    viewModelSrcRbLight = viewModel.srcRbLight;
                }
                updateRegistration(2, viewModelSrcRbLight);
                if (viewModelSrcRbLight != null) {
                    srcRbLight = viewModelSrcRbLight.get();
                } else {
                    srcRbLight = 0;
                }
            } else {
                srcRbLight = 0;
            }

            // Follows the ptz pattern. When showAlertView is true the view is visible with the
            // black circle; when false it is gone with the blue circle.
            if ((dirtyFlags & 0x600008L) != 0) {
                ObservableBoolean viewModelShowAlertView = null;
                if (viewModel != null) {
                    // read viewModel.showAlertView
                    viewModelShowAlertView = viewModel.showAlertView;
                }
                updateRegistration(3, viewModelShowAlertView);
                boolean showAlertView = false;
                if (viewModelShowAlertView != null) {
                    showAlertView = viewModelShowAlertView.get();
                }
                dirtyFlags |= showAlertView ? 0x400000000000L : 0x200000000000L;
                alertViewVisibility = showAlertView ? View.VISIBLE : View.GONE;
                dirtyFlags |= !showAlertView ? 0x4000000000L : 0x2000000000L;
                alertViewBackground = AppCompatResources.getDrawable(alertView.getContext(), !showAlertView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                alertViewBackground = null;
                alertViewVisibility = 0;
            }

            // Runs for bit 0x10 as well as 0x20, so a change to isFlingConnected alone still
            // rereads showFlingView, which the combined visibility below needs.
            if ((dirtyFlags & 0x600030L) != 0) {
                ObservableBoolean viewModelShowFlingView = null;
                if (viewModel != null) {
                    // read viewModel.showFlingView
                    viewModelShowFlingView = viewModel.showFlingView;
                }
                updateRegistration(5, viewModelShowFlingView);
                if (viewModelShowFlingView != null) {
                    showFlingView = viewModelShowFlingView.get();
                } else {
                    showFlingView = false;
                }
                // the bit decides below whether isFlingConnected is read
                dirtyFlags |= showFlingView ? 0x1000000000000L : 0x800000000000L;
            } else {
                showFlingView = false;
            }

            // progressBar is visible only while showProgress reads true.
            if ((dirtyFlags & 0x600040L) != 0) {
                ObservableBoolean viewModelShowProgress = null;
                if (viewModel != null) {
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.showProgress;
                }
                updateRegistration(6, viewModelShowProgress);
                boolean showProgress = false;
                if (viewModelShowProgress != null) {
                    showProgress = viewModelShowProgress.get();
                }
                dirtyFlags |= showProgress ? 0x100000000000L : 0x80000000000L;
                progressBarVisibility = showProgress ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
            }

            // The same value sets talkView's visibility and picks its circle background.
            if ((dirtyFlags & 0x600080L) != 0) {
                ObservableBoolean viewModelShowTalkView = null;
                if (viewModel != null) {
                    // read viewModel.showTalkView
                    viewModelShowTalkView = viewModel.showTalkView;
                }
                updateRegistration(7, viewModelShowTalkView);
                boolean showTalkView = false;
                if (viewModelShowTalkView != null) {
                    showTalkView = viewModelShowTalkView.get();
                }
                dirtyFlags |= showTalkView ? 0x1000000000L : 0x800000000L;
                talkViewVisibility = showTalkView ? View.VISIBLE : View.GONE;
                dirtyFlags |= !showTalkView ? 0x10000000000L : 0x8000000000L;
                talkViewBackground = AppCompatResources.getDrawable(talkView.getContext(), !showTalkView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                talkViewBackground = null;
                talkViewVisibility = 0;
            }

            // Falls back to resource 0 for lightView's image when the model or observable is
            // missing.
            if ((dirtyFlags & 0x600100L) != 0) {
                ObservableInt viewModelSrcLight = null;
                if (viewModel != null) {
                    // read viewModel.srcLight
                    viewModelSrcLight = viewModel.srcLight;
                }
                updateRegistration(8, viewModelSrcLight);
                if (viewModelSrcLight != null) {
                    srcLight = viewModelSrcLight.get();
                } else {
                    srcLight = 0;
                }
            } else {
                srcLight = 0;
            }

            // A null model or observable leaves playStatus null, and that null is what setText
            // receives.
            if ((dirtyFlags & 0x600200L) != 0) {
                ObservableField<String> viewModelPlayStatus = null;
                if (viewModel != null) {
                    // read viewModel.playStatus
                    viewModelPlayStatus = viewModel.playStatus;
                }
                updateRegistration(9, viewModelPlayStatus);
                if (viewModelPlayStatus != null) {
                    playStatus = viewModelPlayStatus.get();
                } else {
                    playStatus = null;
                }
            } else {
                playStatus = null;
            }

            // Controls only the visibility of rbLightView. Its image comes from srcRbLight under a
            // separate mask.
            if ((dirtyFlags & 0x600400L) != 0) {
                ObservableBoolean viewModelShowRbLightView = null;
                if (viewModel != null) {
                    // read viewModel.showRbLightView
                    viewModelShowRbLightView = viewModel.showRbLightView;
                }
                updateRegistration(10, viewModelShowRbLightView);
                boolean showRbLightView = false;
                if (viewModelShowRbLightView != null) {
                    showRbLightView = viewModelShowRbLightView.get();
                }
                dirtyFlags |= showRbLightView ? 0x100000000L : 0x80000000L;
                rbLightViewVisibility = showRbLightView ? View.VISIBLE : View.GONE;
            } else {
                rbLightViewVisibility = 0;
            }

            // showResolutionImageView drives streamStatusView: visible with the black circle when
            // true, gone with the blue circle when false.
            if ((dirtyFlags & 0x600800L) != 0) {
                ObservableBoolean viewModelShowResolutionImageView = null;
                if (viewModel != null) {
                    // read viewModel.showResolutionImageView
                    viewModelShowResolutionImageView = viewModel.showResolutionImageView;
                }
                updateRegistration(11, viewModelShowResolutionImageView);
                boolean showResolutionImageView = false;
                if (viewModelShowResolutionImageView != null) {
                    showResolutionImageView = viewModelShowResolutionImageView.get();
                }
                dirtyFlags |= showResolutionImageView ? 0x40000000000L : 0x20000000000L;
                streamStatusViewVisibility = showResolutionImageView ? View.VISIBLE : View.GONE;
                streamStatusViewBackground = AppCompatResources.getDrawable(streamStatusView.getContext(), !showResolutionImageView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                streamStatusViewBackground = null;
                streamStatusViewVisibility = 0;
            }

            // Controls the visibility of the TextView at index 10, separately from its text.
            if ((dirtyFlags & 0x601000L) != 0) {
                ObservableBoolean viewModelShowPlayStatus = null;
                if (viewModel != null) {
                    // read viewModel.showPlayStatus
                    viewModelShowPlayStatus = viewModel.showPlayStatus;
                }
                updateRegistration(12, viewModelShowPlayStatus);
                boolean showPlayStatus = false;
                if (viewModelShowPlayStatus != null) {
                    showPlayStatus = viewModelShowPlayStatus.get();
                }
                dirtyFlags |= showPlayStatus ? 0x400000000L : 0x200000000L;
                playStatusViewVisibility = showPlayStatus ? View.VISIBLE : View.GONE;
            } else {
                playStatusViewVisibility = 0;
            }

            // recordImageView gets visibility only. This binding sets no image or listener on it.
            if ((dirtyFlags & 0x602000L) != 0) {
                ObservableBoolean viewModelShowRecordImageView = null;
                if (viewModel != null) {
                    // read viewModel.showRecordImageView
                    viewModelShowRecordImageView = viewModel.showRecordImageView;
                }
                updateRegistration(13, viewModelShowRecordImageView);
                boolean showRecordImageView = false;
                if (viewModelShowRecordImageView != null) {
                    showRecordImageView = viewModelShowRecordImageView.get();
                }
                dirtyFlags |= showRecordImageView ? 0x100000000000000L : 0x80000000000000L;
                recordImageViewVisibility = showRecordImageView ? View.VISIBLE : View.GONE;
            } else {
                recordImageViewVisibility = 0;
            }

            // Sets alertView's image, independent of its visibility and background, which follow
            // showAlertView.
            if ((dirtyFlags & 0x604000L) != 0) {
                ObservableInt viewModelSrcAlert = null;
                if (viewModel != null) {
                    // read viewModel.srcAlert
                    viewModelSrcAlert = viewModel.srcAlert;
                }
                updateRegistration(14, viewModelSrcAlert);
                if (viewModelSrcAlert != null) {
                    srcAlert = viewModelSrcAlert.get();
                } else {
                    srcAlert = 0;
                }
            } else {
                srcAlert = 0;
            }

            // sleepView gets visibility only and has no click listener.
            if ((dirtyFlags & 0x608000L) != 0) {
                ObservableBoolean viewModelShowSleepCapture = null;
                if (viewModel != null) {
                    // read viewModel.showSleepCapture
                    viewModelShowSleepCapture = viewModel.showSleepCapture;
                }
                updateRegistration(15, viewModelShowSleepCapture);
                boolean showSleepCapture = false;
                if (viewModelShowSleepCapture != null) {
                    showSleepCapture = viewModelShowSleepCapture.get();
                }
                dirtyFlags |= showSleepCapture ? 0x40000000L : 0x20000000L;
                sleepViewVisibility = showSleepCapture ? View.VISIBLE : View.GONE;
            } else {
                sleepViewVisibility = 0;
            }

            // The mask includes bit 0x2, so a change to isCastConnected alone rereads showCastView
            // for the combined result below.
            if ((dirtyFlags & 0x610002L) != 0) {
                ObservableBoolean viewModelShowCastView = null;
                if (viewModel != null) {
                    // read viewModel.showCastView
                    viewModelShowCastView = viewModel.showCastView;
                }
                updateRegistration(16, viewModelShowCastView);
                if (viewModelShowCastView != null) {
                    showCastView = viewModelShowCastView.get();
                } else {
                    showCastView = false;
                }
                // the bit decides below whether isCastConnected is read
                dirtyFlags |= showCastView ? 0x1000000000000000L : 0x800000000000000L;
            } else {
                showCastView = false;
            }

            // The same value sets lightView's visibility and picks its circle background.
            if ((dirtyFlags & 0x620000L) != 0) {
                ObservableBoolean viewModelShowLightView = null;
                if (viewModel != null) {
                    // read viewModel.showLightView
                    viewModelShowLightView = viewModel.showLightView;
                }
                updateRegistration(17, viewModelShowLightView);
                boolean showLightView = false;
                if (viewModelShowLightView != null) {
                    showLightView = viewModelShowLightView.get();
                }
                dirtyFlags |= showLightView ? 0x4000000000000000L : 0x2000000000000000L;
                lightViewVisibility = showLightView ? View.VISIBLE : View.GONE;
                dirtyFlags |= !showLightView ? 0x4000000000000L : 0x2000000000000L;
                lightViewBackground = AppCompatResources.getDrawable(lightView.getContext(), !showLightView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                lightViewBackground = null;
                lightViewVisibility = 0;
            }

            // The result is applied to both startView and mboundView14.
            if ((dirtyFlags & 0x640000L) != 0) {
                ObservableBoolean viewModelShowStartView = null;
                if (viewModel != null) {
                    // read viewModel.showStartView
                    viewModelShowStartView = viewModel.showStartView;
                }
                updateRegistration(18, viewModelShowStartView);
                boolean showStartView = false;
                if (viewModelShowStartView != null) {
                    showStartView = viewModelShowStartView.get();
                }
                dirtyFlags |= showStartView ? 0x10000000000000L : 0x8000000000000L;
                startViewVisibility = showStartView ? View.VISIBLE : View.GONE;
            } else {
                startViewVisibility = 0;
            }

            // The same value sets fishEyeView's visibility and picks its circle background.
            if ((dirtyFlags & 0x680000L) != 0) {
                ObservableBoolean viewModelShowFishEyeView = null;
                if (viewModel != null) {
                    // read viewModel.showFishEyeView
                    viewModelShowFishEyeView = viewModel.showFishEyeView;
                }
                updateRegistration(19, viewModelShowFishEyeView);
                boolean showFishEyeView = false;
                if (viewModelShowFishEyeView != null) {
                    showFishEyeView = viewModelShowFishEyeView.get();
                }
                dirtyFlags |= showFishEyeView ? 0x40000000000000L : 0x20000000000000L;
                fishEyeViewVisibility = showFishEyeView ? View.VISIBLE : View.GONE;
                dirtyFlags |= !showFishEyeView ? 0x1000000L : 0x800000L;
                fishEyeViewBackground = AppCompatResources.getDrawable(fishEyeView.getContext(), !showFishEyeView ? R.drawable.selector_blue_circle : R.drawable.selector_black_circle);
            } else {
                fishEyeViewBackground = null;
                fishEyeViewVisibility = 0;
            }

            // The raw boolean is handed to ViewBindingHelper.bindVisibility and is not turned into
            // a visibility constant here.
            if ((dirtyFlags & 0x700000L) != 0) {
                ObservableBoolean viewModelIsShowTalkIcon = null;
                if (viewModel != null) {
                    // read viewModel.isShowTalkIcon
                    viewModelIsShowTalkIcon = viewModel.isShowTalkIcon;
                }
                updateRegistration(20, viewModelIsShowTalkIcon);
                if (viewModelIsShowTalkIcon != null) {
                    isShowTalkIcon = viewModelIsShowTalkIcon.get();
                } else {
                    isShowTalkIcon = false;
                }
            } else {
                isShowTalkIcon = false;
            }
        } else {
            // Nothing relevant is dirty. These values only satisfy definite assignment, and none
            // of them reaches a view.
            lightViewBackground = null;
            playStatus = null;
            alertViewBackground = null;
            fishEyeViewBackground = null;
            ptzViewBackground = null;
            streamStatusViewBackground = null;
            talkViewBackground = null;
            sleepViewVisibility = 0;
            playStatusViewVisibility = 0;
            startViewVisibility = 0;
            fishEyeViewVisibility = 0;
            lightViewVisibility = 0;
            alertViewVisibility = 0;
            srcLight = 0;
            srcAlert = 0;
            isShowTalkIcon = false;
            streamStatusViewVisibility = 0;
            recordImageViewVisibility = 0;
            rbLightViewVisibility = 0;
            showFlingView = false;
            ptzViewVisibility = 0;
            progressBarVisibility = 0;
            showCastView = false;
            srcRbLight = 0;
            talkViewVisibility = 0;
        }

        boolean isCastConnected;
        // isCastConnected is read, and its registration refreshed, only when showCastView came out
        // true in this pass. Example: with showCastView false, bit 0x800000000000000L is set
        // instead, this block is skipped, and isCastConnected stays false.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            ObservableBoolean viewModelIsCastConnected = null;
            if (viewModel != null) {
                // read viewModel.isCastConnected
                viewModelIsCastConnected = viewModel.isCastConnected;
            }
            updateRegistration(1, viewModelIsCastConnected);
            if (viewModelIsCastConnected != null) {
                isCastConnected = viewModelIsCastConnected.get();
            } else {
                isCastConnected = false;
            }
        } else {
            isCastConnected = false;
        }

        boolean isFlingConnected;
        // In the same way, isFlingConnected is read and registered only when showFlingView was
        // true, which set bit 0x1000000000000L.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            ObservableBoolean viewModelIsFlingConnected = null;
            if (viewModel != null) {
                // read viewModel.isFlingConnected
                viewModelIsFlingConnected = viewModel.isFlingConnected;
            }
            updateRegistration(4, viewModelIsFlingConnected);
            if (viewModelIsFlingConnected != null) {
                isFlingConnected = viewModelIsFlingConnected.get();
            } else {
                isFlingConnected = false;
            }
        } else {
            isFlingConnected = false;
        }

        int flingViewVisibility;
        // flingView is visible only when both flags are true. showFlingView true with
        // isFlingConnected false gives GONE, and so does showFlingView false whatever
        // isFlingConnected holds.
        if ((dirtyFlags & 0x600030L) != 0) {
            // showFlingView && isFlingConnected
            if (!showFlingView) {
                isFlingConnected = false;
            }
            if (!isFlingConnected) {
                dirtyFlags |= 0x8000000000000000L;
            }
            flingViewVisibility = isFlingConnected ? View.VISIBLE : View.GONE;
        } else {
            flingViewVisibility = 0;
        }

        int castViewVisibility;
        // castView follows the same rule: VISIBLE only when both showCastView and isCastConnected
        // are true, otherwise GONE.
        if ((dirtyFlags & 0x610002L) != 0) {
            // showCastView && isCastConnected
            if (!showCastView) {
                isCastConnected = false;
            }
            dirtyFlags |= isCastConnected ? 0x10000000L : 0x8000000L;
            castViewVisibility = isCastConnected ? View.VISIBLE : View.GONE;
        } else {
            castViewVisibility = 0;
        }

        // Listeners are attached only under 0x400000, which only invalidateAll sets, the
        // constructor's call included. A new view model does not need them reattached, because the
        // callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.castView.setOnClickListener(this.mCallback2);
            this.flingView.setOnClickListener(this.mCallback1);
            this.alertView.setOnClickListener(this.mCallback7);
            this.fishEyeView.setOnClickListener(this.mCallback6);
            this.lightView.setOnClickListener(this.mCallback8);
            this.ptzView.setOnClickListener(this.mCallback4);
            this.rbLightView.setOnClickListener(this.mCallback9);
            this.streamStatusView.setOnClickListener(this.mCallback3);
            this.startView.setOnClickListener(this.mCallback10);
            this.talkView.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 0x610002L) != 0) {
            this.castView.setVisibility(castViewVisibility);
        }
        if ((dirtyFlags & 0x600030L) != 0) {
            this.flingView.setVisibility(flingViewVisibility);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            this.sleepView.setVisibility(sleepViewVisibility);
        }
        // The text is pushed only when playStatus itself was dirty. Its visibility is handled in
        // the next block.
        if ((dirtyFlags & 0x600200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, playStatus);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            this.mboundView10.setVisibility(playStatusViewVisibility);
        }
        // One value keeps the FrameLayout and startView shown or hidden together.
        if ((dirtyFlags & 0x640000L) != 0) {
            this.mboundView14.setVisibility(startViewVisibility);
            this.startView.setVisibility(startViewVisibility);
        }
        // alertView's background and visibility both come from showAlertView. Its image is set in
        // the next block under its own mask.
        if ((dirtyFlags & 0x600008L) != 0) {
            ViewBindingAdapter.setBackground(this.alertView, alertViewBackground);
            this.alertView.setVisibility(alertViewVisibility);
        }
        if ((dirtyFlags & 0x604000L) != 0) {
            ViewBindingHelper.setImageViewResource(this.alertView, srcAlert);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            ViewBindingAdapter.setBackground(this.fishEyeView, fishEyeViewBackground);
            this.fishEyeView.setVisibility(fishEyeViewVisibility);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            ViewBindingAdapter.setBackground(this.lightView, lightViewBackground);
            this.lightView.setVisibility(lightViewVisibility);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            ViewBindingHelper.setImageViewResource(this.lightView, srcLight);
        }
        // progressBar gets visibility only.
        if ((dirtyFlags & 0x600040L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x600001L) != 0) {
            ViewBindingAdapter.setBackground(this.ptzView, ptzViewBackground);
            this.ptzView.setVisibility(ptzViewVisibility);
        }
        if ((dirtyFlags & 0x600400L) != 0) {
            this.rbLightView.setVisibility(rbLightViewVisibility);
        }
        if ((dirtyFlags & 0x600004L) != 0) {
            ViewBindingHelper.setImageViewResource(this.rbLightView, srcRbLight);
        }
        if ((dirtyFlags & 0x602000L) != 0) {
            this.recordImageView.setVisibility(recordImageViewVisibility);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            ViewBindingAdapter.setBackground(this.streamStatusView, streamStatusViewBackground);
            this.streamStatusView.setVisibility(streamStatusViewVisibility);
        }
        if ((dirtyFlags & 0x600080L) != 0) {
            ViewBindingAdapter.setBackground(this.talkView, talkViewBackground);
            this.talkView.setVisibility(talkViewVisibility);
        }
        // talkingStateView is updated only when isShowTalkIcon, the model or a full rebind is
        // dirty.
        if ((dirtyFlags & 0x700000L) != 0) {
            ViewBindingHelper.bindVisibility(this.talkingStateView, isShowTalkIcon);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dallatia.camviewplus.live.LiveVideoViewViewModel viewModel = mViewModel;

        // mViewModel is read once at click time, and when it is null the click does nothing. Each
        // case label matches the id given to a listener in the constructor.
        switch(sourceId) {
            // Id 3 comes from streamStatusView.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickStreamStatus();
                }
                break;
            }
            // Id 2 comes from castView.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickCast();
                }
                break;
            }
            // Id 7 comes from alertView.
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickAlert();
                }
                break;
            }
            // Id 8 comes from lightView.
            case 8: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickLight();
                }
                break;
            }
            // Id 5 comes from talkView.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickTalk();
                }
                break;
            }
            // Id 4 comes from ptzView.
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickPtz();
                }
                break;
            }
            // Id 1 comes from flingView.
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickFling();
                }
                break;
            }
            // Id 9 comes from rbLightView.
            case 9: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickRbLight();
                }
                break;
            }
            // Id 6 comes from fishEyeView.
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickFishEye();
                }
                break;
            }
            // Id 10 comes from startView. Any other id matches no case and is ignored.
            case 10: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickStart();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both mask words start with every bit set, but the constructor's invalidateAll replaces them
     * with 0x400000 and 0. From then on mDirtyFlags2 is only cleared, and it counts only toward
     * hasPendingBindings.
     */
    private  long mDirtyFlags2 = 0xffffffffffffffffL;
}
