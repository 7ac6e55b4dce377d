// Members of app.ui.ForwardingCallback that R8 merged in from library internals, moved out verbatim because they
// compile only inside those libraries: Firebase Crashlytics' worker task continuation that runs a Callable after a
// Task (tasks.Continuation/Task are the minified gms task types), and Google datatransport's uploader critical
// section that resets the client health metrics store (app.sync.Guard.Section is its SynchronizationGuard section,
// app.upload.AccountListSuccess the minified uploader). No app code uses ForwardingCallback as either.
package app.ui

import app.sync.Guard
import app.upload.AccountListSuccess
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.util.concurrent.Callable
import tasks.Continuation
import tasks.Task

/** The Continuation and Guard.Section part of ForwardingCallback, with the same mode/target pair. */
class ForwardingCallbackLibraryArms(val mode: Int, val target: Any) : Continuation, Guard.Section {
    override fun execute(): Any? {
        (target as AccountListSuccess).store.reset()
        return null
    }

    override fun then(task: Task): Any? {
        return CrashlyticsWorker.g(target as Callable<*>, task)
    }
}
