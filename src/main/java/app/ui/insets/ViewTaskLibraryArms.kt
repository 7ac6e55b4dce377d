// Arms of app.ui.insets.ViewTask merged in by R8 from library internals, moved out verbatim because they compile only
// inside those libraries: kind 2 (Material's TextInputLayout relayouting its internal frame) and kind 5 (CameraX's video
// encoder handing out an input buffer future, EncoderState). No app code builds these kinds.
package app.ui.insets

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.finance.ActionDispatcher
import app.payment.list.CallbackAdapter
import app.support.CompleterTask
import encoder.EncoderState
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicReference
import futures.CompletedFutures.FailedFuture
import futures.FutureCallbacks.FutureListener
import S6.b_2

/** Arms of ViewTask moved out verbatim, under the hub's own parameter names. */
object ViewTaskLibraryArms {

    // arms 2 and 5 (were lines 53 and 73 of ViewTask.kt)
    fun run(kind: Int, target: Any) {
        when (kind) {
            2 -> {
                (target as TextInputLayout).d.requestLayout()
            }

            5 -> {
                val encoder = target as EncoderState
                val state = encoder.state
                val callbackExecutor = encoder.executor
                // Ordinal 0 and ordinals 7 and 8 fail at once; 1 through 6 queue a completer, and
                // any other ordinal throws here instead of returning a future.
                val encodeFuture: b_2<*> = when (state.ordinal) {
                    0 -> {
                        FailedFuture(IllegalStateException("Encoder is not started yet."))
                    }
                    in 1..6 -> {
                        val callbackRef = AtomicReference<Any?>()
                        // getFuture runs its resolver before returning, so callbackRef is read
                        // only after the adapter has had its chance to store the completer.
                        val future = CallbackToFutureAdapter.getFuture(CallbackAdapter(4, callbackRef))
                        val callback = callbackRef.get() as CallbackToFutureAdapter.Completer<*>
                        encoder.pendingQueue.offer(callback)
                        callback.addCancellationListener(CompleterTask(1, encoder, callback), callbackExecutor)
                        encoder.drainQueue()
                        future
                    }
                    7 -> {
                        FailedFuture(IllegalStateException("Encoder is in error state."))
                    }
                    8 -> {
                        FailedFuture(IllegalStateException("Encoder is released."))
                    }
                    else -> throw IllegalStateException("Unknown state: ${encoder.state}")
                }
                // Failed and queued futures both report through the encoder's executor.
                encodeFuture.addListener(
                    FutureListener(encodeFuture, ActionDispatcher(8, encoder)),
                    callbackExecutor
                )
            }
        }
    }
}
