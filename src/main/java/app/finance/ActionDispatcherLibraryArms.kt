// Members of app.finance.ActionDispatcher merged in by R8 from CameraX video internals (EncoderImpl's
// end-of-stream input buffer: a FutureCallback on the acquired InputBuffer, with the encoder's state and
// executor under minified names), moved out verbatim because they compile only inside that library.
// ActionDispatcher implemented FutureCallback for them; no app code hands an ActionDispatcher to a
// CameraX future.
package app.finance

import encoder.BufferRequest
import encoder.EncoderState
import encoder.ListenerAdapter
import futures.FutureCallback
import futures.FutureListeners.FutureListener
import time.SystemTime

class ActionDispatcherLibraryArms(val kind: Int, val target: Any) : FutureCallback<Any> {

    /**
     * Failures to get an input buffer are passed to the encoder state with code 0.
     */
    override fun onFailure(p0: Throwable) {
        (target as EncoderState).handleEncodeError(0, "Unable to acquire InputBuffer.", p0)
    }

    /**
     * The buffer is stamped, marked end-of-stream and submitted before its termination future is
     * listened to on the encoder executor.
     */
    override fun onSuccess(p0: Any) {
        val blockInfoBufInfBlPair = (p0 as BufferRequest)
        val encoderState = (target as EncoderState)
        blockInfoBufInfBlPair.setPresentationTimeUs(SystemTime.uptimeMicros())
        blockInfoBufInfBlPair.markEndOfStream()
        blockInfoBufInfBlPair.submit()

        val newEncOutAvailable = blockInfoBufInfBlPair.getTerminationFuture()
        val listener = FutureListener(newEncOutAvailable, ListenerAdapter(object : FutureCallback<Any> {
            override fun onSuccess(p0: Any) {
            }

            override fun onFailure(p0: Throwable) {
                encoderState.handleEncodeError(0, p0.message ?: p0.toString(), p0)
            }
        }));
        newEncOutAvailable.addListener(
            listener, encoderState.encoderExecutor
        )
    }
}
