/*
 * Lets concurrent callers share one Deferred kept in holder.job. The block runs on
 * holder.dispatcher, and runAtomic empties the slot before rethrowing, so the next atomicLoad
 * launches a new attempt.
 */
package app.cache

import app.actions3.JobHolder
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
suspend fun atomicLoad(scope: CoroutineScope, holder: JobHolder, block: suspend () -> Any?): Any? {
    // Starts the load once per holder; a failed attempt clears the holder.
    val deferred = synchronized(holder.job) {
        // The read and the set happen under one lock, so two callers cannot both see null and both
        // launch.
        holder.job.get() ?: CoroutineLauncher.async(scope) { runAtomic(holder, block) }.also { holder.job.set(it) }
    }
    return deferred!!.await()
}

private suspend fun runAtomic(holder: JobHolder, block: suspend () -> Any?): Any? {
    val result = runCatching { CoroutineLauncher.withContext(holder.dispatcher) { block() } }
    return result.getOrElse {
        holder.job.set(null)
        throw it
    }
}
