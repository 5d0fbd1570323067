/*
 * Wraps a continuation but reports a given context instead of its own. Resumes go straight to the
 * wrapped continuation. The stack-frame chain continues through it when it is a frame, and this
 * wrapper adds no trace element of its own.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

private class z_2<T>(
    uCont: Continuation<T>,
    context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    private val a: Continuation<T> = uCont

    private val b: CoroutineContext = context

    override val callerFrame: CoroutineStackFrame?
        get() = a as? CoroutineStackFrame

    override val context: CoroutineContext
        get() = b

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        a.resumeWith(result)
    }
}
