// Arm of app.chat.ui.TaskRunnable merged in by R8 from CameraX's camera2 internals (kinds above 3: requesting a
// capture-session update and completing a CallbackToFutureAdapter completer when it is applied, over minified session
// and future helpers), moved out because it compiles only inside that library; no app code builds these kinds.
package app.chat.ui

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
