package app.coroutine

import app.coroutine.i_2
import kotlin.coroutines.CoroutineContext

/**
 * State of a continuation that has completed with [result].
 */
internal data class CompletedContinuation<R>(
  @JvmField val result: R,
  @JvmField val cancelHandler: i_2? = null,
  @JvmField val onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)? = null,
  @JvmField val idempotentResume: Any? = null,
  @JvmField val cancelCause: Throwable? = null
)
