package app.actions3

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers

/**
 * Holds the one running load of a cache, so that concurrent callers await the same load; [job]
 * is cleared when a load fails or the cache is reset. Loads run on [dispatcher].
 */
class JobHolder(val dispatcher: CoroutineContext = Dispatchers.IO) {

    /** The load in progress or done, or null when none has started since the last reset. */
    val job: AtomicReference<Deferred<Any?>?> = AtomicReference(null)
}
