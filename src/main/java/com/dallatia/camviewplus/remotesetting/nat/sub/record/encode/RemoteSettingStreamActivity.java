/*
 * Loads one stream's encoding settings with two parallel requests, one for the allowed ranges and
 * one for the current values, and hands both to the repository. The repository turns them into
 * rows and publishes them through rowsLive, which the page observes. Edits go to the repository by
 * row id, except the copy row, which opens channel picking. Save posts the repository's response
 * data to the stream's Set path and, only on success, calls saveData. isChanged stays false until
 * a load has succeeded.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.record.encode;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.StreamRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.StreamResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import java.util.List;

import apimodel.RequestWrapper;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The stream encoding page of one stream (the "ToFragment" extra: main, sub or mobile stream):
 * it reads the stream's range and values, RemoteSettingStreamRepository builds and edits the rows,
 * and a save sends the online channels' values back; Copy picks the channels to copy the
 * current channel's values to.
 */
public class RemoteSettingStreamActivity extends SettingsListActivity {
    private RemoteSettingStreamRepository repository;
    private final MutableLiveData<List<BaseSettingItem>> rowsLive = new MutableLiveData<>();
    /** True after a load succeeded, false after it failed. */
    private boolean loaded;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The stream's page of the device's HTTP API. */
    public String pagePath() {
        // "ToFragment" carries a resource id, and 0 means none. An empty name matches neither
        // suffix, so it falls through to the main stream path.
        int stream = getIntent().getIntExtra("ToFragment", 0);
        String name = stream == 0 ? "" : getResources().getResourceEntryName(stream);
        // For example, an id whose entry name ends in "substream" gives
        // "/API/StreamConfig/SubStream/". Callers append "Range", "Get" or "Set" to the path.
        if (name.endsWith("substream")) {
            return "/API/StreamConfig/SubStream/";
        }
        if (name.endsWith("mobilestream")) {
            return "/API/StreamConfig/MobileStream/";
        }
        return "/API/StreamConfig/MainStream/";
    }

    @Override
    protected void onStartPage() {
        // The repository must exist before onRefresh runs, because the zip combiner calls it.
        repository = new RemoteSettingStreamRepository(device);
        rowsLive.observe(this, this::show);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // zip waits for both responses and runs the combiner once with the pair. An error from
        // either request reaches onLoaded(false).
        disposables.add(Observable.zip(
                PageDataApi.getPageData(this, device.getApiLoginInfo(), pagePath() + "Range", StreamRangeBean.class),
                PageDataApi.getPageData(this, device.getApiLoginInfo(), pagePath() + "Get", StreamResponseBean.class),
                (range, values) -> {
                    // Both results must be "success" and both data non-null; otherwise the rows
                    // are not rebuilt and the load counts as failed.
                    boolean ok = "success".equals(range.getResult()) && "success".equals(values.getResult())
                            && range.getData() != null && values.getData() != null;
                    if (ok) {
                        // initItemData fills rowsLive, and the observer set in onStartPage shows
                        // the rows.
                        repository.initItemData(range.getData(), values.getData(), rowsLive);
                    }
                    return ok;
                }).subscribe(this::onLoaded, e -> onLoaded(false)));
    }

    private void onLoaded(boolean ok) {
        // After a failed load, loaded is false, so isChanged reports no change.
        loaded = ok;
        if (!ok) {
            showLoadFailed();
        }
    }

    @Override
    protected void onSave() {
        RequestWrapper<StreamResponseBean> request = new RequestWrapper<>();
        // The whole value set from the repository is sent, not only the edited rows.
        request.setData(repository.getResponseData());
        disposables.add(PageDataApi.setPageData(this, device.getApiLoginInfo(), pagePath() + "Set", request, StreamResponseBean.class)
                .subscribe(response -> {
                    boolean ok = "success".equals(response.getResult());
                    if (ok) {
                        // saveData runs only on a "success" answer. A failed or errored save
                        // leaves the repository as it was and shows the failure toast.
                        repository.saveData();
                    }
                    ToastUtils.showShort(ok ? R.string.IDS_SAVE_SUCCESS : R.string.IDS_SAVE_FAILED);
                }, e -> ToastUtils.showShort(R.string.IDS_SAVE_FAILED)));
    }

    @Override
    protected boolean isChanged() {
        // Without a successful load, no change is reported, whatever the repository holds.
        return loaded && repository.checkDataChange();
    }

    @Override
    protected void onEdit(BaseSettingItem<?> item, Object value) {
        if (item.getId() == RemoteSettingStreamRepository.ItemType.ITEM_COPY) {
            // The picker gets the current channel and the channels that support copy, and calls
            // repository::copy with the choice.
            pickCopyTargets(repository.getCurrentChannel(), repository.getSupportCopyChannel(), repository::copy);
        } else {
            repository.setItemData(item.getId(), value);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes any pending load or save, so their callbacks do not run after the page is
        // gone.
        disposables.clear();
    }
}
