/*
 * Adapts a SendChannel into a FlowCollector: each emitted value is sent to the channel, suspending
 * while send suspends.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
class y_2<T>(channel: SendChannel<T>) : FlowCollector<T> {
    private val a: SendChannel<T> = channel

    override suspend fun emit(value: T) = a.send(value)
}
