@file:JvmName("JobJoining")

package jobs

import app.actions3.JobHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * The result of the load held by this holder: a load already started (or done) is awaited, else
 * [block] is started as the new load, on the holder's dispatcher and outside the caller's scope, so
 * one caller going away does not cancel the load the others await. A failed load is cleared from
 * the holder so that the next call starts again; a load cancelled by a reset is replaced.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> JobHolder.joinOrStart(block: suspend () -> T): T {
    while (true) {
        var load: Deferred<Any?>? = job.get()
        if (load == null) {
            val created = CoroutineScope(dispatcher + SupervisorJob()).async(start = CoroutineStart.LAZY) { block() }
            if (!job.compareAndSet(null, created)) {
                // Another caller stored its load first: await that one.
                created.cancel()
                continue
            }
            created.start()
            load = created
        }
        try {
            return load.await() as T
        } catch (e: CancellationException) {
            // A load cancelled by a reset is replaced; a cancelled caller stops here.
            if (!load.isCancelled) throw e
            job.compareAndSet(load, null)
            currentCoroutineContext().ensureActive()
        } catch (t: Throwable) {
            job.compareAndSet(load, null)
            throw t
        }
    }
}
