package com.dallatia.camviewplus.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's Rx event bus: what is posted reaches every subscriber registered for its class.
 */
public class EventBusHolder {
    private static final EventBusHolder INSTANCE = new EventBusHolder();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBusHolder getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
