package com.dallatia.camviewplus.live;

/**
 * An event of a live tile posted on the EventBus: its type (3 PTZ, 5 stream switch, 6 light,
 * 7 alarm, 9 talk, 10 sleep, 16 cast, 17 face view, 18 fling, 21 red-blue light, 27 bottom
 * toolbar, 28 talk icon, 0 fisheye), the tile's view model and a value. Event 10 carries the
 * channel number instead of the view model.
 */
public class LiveVideoViewViewModelEvent {
    private final int what;
    private final LiveVideoViewViewModel viewModel;
    private final Object value;
    private final int channelNo;

    public LiveVideoViewViewModelEvent(int what, LiveVideoViewViewModel viewModel) {
        this(what, viewModel, null);
    }

    public LiveVideoViewViewModelEvent(int what, LiveVideoViewViewModel viewModel, Object value) {
        this.what = what;
        this.viewModel = viewModel;
        this.value = value;
        this.channelNo = -1;
    }

    public LiveVideoViewViewModelEvent(int what, int channelNo) {
        this.what = what;
        this.viewModel = null;
        this.value = null;
        this.channelNo = channelNo;
    }

    public int getWhat() {
        return what;
    }

    public LiveVideoViewViewModel getViewModel() {
        return viewModel;
    }

    public Object getValue() {
        return value;
    }

    public int getChannelNo() {
        return channelNo;
    }
}
