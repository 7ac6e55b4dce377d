// Member of app.navigation.CallbackDispatcher merged in by R8 from CameraX's capture pipeline (the AsyncFunction of
// CapturePipeline.WaitTask: wait for a checked capture result, bounded by TIMEOUT_NANOS), moved out verbatim because it
// compiles only inside that library, with attachCompleter (CameraX video: the encoder session's encoding callback,
// kind 6, and the input buffer's terminate completer). No app code hands a CallbackDispatcher to a camera future chain.
package app.navigation

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CapturePipeline
import app.chat2.IndexedCallback
import app.concurrent.ListenableResult
import app.futures.AsyncMapper
import app.futures.TimeoutResolver
import app.video.TaskRunnable
import app.video.VideoEncoderSession
import app.video.EncodingCallback
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.TimeUnit

class CallbackDispatcherLibraryArms(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : AsyncMapper<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Waits for a capture result accepted by the checker, with the wait bounded by TIMEOUT_NANOS.
     */
    override fun apply(input: Any?): ListenableResult<Any?> {
        val checker = IndexedCallback(4)
        val task = target as CapturePipeline.WaitTask
        val scheduler = task.scheduler
        // The conversion truncates; for example 1_500_000 ns becomes 1 ms.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(CapturePipeline.WaitTask.TIMEOUT_NANOS)
        val listener = CapturePipeline.ResultListener(checker)
        val cameraControl = task.cameraControl
        cameraControl.addCaptureResultListener(listener)
        val removeListener = TaskRunnable(2, cameraControl, listener)
        val executor = cameraControl.executor
        val future = listener.future
        // Unregisters the capture listener on the camera control's executor once its future
        // completes, so it does not stay attached.
        future.addListener(removeListener, executor)
        return CallbackToFutureAdapter.getFuture(TimeoutResolver(future, scheduler, timeoutMillis))
    }

    /**
     * The returned string only labels the future in its toString output.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        6 -> {
            val session = target as VideoEncoderSession
            val encoder = session.encoder
            val callback = EncodingCallback(session, completer)
            val executor = session.executor
            // Callback and executor are set under the encoder lock so the encoder never sees one
            // without the other.
            synchronized(encoder.lock) {
                encoder.encodingCallback = callback
                encoder.callbackExecutor = executor
                "videoEncodingFuture"
            }
        }

        else -> {
            // The completer is stored so whoever holds the reference can complete the future
            // later.
            @Suppress("UNCHECKED_CAST")
            (target as AtomicReference<Any?>).set(completer)
            "Terminate InputBuffer"
        }
    }
}
