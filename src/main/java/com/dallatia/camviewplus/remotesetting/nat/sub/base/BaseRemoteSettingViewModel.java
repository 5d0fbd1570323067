package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * The view model of one native remote-setting page: it holds the device whose page it shows, the
 * page data as loaded or edited ({@link #pageData}) with the copy it was last loaded or saved as
 * ({@link #originalPageData}), and the page's state events. The host fragment gives the device
 * and then calls {@link #initData()} once.
 *
 * @param <T> the page's data bean
 */
public abstract class BaseRemoteSettingViewModel<T> extends AndroidViewModel {

    /** The application context, passed to the network module's calls. */
    protected final Context context;

    protected RSDevice device;

    /** The page data as loaded from the device and edited since. */
    protected T pageData;

    /** The page data as last loaded or saved, to tell unsaved changes. */
    protected T originalPageData;

    /** True while a request is running. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /** True when the page could not be loaded (the page offers exit or retry). */
    public final MutableLiveData<Boolean> appearQueryException = new SingleLiveEvent<>();

    /** True when a failure is to be told by a toast only. */
    public final MutableLiveData<Boolean> appearToast = new SingleLiveEvent<>();

    /** The outcome of a refresh or retry. */
    public final MutableLiveData<Boolean> refreshResult = new SingleLiveEvent<>();

    /** The outcome of a save. */
    public final MutableLiveData<Boolean> saveResult = new SingleLiveEvent<>();

    /** Set when a load has finished. */
    public final MutableLiveData<Boolean> loadResult = new SingleLiveEvent<>();

    /** True after the first load succeeded, false when it failed. */
    public final MutableLiveData<Boolean> initialLoadDone = new SingleLiveEvent<>();

    /** Reports sent by the device about IP camera upgrades. */
    public final UpgradeReportHolder upgradeReportHolder = new UpgradeReportHolder();

    private boolean initialized;

    public BaseRemoteSettingViewModel(@NonNull Application application) {
        super(application);
        this.context = application;
    }

    /** Loads the page from the device. */
    public abstract void initData();

    public void setDevice(RSDevice device) {
        this.device = device;
        upgradeReportHolder.follow(device);
    }

    public RSDevice getDevice() {
        return device;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getAppearQueryException() {
        return appearQueryException;
    }

    public MutableLiveData<Boolean> getAppearToast() {
        return appearToast;
    }

    public MutableLiveData<Boolean> getRefreshResult() {
        return refreshResult;
    }

    public MutableLiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public MutableLiveData<Boolean> getLoadResult() {
        return loadResult;
    }

    public MutableLiveData<Boolean> getInitialLoadDone() {
        return initialLoadDone;
    }

    /** Runs {@link #initData()} the first time only, so a re-created view does not load again. */
    void initOnce() {
        if (!initialized) {
            initialized = true;
            initData();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        upgradeReportHolder.follow(null);
    }

    /** Mirrors the device's upgrade report ({@link RSDevice#mMsgFtpUpgradeAlarm}). */
    public static class UpgradeReportHolder {
        public final ObservableField<String> mIpcUpgradeReport = new ObservableField<>();
        private RSDevice followed;
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mIpcUpgradeReport.set(((ObservableField<String>) sender).get());
            }
        };

        void follow(RSDevice device) {
            if (followed != null) {
                followed.mMsgFtpUpgradeAlarm.removeOnPropertyChangedCallback(callback);
            }
            followed = device;
            if (device != null) {
                device.mMsgFtpUpgradeAlarm.addOnPropertyChangedCallback(callback);
            }
        }
    }
}
