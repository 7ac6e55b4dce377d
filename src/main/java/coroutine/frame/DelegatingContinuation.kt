/*
 * Resumes the wrapped continuation unchanged but exposes a different CoroutineContext; as a stack
 * frame it reports the wrapped continuation as caller and no element itself.
 */
package coroutine.frame

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class DelegatingContinuation<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext,
) : Continuation<T>, CoroutineStackFrame {
    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame
    override fun getStackTraceElement(): StackTraceElement? = null
}
