package com.dallatia.camviewplus.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dallatia.camviewplus.customwidget.opengl.RSSurfaceView;
import com.dallatia.camviewplus.databinding.LivevideoviewerBinding;

/**
 * The live tile: the tile layout bound to its LiveVideoViewViewModel, with the video surface the
 * view model puts behind it while a channel plays. A tap shows the tools, or hides them.
 */
public class LiveVideoView extends RelativeLayout {
    private final LivevideoviewerBinding binding;
    private final LiveVideoViewViewModel viewModel;
    private RSSurfaceView surfaceView;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LivevideoviewerBinding.inflate(LayoutInflater.from(context), this, true);
        viewModel = new LiveVideoViewViewModel(context, this);
        viewModel.setSleepIv(binding.sleepView);
        binding.setViewModel(viewModel);
        binding.getRoot().setOnClickListener(v -> {
            if (viewModel.toolsShown.get()) {
                viewModel.hideTools();
            } else {
                viewModel.showTools();
            }
        });
    }

    public LiveVideoViewViewModel getViewModel() {
        return viewModel;
    }

    public RSSurfaceView getOpenGLSurfaceView() {
        return surfaceView;
    }

    public void setOpenGLSurfaceView(RSSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
