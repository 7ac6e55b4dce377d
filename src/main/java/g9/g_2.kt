package g9

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * kotlinx's coroutine builders (BuildersKt) under their minified name, in their `$default` form: a
 * bit set in mask means the argument at that place was left out and its default is taken
 * (1 = context, 2 = start).
 */
object g_2 {

    /** launch */
    @JvmStatic
    fun c(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

    /** async, started at once */
    @JvmStatic
    fun <T> a(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int,
    ): Deferred<T> = scope.async(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        CoroutineStart.DEFAULT,
        block,
    )
}
