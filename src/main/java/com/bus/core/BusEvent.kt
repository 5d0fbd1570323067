package com.bus.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One event of the bus: set `value` on the main thread, `post` from any thread. A sticky event
 * hands its last value to a new observer; another one only what is set after it observes.
 */
class BusEvent<T>(private val sticky: Boolean) : MutableLiveData<T>() {
    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun post(value: T?) = postValue(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
        super.observe(owner, wrap(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(wrap(observer))

    override fun removeObserver(observer: Observer<in T>) {
        val wrapped = wrappers.remove(observer)
        if (wrapped == null) {
            wrappers.values.remove(observer)
            super.removeObserver(observer)
        } else {
            super.removeObserver(wrapped)
        }
    }

    private fun wrap(observer: Observer<in T>): Observer<in T> {
        if (sticky) return observer
        val since = version
        return wrappers.getOrPut(observer) { Observer<T> { if (version > since) observer.onChanged(it) } }
    }
}
