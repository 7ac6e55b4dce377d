// A member of app.ui.ForwardingCallback that R8 merged in from Firebase Crashlytics' internals (the worker's task
// continuation that runs a Callable after a Task: tasks.Continuation/Task are the minified gms task types), moved out
// verbatim because it compiles only inside that library. No app code uses ForwardingCallback as that continuation.
package app.ui

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.util.concurrent.Callable
import tasks.Continuation
import tasks.Task

/** The Continuation part of ForwardingCallback, with the same mode/target pair. */
class ForwardingCallbackLibraryArms(val mode: Int, val target: Any) : Continuation {

    override fun then(task: Task): Any? {
        return CrashlyticsWorker.g(target as Callable<*>, task)
    }
}
