// A member of app.ui.layout.WalletProductMapper that R8 merged in from Firebase Messaging's internals (the Rpc
// continuation that re-sends a request through the messenger client when the first reply asks for
// "google.messenger"), moved out verbatim because it compiles only inside that library. No app code uses
// WalletProductMapper as that continuation.
package app.ui.layout

import android.os.Bundle
import app.messaging.MessengerClient
import app.messaging.ResponseContinuation
import app.messaging.TaskExecutor
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** The Continuation part of WalletProductMapper, with the same target/context pair. */
class WalletProductMapperLibraryArms(
    @JvmField val target: Any?,
    @JvmField val context: Any?
) : Continuation<Bundle, Any?> {

    override fun then(result: Task<Bundle>): Any? {
        val tokenManager = target as MessengerClient
        result.let {
            // Reading the result of a failed Task throws, so the failed task is passed through
            // unchanged.
            if (!it.isSuccessful) return it
            (it.getResult() as Bundle?)?.let { bundle ->
                if (bundle.containsKey("google.messenger")) {
                    val msgContext = context as Bundle?
                    return tokenManager.send(msgContext)
                        .onSuccessTask(TaskExecutor.INSTANCE, ResponseContinuation.INSTANCE)
                }
            }
            // When the result is null or lacks the "google.messenger" key, the original task is
            // returned.
            return it
        }
    }
}
