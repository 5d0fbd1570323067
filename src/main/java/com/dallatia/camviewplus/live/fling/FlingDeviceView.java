/*
 * Shows the Fling players currently known to FlingManager in a list and makes the tapped one
 * FlingManager's current device. The one-argument constructor inflates the data-bound layout,
 * attaches a FlingViewModel and builds the list. onResume copies FlingManager's device list again
 * into fresh FlingItem wrappers and hands them to the adapter. The selection is kept in two
 * places: FlingManager's current device and each item's observable selected flag.
 */
package com.dallatia.camviewplus.live.fling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.BaseRecyclerQuickAdapter;
import com.dallatia.camviewplus.databinding.FlingDeviceViewBinding;
import com.dallatia.camviewplus.utils.LogUtils;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class FlingDeviceView extends FrameLayout {

    /**
     * The adapter is built on this same list object, and initData clears and refills it in place
     * rather than replacing it.
     */
    private List<FlingItem> mFlingDevices = new ArrayList();
    private Context mContext;
    private BaseRecyclerQuickAdapter<FlingItem> mAdapter;
    private FlingDeviceViewBinding mFlingBinding;
    private FlingViewModel mViewModel;

    /**
     * Only this constructor inflates the layout, creates the view model and adapter, and loads the
     * list. The other two constructors only call the superclass.
     */
    public FlingDeviceView(@NonNull Context context) {
        super(context, null);
        this.mContext = context;

        mFlingBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.fling_device_view, this, true);

        mViewModel = new FlingViewModel();
        mFlingBinding.setViewModel(mViewModel);
        initView();
    }

    public FlingDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds new items each time, so every item starts unselected, even the one matching
     * FlingManager's current device.
     */
    private void initData() {
        mFlingDevices.clear();
        List<RemoteMediaPlayer> datas = FlingManager.getInstance(mContext).getDeviceList();
        LogUtils.e("FlingDeviceView", "=====datas.size(): " + datas.size());
        for (RemoteMediaPlayer data : datas) {
            FlingItem flingDevice = new FlingItem(data);
            mFlingDevices.add(flingDevice);
        }
    }

    private void initView() {
        initData();
        mAdapter = new BaseRecyclerQuickAdapter(mContext, R.layout.fling_device_item, -1, mFlingDevices);
        mFlingBinding.b.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration div = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        div.setDrawable(getResources().getDrawable(R.drawable.shape_line, mContext.getTheme()));
        mFlingBinding.b.addItemDecoration(div);
        mFlingBinding.b.setAdapter(mAdapter);
        // Only clicks on the contentview child are handled. Example: tapping position 2 of three
        // items makes its player current, sets item 2 selected and sets items 0 and 1 unselected,
        // matching items by identity.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.contentview:
                    FlingManager.getInstance(mContext)
                            .setCurrentDevice(mFlingDevices.get(position).getRemoteMediaPlayer());
                    for (FlingItem item : mFlingDevices) {
                        item.selected.set(mFlingDevices.get(position) == item ? true : false);
                    }
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * The view does not listen for discovery itself, so the list changes only when the owner calls
     * this. It needs the adapter created by the one-argument constructor.
     */
    public void onResume() {
        initData();
        mAdapter.replaceData(mFlingDevices);
    }
}
