package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import apimodel.ApiResponse;
import response.ResponseData;

import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads one settings page of a device (its range and its values), builds the rows shown for the
 * current channel, writes row edits back into the values and saves them.
 *
 * @param <R> the page's range bean
 * @param <C> the page's data bean
 */
public abstract class BaseSettingRepository<R, C> {
    /** The context passed to the network module's calls. */
    protected final Context context;
    protected final RSDevice device;
    /** The requests in flight, disposed by {@link #clear()}. */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected R range;
    /** The values as loaded and edited since. */
    protected C data;
    /** The values as last loaded or saved. */
    protected C originalData;

    public BaseSettingRepository(Context context, RSDevice device) {
        this.context = context;
        this.device = device;
    }

    /** Builds the rows for the current values. */
    protected abstract List<BaseSettingItem<?>> genSettingItems();

    /** Loads range and values; the rows (or the failure) go to result. */
    public abstract void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, boolean isRefresh);

    /** Saves the values; the device's answer goes to result. */
    public abstract void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> result);

    /**
     * Writes one row's new value; rebuilt rows go to result, changes that affect others to event.
     */
    public abstract void setItemData(int itemId, Object value, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, MutableLiveData<Boolean> event);

    /** Copies the source channel's values to the target channels. */
    public abstract void copy(String source, List<String> targets, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result);

    public R getRange() {
        return range;
    }

    public C getData() {
        return data;
    }

    /** True when the values differ from those last loaded or saved. */
    public boolean isDataChanged() {
        return !Objects.equals(data, originalData);
    }

    public void clear() {
        disposables.clear();
    }
}
