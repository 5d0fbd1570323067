package com.dallatia.camviewplus.base.unpeeklivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A LiveData whose observers get only the values set after they started observing: an observer
 * added later does not receive the value already held ("no peeking back"). getValue still reads
 * the latest value.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private final AtomicInteger version = new AtomicInteger(0);

    public UnPeekLiveData() {
        super();
    }

    public UnPeekLiveData(T value) {
        super(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int startVersion = version.get();
        return new Observer<T>() {
            private int seen = startVersion;

            @Override
            public void onChanged(T t) {
                int current = version.get();
                if (current > seen) {
                    seen = current;
                    observer.onChanged(t);
                }
            }
        };
    }

    @Override
    public void setValue(T value) {
        version.incrementAndGet();
        super.setValue(value);
    }
}
