package l9

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The empty coroutine context (kotlin EmptyCoroutineContext), under the name its callers use. */
object EmptyContext {

    @JvmField
    val INSTANCE: CoroutineContext = EmptyCoroutineContext
}
