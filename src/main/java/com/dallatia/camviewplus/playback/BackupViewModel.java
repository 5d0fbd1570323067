package com.dallatia.camviewplus.playback;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;

/**
 * The USB backup progress page of a device: while a backup runs, its progress (on the device's
 * backupProcess) and a cancel button; afterwards the outcome as a status text.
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
