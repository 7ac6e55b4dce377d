// Arm of app.chat.ui.TaskRunnable merged in by R8 from CameraX's camera2 internals (kinds above 3: requesting a
// capture-session update and completing a CallbackToFutureAdapter completer when it is applied, over minified session
// and future helpers), moved out because it compiles only inside that library; no app code builds these kinds.
// Kind 1 is WorkManager's CancelWorkRunnable.forId transaction body (first: the minified WorkManagerImpl, second: the
// work's UUID; applyId is the library's private cancel(WorkManagerImpl, String)); no app code builds kind 1 either.
package app.chat.ui

import alignment.Alignment
import background.BackgroundModifier
import java.util.UUID

import androidx.concurrent.futures.CallbackToFutureAdapter
import futureutil.FutureBridge
import session.SessionUpdater
import session.UpdateWaiter

/** TaskRunnable kinds above 3; [first] and [second] are the runnable's two values. */
fun taskRunnableSessionUpdateArm(first: Any?, second: Any?) {
                // Any other kind requests an update and completes second with a future waiting on
                // that update id.
                val sessionUpdater = first as SessionUpdater
                val updateId = sessionUpdater.requestUpdate()
                FutureBridge.propagate(
                    CallbackToFutureAdapter.getFuture(UpdateWaiter(sessionUpdater, updateId)),
                    second as CallbackToFutureAdapter.Completer<Any?>
                )
}

/** TaskRunnable kind 1; [first] and [second] are the runnable's two values. */
fun taskRunnableCancelWorkArm(first: Any?, second: Any?) {
                val uuid = (second as UUID).toString()
                BackgroundModifier.applyId(first as Alignment, uuid)
                return
}
