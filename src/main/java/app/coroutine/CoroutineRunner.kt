package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Scope helpers: [create] makes a scope for a context, [cancel] cancels a scope with an optional
 * cause, and [execute] runs a block in a child scope and returns its result once all its children
 * are done.
 */
object CoroutineRunner {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    suspend fun <R> execute(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
