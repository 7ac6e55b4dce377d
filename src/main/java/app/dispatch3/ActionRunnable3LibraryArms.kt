package app.dispatch3

import android.view.Surface
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.TaskCompletionSource
import util.SurfaceConsumer

/**
 * Arms merged into [ActionRunnable3] by R8 from library internals, kept verbatim; they compile only
 * inside those libraries, and no app code builds these kinds: CameraX handing a surface request
 * its "will not provide surface" result (kind 0; SurfaceRequest.Result.of is package-private) and
 * a Firebase Messaging internal task lambda (kind 1, its minified static o).
 */
object ActionRunnable3LibraryArms {
    fun run(kind: Int, owner: Any?, extra: Any?) {
        when (kind) {
            0 -> {
                // kind 0 passes the surface on wrapped in a result object. kind 1 calls a static
                // messaging helper.
                val result = SurfaceRequestResult(3, extra as Surface)
                (owner as SurfaceConsumer).accept(result)
            }
            else -> FirebaseMessaging.o(owner as FirebaseMessaging?, extra as TaskCompletionSource<Void?>?)
        }
    }
}
