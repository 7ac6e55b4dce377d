// The arm of app.tasks.DispatchRunnable that R8 merged in from CameraX internals (the capture session's completion
// hand-off: CaptureSessionHandler and OutputSettings are the minified camera classes, androidx.concurrent.futures.b_2.a_2
// the minified CallbackToFutureAdapter.Completer), moved out verbatim because it compiles only inside that library;
// nothing builds kind 3 or above.
package app.tasks

import app.camera3.CaptureSessionHandler
import app.capture.OutputSettings

/** The library part of DispatchRunnable, with the same target/first/second/kind layout. */
class DispatchRunnableLibraryArms(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                (target as CaptureSessionHandler).handleCompletion(
                    first as androidx.concurrent.futures.b_2.a_2,
                    second as OutputSettings
                )
            }
        }
    }
}
