package com.dallatia.camviewplus.base.unpeeklivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A LiveData whose observers get only the values set after they started observing: an observer
 * added later does not receive the value already held ("no peeking back"). getValue still reads
 * the latest value.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private final AtomicInteger version = new AtomicInteger(0);
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public UnPeekLiveData() {
        super();
    }

    public UnPeekLiveData(T value) {
        super(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrapOnce(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapOnce(observer));
    }

    /**
     * Takes the caller's observer or, as LiveData does when its owner is destroyed, the wrapper.
     */
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapped = wrappers.remove(observer);
        if (wrapped == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapped != null ? wrapped : observer);
    }

    /** One wrapper per observer, so that the same observer added again is not added twice. */
    private Observer<T> wrapOnce(Observer<? super T> observer) {
        Observer<T> wrapped = wrappers.get(observer);
        if (wrapped == null) {
            wrapped = wrap(observer);
            wrappers.put(observer, wrapped);
        }
        return wrapped;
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
