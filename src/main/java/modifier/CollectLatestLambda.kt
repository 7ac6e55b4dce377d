package modifier

import app.dispatch3.DrawableUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Stores a new entry built from the scope's job and [valueProducer] in [forwardProgress],
 * passes the job of the replaced entry to [DrawableUtils.awaitJob], then runs [action] with
 * the new value. Afterwards the entry is cleared if it is still the current one.
 */
public suspend fun CoroutineScope.collectLatest(
    valueProducer: (CoroutineScope) -> Any?,
    forwardProgress: AtomicReference<CategoryRepository<Any?>?>,
    action: suspend (Any?) -> Any?
) : Any?
{
    val newEntry = CategoryRepository(
        DrawableUtils.createJobContext(
            this.coroutineContext
        ),
        valueProducer(this)
    )
    // The new entry is published before waiting, so a later caller waits on this entry's job
    // rather than an older one.
    val previous = forwardProgress.getAndSet(newEntry)
    if (previous != null) {
        DrawableUtils.awaitJob(previous.job)
    }
    try {
        return action.invoke(newEntry.value)
    } finally {
        // The slot is cleared only while it still holds this entry. If a newer call has replaced
        // it, the loop exits and the newer entry stays.
        while (!forwardProgress.compareAndSet(newEntry, null) && forwardProgress.get() === newEntry) {
        }
    }
}
