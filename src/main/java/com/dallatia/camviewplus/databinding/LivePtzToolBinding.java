/*
 * Declares every view of the PTZ control panel and the PtzToolViewModel it binds to, and leaves
 * the binding logic to a subclass through the abstract setViewModel. The constructor takes 51
 * child views in a fixed order and stores each in its own field. It then stores 29 of those same
 * objects a second time under other field names, so two names can reach one widget. getViewModel
 * only reads back the protected field the subclass fills, and inflate goes through DataBindingUtil
 * for live_ptz_tool.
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

/** Binding of the PTZ panel (live_ptz_tool) to a PtzToolViewModel. */
public abstract class LivePtzToolBinding extends ViewDataBinding {
    /**
     * These frames wrap the tool buttons; adjustIcon, autoFocusView, cruiseIcon, ptzControlIcon,
     * presetRecyclerIcon and speedupIcon have no second name.
     */
    @NonNull
    public final android.widget.FrameLayout adjustIcon;
    @NonNull
    public final android.widget.FrameLayout autoFocusView;
    @NonNull
    public final android.widget.FrameLayout cruiseIcon;
    @NonNull
    public final android.widget.FrameLayout ptzControlIcon;
    @NonNull
    public final android.widget.FrameLayout presetRecyclerIcon;
    @NonNull
    public final android.widget.FrameLayout speedupIcon;
    /**
     * Also stored as speedSeekBar; both fields hold this one object.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar speedupSeekBar;
    /**
     * The near and zoom-in repeats are aliased as focusIncreaseButton, irisIncreaseButton and
     * zoomIncreaseButton.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusNearRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisNearRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomInRepeat;
    /**
     * The far and zoom-out repeats are aliased as the three matching Decrease fields.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusFarRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisFarRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomOutRepeat;
    /**
     * adjustButton, autoFocusButton, closeButton, cruiseButton, presetButton and speedupButton
     * have no alias; ptzControlButton does, as directButton.
     */
    @NonNull
    public final android.widget.ImageView adjustButton;
    @NonNull
    public final android.widget.ImageView autoFocusButton;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ImageView cruiseButton;
    @NonNull
    public final android.widget.ImageView ptzControlButton;
    /**
     * Each of the eight direction repeats has a ptz-prefixed alias, for example downRepeat as
     * ptzDownButton and leftUpRepeat as ptzLeftUpButton.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView downRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftDownRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftUpRepeat;
    /**
     * The six extra repeats are aliased in order as focusInButton, irisInButton, zoomInButton,
     * focusOutButton, irisOutButton and zoomOutButton.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFirst;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatSecond;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatThird;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFourth;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFifth;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatSixth;
    @NonNull
    public final android.widget.ImageView presetButton;
    /**
     * A CheckBox rather than an image; its alias autoCruiseCheckBox is the same box, so both names
     * share one checked state.
     */
    @NonNull
    public final android.widget.CheckBox autoCruiseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightDownRepeat;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightUpRepeat;
    @NonNull
    public final android.widget.ImageView speedupButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView upRepeat;
    /**
     * Of the containers, speedupLayout, cruiseLayout and presetLayout are aliased as speedLayout,
     * cruiseRecyclerView and presetRecyclerView; adjustLayout, ptzToolLayout and the two
     * RelativeLayouts are not.
     */
    @NonNull
    public final android.widget.LinearLayout adjustLayout;
    @NonNull
    public final android.widget.LinearLayout ptzToolLayout;
    @NonNull
    public final android.widget.LinearLayout speedupLayout;
    /**
     * A RecyclerView, also reachable as cruiseRecyclerView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cruiseLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView presetLayout;
    @NonNull
    public final android.widget.RelativeLayout directAndAdjustLayout;
    @NonNull
    public final android.widget.RelativeLayout ptzControlLayout;
    /**
     * focusLabel, irisLabel and zoomLabel are the ones aliased as focusTextView, irisTextView and
     * zoomTextView; tvFocus, tvIris and tvZoom are separate views with no alias.
     */
    @NonNull
    public final android.widget.TextView focusLabel;
    @NonNull
    public final android.widget.TextView irisLabel;
    @NonNull
    public final android.widget.TextView zoomLabel;
    @NonNull
    public final android.widget.TextView tvFocus;
    @NonNull
    public final android.widget.TextView tvIris;
    /**
     * tvSpeedup and tvSpeedupText are two distinct text views, and neither has an alias.
     */
    @NonNull
    public final android.widget.TextView tvSpeedup;
    @NonNull
    public final android.widget.TextView tvSpeedupText;
    @NonNull
    public final android.widget.TextView tvZoom;
    /**
     * A plain View passed in last and stored under no other name.
     */
    @NonNull
    public final android.view.View view;
    /* The same views under the names the right-to-left layout's binding uses. */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar speedSeekBar;
    /**
     * focusIncreaseButton is focusNearRepeat, not focusInButton; the increase and decrease names
     * and the in and out names point at different views.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusIncreaseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisIncreaseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomIncreaseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusDecreaseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisDecreaseButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomDecreaseButton;
    /**
     * The same image as ptzControlButton.
     */
    @NonNull
    public final android.widget.ImageView directButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzDownButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzLeftButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzLeftDownButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzLeftUpButton;
    /**
     * focusInButton, irisInButton and zoomInButton are extraRepeatFirst to extraRepeatThird. So
     * zoomInButton is not zoomInRepeat, which is zoomIncreaseButton.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusInButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisInButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomInButton;
    /**
     * The out names are extraRepeatFourth to extraRepeatSixth, so zoomOutButton and zoomOutRepeat
     * are different views.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusOutButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisOutButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomOutButton;
    /**
     * The same CheckBox as autoCruiseButton; toggling it through one name shows through the other.
     */
    @NonNull
    public final android.widget.CheckBox autoCruiseCheckBox;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzRightButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzRightDownButton;
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzRightUpButton;
    /**
     * Each ptz-prefixed direction name points at the matching Repeat view, as ptzUpButton does at
     * upRepeat.
     */
    @NonNull
    public final com.dallatia.camviewplus.customwidget.ptz.RepeatImageView ptzUpButton;
    @NonNull
    public final android.widget.LinearLayout speedLayout;
    /**
     * These are the same list objects as cruiseLayout and presetLayout, so setting an adapter
     * through either name sets it on the one list.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cruiseRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView presetRecyclerView;
    /**
     * The same text views as focusLabel, irisLabel and zoomLabel, not tvFocus, tvIris or tvZoom.
     */
    @NonNull
    public final android.widget.TextView focusTextView;
    @NonNull
    public final android.widget.TextView irisTextView;
    @NonNull
    public final android.widget.TextView zoomTextView;
    /**
     * Filled by the subclass's setViewModel; null until a model is given.
     */
    @Nullable
    protected com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel mViewModel;

    /**
     * The 51 view parameters follow _localFieldCount in a fixed order that callers must keep.
     * Swapping two of the same type would still compile and bind the wrong view.
     */
    protected LivePtzToolBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout adjustIcon,
            android.widget.FrameLayout autoFocusView,
            android.widget.FrameLayout cruiseIcon,
            android.widget.FrameLayout ptzControlIcon,
            android.widget.FrameLayout presetRecyclerIcon,
            android.widget.FrameLayout speedupIcon,
            com.dallatia.camviewplus.customwidget.seekbar.IndicatorSeekBar speedupSeekBar,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusNearRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisNearRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomInRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView focusFarRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView irisFarRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView zoomOutRepeat,
            android.widget.ImageView adjustButton,
            android.widget.ImageView autoFocusButton,
            android.widget.ImageView closeButton,
            android.widget.ImageView cruiseButton,
            android.widget.ImageView ptzControlButton,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView downRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftDownRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView leftUpRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFirst,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatSecond,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatThird,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFourth,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatFifth,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView extraRepeatSixth,
            android.widget.ImageView presetButton,
            android.widget.CheckBox autoCruiseButton,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightDownRepeat,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView rightUpRepeat,
            android.widget.ImageView speedupButton,
            com.dallatia.camviewplus.customwidget.ptz.RepeatImageView upRepeat,
            android.widget.LinearLayout adjustLayout,
            android.widget.LinearLayout ptzToolLayout,
            android.widget.LinearLayout speedupLayout,
            androidx.recyclerview.widget.RecyclerView cruiseLayout,
            androidx.recyclerview.widget.RecyclerView presetLayout,
            android.widget.RelativeLayout directAndAdjustLayout,
            android.widget.RelativeLayout ptzControlLayout,
            android.widget.TextView focusLabel,
            android.widget.TextView irisLabel,
            android.widget.TextView zoomLabel,
            android.widget.TextView tvFocus,
            android.widget.TextView tvIris,
            android.widget.TextView tvSpeedup,
            android.widget.TextView tvSpeedupText,
            android.widget.TextView tvZoom,
            android.view.View view) {
        // _localFieldCount is passed to ViewDataBinding as the number of observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.adjustIcon = adjustIcon;
        this.autoFocusView = autoFocusView;
        this.cruiseIcon = cruiseIcon;
        this.ptzControlIcon = ptzControlIcon;
        this.presetRecyclerIcon = presetRecyclerIcon;
        this.speedupIcon = speedupIcon;
        this.speedupSeekBar = speedupSeekBar;
        this.focusNearRepeat = focusNearRepeat;
        this.irisNearRepeat = irisNearRepeat;
        this.zoomInRepeat = zoomInRepeat;
        this.focusFarRepeat = focusFarRepeat;
        this.irisFarRepeat = irisFarRepeat;
        this.zoomOutRepeat = zoomOutRepeat;
        this.adjustButton = adjustButton;
        this.autoFocusButton = autoFocusButton;
        this.closeButton = closeButton;
        this.cruiseButton = cruiseButton;
        this.ptzControlButton = ptzControlButton;
        this.downRepeat = downRepeat;
        this.leftRepeat = leftRepeat;
        this.leftDownRepeat = leftDownRepeat;
        this.leftUpRepeat = leftUpRepeat;
        this.extraRepeatFirst = extraRepeatFirst;
        this.extraRepeatSecond = extraRepeatSecond;
        this.extraRepeatThird = extraRepeatThird;
        this.extraRepeatFourth = extraRepeatFourth;
        this.extraRepeatFifth = extraRepeatFifth;
        this.extraRepeatSixth = extraRepeatSixth;
        this.presetButton = presetButton;
        this.autoCruiseButton = autoCruiseButton;
        this.rightRepeat = rightRepeat;
        this.rightDownRepeat = rightDownRepeat;
        this.rightUpRepeat = rightUpRepeat;
        this.speedupButton = speedupButton;
        this.upRepeat = upRepeat;
        this.adjustLayout = adjustLayout;
        this.ptzToolLayout = ptzToolLayout;
        this.speedupLayout = speedupLayout;
        this.cruiseLayout = cruiseLayout;
        this.presetLayout = presetLayout;
        this.directAndAdjustLayout = directAndAdjustLayout;
        this.ptzControlLayout = ptzControlLayout;
        this.focusLabel = focusLabel;
        this.irisLabel = irisLabel;
        this.zoomLabel = zoomLabel;
        this.tvFocus = tvFocus;
        this.tvIris = tvIris;
        this.tvSpeedup = tvSpeedup;
        this.tvSpeedupText = tvSpeedupText;
        this.tvZoom = tvZoom;
        this.view = view;
        // No new views are taken from here on: 29 fields get a second reference to a view already
        // stored above. A listener, visibility or text set through either name therefore applies
        // to the same widget.
        this.speedSeekBar = speedupSeekBar;
        this.focusIncreaseButton = focusNearRepeat;
        this.irisIncreaseButton = irisNearRepeat;
        this.zoomIncreaseButton = zoomInRepeat;
        this.focusDecreaseButton = focusFarRepeat;
        this.irisDecreaseButton = irisFarRepeat;
        this.zoomDecreaseButton = zoomOutRepeat;
        // directButton points at the ptzControlButton image, not at the ptzControlIcon frame.
        this.directButton = ptzControlButton;
        this.ptzDownButton = downRepeat;
        this.ptzLeftButton = leftRepeat;
        this.ptzLeftDownButton = leftDownRepeat;
        this.ptzLeftUpButton = leftUpRepeat;
        // The in and out names take the extra repeats, not the near, far and zoom repeats aliased
        // above.
        this.focusInButton = extraRepeatFirst;
        this.irisInButton = extraRepeatSecond;
        this.zoomInButton = extraRepeatThird;
        this.focusOutButton = extraRepeatFourth;
        this.irisOutButton = extraRepeatFifth;
        this.zoomOutButton = extraRepeatSixth;
        this.autoCruiseCheckBox = autoCruiseButton;
        this.ptzRightButton = rightRepeat;
        this.ptzRightDownButton = rightDownRepeat;
        this.ptzRightUpButton = rightUpRepeat;
        this.ptzUpButton = upRepeat;
        // speedLayout, cruiseRecyclerView and presetRecyclerView reuse existing container views,
        // so the panel holds three containers, not six.
        this.speedLayout = speedupLayout;
        this.cruiseRecyclerView = cruiseLayout;
        this.presetRecyclerView = presetLayout;
        this.focusTextView = focusLabel;
        this.irisTextView = irisLabel;
        this.zoomTextView = zoomLabel;
    }

    /**
     * Abstract, so each concrete binding defines how the model is stored and bound.
     */
    public abstract void setViewModel(@Nullable com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel viewModel);

    /**
     * Returns only what a subclass stored; null before any model is set.
     */
    @Nullable
    public com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LivePtzToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates live_ptz_tool and returns the binding generated for that
        // layout; the panel is attached to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.live_ptz_tool, root, attachToRoot);
    }

}
