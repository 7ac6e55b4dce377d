package work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.I_2
import app.threading.TaskExecutor
import app.tracing.TraceSupport

object TracedFutures {
    @JvmStatic
    fun traceFuture(tracer: TraceSupport, label: String, executor: TaskExecutor, block: () -> Unit): CacheEntry {
        // The same state object reaches TracedTask through the resolver.
        val state = I_2(CacheEntryState.defaultEntry)
        // Building the future hands the traced block to the executor right away.
        val future = CallbackToFutureAdapter.getFuture(TracedFutureResolver(executor, tracer, label, block, state))
        // Callers get the state and the future built above, so they see the block's progress and end.
        return CacheEntry(state, future)
    }
}
