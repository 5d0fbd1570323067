package com.dallatia.camviewplus.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so pending messages do not keep the owner alive.
 * Messages that arrive after the owner is gone are dropped.
 */
public abstract class AbstractWeakReferenceHandler<T> extends Handler {
    private final WeakReference<T> mReference;

    public AbstractWeakReferenceHandler(T reference, Looper looper) {
        super(looper);
        mReference = new WeakReference<>(reference);
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        T reference = mReference.get();
        if (reference != null) {
            handleMessage(reference, msg);
        }
    }

    protected abstract void handleMessage(T reference, Message msg);
}
