// Members of app.dispatch3.MixedCallback merged in by R8 from CameraX internals, moved out verbatim because they compile
// only inside that library: the capture-result listener of ImageCapture's request tracker (androidx.camera.core.e_2)
// and the CallbackToFutureAdapter resolvers of the capture session ("CaptureCompleteFuture", "Data closed"). No app
// code builds a MixedCallback for them.
package app.dispatch3

import androidx.camera.core.e_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.core.CaptureSessionHolder
import camera.CaptureResult
import java.util.concurrent.atomic.AtomicReference

class MixedCallbackLibraryArms(@JvmField val kind: Int, @JvmField val owner: Any?) :
    CaptureResult.CaptureResultListener, CallbackToFutureAdapter.Resolver<Any?> {

    override fun onCaptureResult(captureResult: CaptureResult?) {
        val tracker = owner as e_2
        // The increment is made while holding the lock on a, and it is done before j receives the
        // result.
        synchronized(tracker.a) { tracker.c = tracker.c + 1 }
        tracker.j(captureResult)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The returned string becomes the future's debug label. kind 1 stores the completer on the
        // session holder, and other kinds store it in an AtomicReference.
        when (kind) {
            1 -> {
                (owner as CaptureSessionHolder).completer = completer
                return "CaptureCompleteFuture"
            }
            else -> {
                (owner as AtomicReference<Any?>).set(completer)
                return "Data closed"
            }
        }
    }
}
