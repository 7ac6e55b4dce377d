/*
 * Turns a block into a future. When CallbackToFutureAdapter calls attachCompleter, the block,
 * label, tracer, state and completer are wrapped in a TracedTask and run on the executor, which
 * must be a ForegroundExecutor because it is cast to one.
 */
package work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.I_2
import executors.ForegroundExecutor
import app.threading.TaskExecutor
import app.tracing.TraceSupport

class TracedFutureResolver(val executor: TaskExecutor, val tracer: TraceSupport, val label: String, val block: () -> Unit, val state: I_2<*>) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val traceName = label
        (executor as ForegroundExecutor).execute(TracedTask(tracer = tracer, label = traceName, backgroundWork = block, state = state, completer = completer))
        // The adapter uses the returned value only as a debug tag.
        return Unit
    }
}
