package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * kotlinx.coroutines' scope functions under their minified names: [a] makes a scope for a
 * context, [b] cancels a scope and [c] runs a block in a child scope.
 */
object F_2 {
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun b(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    suspend fun <R> c(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
