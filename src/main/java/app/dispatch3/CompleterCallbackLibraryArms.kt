// Arm of app.dispatch3.CompleterCallback merged in by R8 from WorkManager's internal code (the attachCompleter of
// WorkForegroundUpdater.setForegroundAsync: a cancellation flag, then the foreground task on the task executor), moved out
// verbatim because it compiles only inside that library. No app code builds a CompleterCallback for it.
package app.dispatch3

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.cydalia.internal.SupportRunnable
import foreground.ForegroundExecutor
import foreground.ForegroundInfoProvider
import java.util.concurrent.atomic.AtomicBoolean
import work.ForegroundTask
import work.NoOpListener

/** CompleterCallback.attachCompleter, every kind but 0 (was lines 47-53 of CompleterCallback.kt). */
fun completerCallbackSetForegroundArm(owner: Any?, extra: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
                val cancelled = AtomicBoolean(false)
                // The same flag object is passed to both the cancellation listener and the task.
                completer.addCancellationListener(SupportRunnable(1, cancelled), NoOpListener.INSTANCE)
                val task = ForegroundTask(cancelled, completer, extra as ForegroundInfoProvider, 0)
                (owner as ForegroundExecutor).execute(task)
        return "setForegroundAsync"
}
