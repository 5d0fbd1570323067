package com.dallatia.camviewplus.playback;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * The USB backup page's state for a device: whether a backup is marked as running, and a status
 * text. Cancel clears the mark and sets the text to "canceled"; while unmarked it does nothing.
 */
public class BackupViewModel {
    public final ObservableBoolean isBackUpDoing = new ObservableBoolean(false);
    public final ObservableField<String> backupStatusText = new ObservableField<>("");
    private final Context context;
    private final RSDevice device;

    public BackupViewModel(Context context, RSDevice device) {
        this.context = context;
        this.device = device;
    }

    public RSDevice getRSDevice() {
        return device;
    }

    public void onCancel() {
        if (!isBackUpDoing.get()) {
            return;
        }
        isBackUpDoing.set(false);
        backupStatusText.set(context.getString(R.string.BACKUP_CANCELED));
    }
}
