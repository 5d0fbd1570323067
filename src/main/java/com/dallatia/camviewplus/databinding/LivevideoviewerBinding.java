/*
 * Declares the views of one live video tile and the LiveVideoViewViewModel it binds to.
 * setViewModel is abstract, so a subclass does the binding, and getViewModel reads back the
 * protected field that subclass fills. Two 64-bit words of dirty flags are kept here for the
 * subclass, and inflate goes through DataBindingUtil for the livevideoviewer layout.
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

/** Binding of the live tile layout (livevideoviewer) to a LiveVideoViewViewModel. */
public abstract class LivevideoviewerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView castView;
    @NonNull
    public final android.widget.ImageView flingView;
    @NonNull
    public final android.widget.ImageView sleepView;
    @NonNull
    public final android.widget.LinearLayout layoutTopFunction;
    @NonNull
    public final android.widget.ImageView alertView;
    @NonNull
    public final android.widget.ImageView fishEyeView;
    @NonNull
    public final android.widget.ImageView lightView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.ImageView ptzView;
    @NonNull
    public final android.widget.ImageView rbLightView;
    @NonNull
    public final android.widget.ImageView recordImageView;
    @NonNull
    public final android.widget.ImageView streamStatusView;
    @NonNull
    public final android.widget.ImageView startView;
    @NonNull
    public final android.widget.ImageView talkView;
    @NonNull
    public final android.widget.ImageView talkingStateView;
    /**
     * Set through the subclass's setViewModel; null until a model is given.
     */
    @Nullable
    protected com.dallatia.camviewplus.live.LiveVideoViewViewModel mViewModel;
    /** Dirty bits of the binding, two words. */
    protected long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with all 64 bits set, so every one of the 128 flags reads as dirty from
     * construction until the subclass clears it.
     */
    protected long mDirtyFlags2 = 0xffffffffffffffffL;

    /**
     * The 15 child views arrive in a fixed order after _localFieldCount, and each goes into its
     * own final field with no aliases.
     */
    protected LivevideoviewerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView castView,
            android.widget.ImageView flingView,
            android.widget.ImageView sleepView,
            android.widget.LinearLayout layoutTopFunction,
            android.widget.ImageView alertView,
            android.widget.ImageView fishEyeView,
            android.widget.ImageView lightView,
            android.widget.ProgressBar progressBar,
            android.widget.ImageView ptzView,
            android.widget.ImageView rbLightView,
            android.widget.ImageView recordImageView,
            android.widget.ImageView streamStatusView,
            android.widget.ImageView startView,
            android.widget.ImageView talkView,
            android.widget.ImageView talkingStateView) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable slots the
        // subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.castView = castView;
        this.flingView = flingView;
        this.sleepView = sleepView;
        this.layoutTopFunction = layoutTopFunction;
        this.alertView = alertView;
        this.fishEyeView = fishEyeView;
        this.lightView = lightView;
        this.progressBar = progressBar;
        this.ptzView = ptzView;
        this.rbLightView = rbLightView;
        this.recordImageView = recordImageView;
        this.streamStatusView = streamStatusView;
        this.startView = startView;
        this.talkView = talkView;
        this.talkingStateView = talkingStateView;
    }

    /**
     * Abstract, so the concrete binding decides how the tile's model is stored and applied.
     */
    public abstract void setViewModel(@Nullable com.dallatia.camviewplus.live.LiveVideoViewViewModel viewModel);

    @Nullable
    public com.dallatia.camviewplus.live.LiveVideoViewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LivevideoviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates livevideoviewer and returns the binding generated for it;
        // attachToRoot true also adds the tile to root.
        return DataBindingUtil.inflate(inflater, R.layout.livevideoviewer, root, attachToRoot);
    }

}
