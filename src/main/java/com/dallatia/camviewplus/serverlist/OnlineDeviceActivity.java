/*
 * Screen listing the devices found by an online search, which the injected OnlineSearchModel runs
 * and reports back through the receiver Observer. onCreate wires the binding, toolbar and
 * injection, then hands the observer and context to the model. It also watches the model's
 * searching flag to show or hide a non-cancelable load dialog. The first result creates the
 * RecyclerView adapter, later results only refresh it, and a footer row is added whenever the list
 * is non-empty. A toolbar text action clears and restarts the search, and the HomeSafeView build
 * additionally shows a waiting view plus bottom buttons for QR scanning and manual adding.
 */
package com.dallatia.camviewplus.serverlist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.OnlineDevRecycViewAdapter;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.base.recyclerview.RSLinearLayoutManagerWrapper;
import com.dallatia.camviewplus.customwidget.dialog.RemoteSettingLoadDialog;
import com.dallatia.camviewplus.databinding.ActivityOnlineDeviceBinding;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.LastNoneDividerItemDecoration;
import com.dallatia.camviewplus.serverlist.inject.ServerListComponent;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class OnlineDeviceActivity extends BaseActivity {
    private ActivityOnlineDeviceBinding mBindingView;
    /**
     * Holds the time in milliseconds of the last accepted refresh click. Starting at 0 lets the
     * first click through.
     */
    private long doubleClickTime = 0;
    @Inject
    OnlineSearchModel viewModel;
    private OnlineDevRecycViewAdapter onlineDevRecycViewAdapter;
    /**
     * Given to the model in onCreate. Both onError and onComplete hide the waiting view.
     */
    Observer<List<Log2>> receiver = new Observer<List<Log2>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<Log2> log) {
            // The adapter is built from the first emitted list and keeps that list. Later
            // emissions only call notifyDataSetChanged, so their list argument is used just for
            // the emptiness check.
            if (onlineDevRecycViewAdapter == null) {
                initOnlineDeviceRecycView(log);
                // The footer is added only when at least one device is listed. An empty result
                // shows the adapter's empty view without it.
                if (CollectionUtils.isNotEmpty(log)) {
                    onlineDevRecycViewAdapter.setFooterView(footerView);
                }
            } else {
                if (CollectionUtils.isNotEmpty(log)) {
                    onlineDevRecycViewAdapter.setFooterView(footerView);
                }
                onlineDevRecycViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.error("", "error");
            hideWaitingView();
        }

        @Override
        public void onComplete() {
            hideWaitingView();
        }
    };

    /**
     * Each icon argument is a resource id, and any value above 0 enables that side. rightIcon is
     * not drawn; it only switches on the refresh text, which is why setUpToolBar passes 1.
     */
    private void changeToolbar(String title, int leftIcon, int rightIcon) {
        mBindingView.titleBar.titleText.setText(title);
        if (leftIcon > 0) {
            mBindingView.titleBar.leftImage.setImageDrawable(getResources().getDrawable(leftIcon, getTheme()));
            mBindingView.titleBar.leftImage.setVisibility(View.VISIBLE);
            mBindingView.titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            mBindingView.titleBar.leftImage.setVisibility(View.GONE);
        }

        if (rightIcon > 0) {
            mBindingView.titleBar.rightText.setText(getResources().getString(R.string.SERVERLIST_ONLINE_DEVICE_UPDATE));
            mBindingView.titleBar.rightText.setVisibility(View.VISIBLE);
            mBindingView.titleBar.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Clicks within 500 ms of the last accepted one are dropped. For example, if a
                    // click was accepted at 10000 ms, a click at 10300 ms gives 300, which is not
                    // above 500, so it is ignored; a click at 10600 ms runs.
                    if ((currentTime - doubleClickTime) > 500) {
                        showWaitingView();
                        doubleClickTime = System.currentTimeMillis();
                        if (onlineDevRecycViewAdapter != null) {
                            // The footer and list are cleared before the new search starts, so old
                            // rows disappear at once. The adapter is still null if no result has
                            // arrived yet, hence the checks.
                            onlineDevRecycViewAdapter.removeAllFooterView();
                        }
                        viewModel.clearList();
                        if (onlineDevRecycViewAdapter != null) {
                            onlineDevRecycViewAdapter.notifyDataSetChanged();
                        }
                        viewModel.searchOnlineDevice();
                    }
                }
            });
        } else {
            mBindingView.titleBar.rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Proceeds on any permission outcome. It needs a live MainActivity in ActivityUtils' activity
     * list to build the intent and does nothing if none exists. Otherwise it opens the scan screen
     * with deviceType 0 and finishes this activity right after launching it.
     */
    private void doCameraWithPermissionCheck() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantResults, @NonNull List<String> deniedForever) {
                MainActivity activity = null;
                Iterator<Activity> it = com.blankj.utilcode.util.ActivityUtils.getActivityList().iterator();
                while (it.hasNext()) {
                    Activity next = it.next();
                    if (next instanceof MainActivity) {
                        activity = (MainActivity) next;
                        break;
                    }
                }
                if (activity == null)
                    return;
                Intent intent = new Intent(activity, QrCodeScanActivity.class);
                intent.putExtra("deviceType", 0);
                startActivityForResult(intent, 0);
                finish();
            }
        });
    }

    /**
     * Only affects the HomeSafeView build; in other builds the waiting view is left as it is.
     */
    private void hideWaitingView () {
        if (AppConfig.isHomeSafeViewApp()) {
            mBindingView.waitingView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over deviceList with the empty view enabled and attaches it to the
     * RecyclerView. Each call also adds one more item decoration, including calls made through
     * notifyOnlineDevRecycView.
     */
    private void initOnlineDeviceRecycView(List<Log2> deviceList) {
        boolean useEmpty = true;
        onlineDevRecycViewAdapter = new OnlineDevRecycViewAdapter(R.layout.online_item, deviceList);
        onlineDevRecycViewAdapter.isUseEmpty(useEmpty);

        RecyclerView.ItemDecoration mItemDecoration;
        // Both branches draw shape_line as the divider. The HomeSafeView build uses
        // LastNoneDividerItemDecoration in place of the platform DividerItemDecoration.
        if (AppConfig.isHomeSafeViewApp()) {
            mItemDecoration = new LastNoneDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable mDrawable = getResources().getDrawable(R.drawable.shape_line, getTheme());
            ((LastNoneDividerItemDecoration)mItemDecoration).setDrawable(mDrawable);
        } else {
            mItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable mDrawable = getResources().getDrawable(R.drawable.shape_line, getTheme());
            ((DividerItemDecoration)mItemDecoration).setDrawable(mDrawable);
        }

        mBindingView.onlineRecyclerView.addItemDecoration(mItemDecoration);
        LinearLayoutManager layoutManager = new RSLinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBindingView.onlineRecyclerView.setLayoutManager(layoutManager);
        mBindingView.onlineRecyclerView.setAdapter(onlineDevRecycViewAdapter);

        // Child clicks inside rows are handled by the model's listener, not by this activity.
        onlineDevRecycViewAdapter.setOnItemChildClickListener(viewModel.onItemChildClickListener);
    }

    private void initUiObserver() {
        // A value of true shows the load dialog and false dismisses it. The observation is scoped
        // to this activity, which is passed as its owner.
        viewModel.getIsSearchOnlineDevice().observe(this, aBoolean -> showLoadingDialog(aBoolean));
    }

    public void notifyOnlineDevRecycView(List<Log2> deviceList) {
        // Waits 10 ms and then switches to the main thread before rebuilding the adapter, so
        // callers can invoke this from any thread. By default, the delay itself runs on RxJava's
        // computation scheduler.
        Observable.just("").delay(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                initOnlineDeviceRecycView(deviceList);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_online_device;
    }

    /**
     * getSupportActionBar is non-null here because setSupportActionBar was just called. The action
     * bar's own title and home button are turned off in favour of the custom title bar that
     * changeToolbar fills in.
     */
    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        changeToolbar(getString(R.string.SERVERLIST_DEVICE_ONLINCE), R.drawable.ic_back, 1);
    }

    private void showWaitingView() {
        if(AppConfig.isHomeSafeViewApp()) {
            mBindingView.waitingView.setVisibility(View.VISIBLE);
        }
    }

    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setUpToolBar, which writes into mBindingView.titleBar.
        mBindingView = DataBindingUtil.setContentView(this, R.layout.activity_online_device);
        StatusBarUtils.setDrawable(this, getResources().getDrawable(R.drawable.shape_statusbar_bg, getTheme()));
        setUpToolBar();
        // Injection must happen before any of the viewModel calls below.
        ServerListComponent.builder().build().injectOnlinSearchActivity(this);
        showWaitingView();
        viewModel.setObserver(receiver);
        viewModel.setContext(this);
        mBindingView.setOnlinemodel(viewModel);
        initUiObserver();
        if (AppConfig.isHomeSafeViewApp()) {
            mBindingView.bottomButtonLayout.setVisibility(View.VISIBLE);
            mBindingView.scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCameraWithPermissionCheck();
                }
            });
            mBindingView.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a limit of 10 and 10 stored devices, 10 >= 10, so only a toast is
                    // shown. The add screen opens only while below the limit, and this activity
                    // finishes when it does.
                    if (DeviceRepostiory.INSTANCE.getList().size() >= AppConfig.instance.getMaxDeviceCountLimit()) {
                        ToastUtils.showShort(StringUtils.getString(R.string.SERVERLIST_MAX_DEVICE_NUMBER_LIMIT, AppConfig.instance.getMaxDeviceCountLimit()));
                        return;
                    }

                    Intent intent = new Intent(OnlineDeviceActivity.this, DeviceAddActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        // Inflated against the RecyclerView with attachToRoot false, so it gets the parent's
        // layout params without being added to it. The receiver later attaches it to the adapter
        // as the footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.online_item_footer, mBindingView.onlineRecyclerView, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the model's search, so it no longer reports into this activity, and dismisses any
        // dialog that is still showing.
        viewModel.stopSearchOnlineDevice();
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    public RemoteSettingLoadDialog mLoadDialog;

    /**
     * Creates the dialog lazily on first use and makes it non-cancelable, so back cannot close it
     * while a search is running.
     */
    protected void showLoadingDialog(boolean show) {
        if (mLoadDialog == null) {
            mLoadDialog = new RemoteSettingLoadDialog(this);
            mLoadDialog.setCancelable(false);
        }
        if (show)
            mLoadDialog.show();
        else
            mLoadDialog.dismiss();
    }
}
