// Members of app.transactions3.CallbackDispatcher that R8 merged in from library internals, moved out verbatim
// because they compile only inside those libraries: CameraX's future resolvers (attachCompleter: the
// ProcessCameraProvider initialisation chain, kind 1, and the VideoCapture stream-update tag, any other kind) and
// kotlinx-coroutines-rx3's rxSingle subscribe callback (the coroutine constructor, kind 5, and a(bo)). No app code
// builds these kinds; the library copy app.common.coroutines.SingleBridge builds the coroutine form.
package app.transactions3

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

/** The library part of CallbackDispatcher, with the same kind/first/second fields. */
class CallbackDispatcherLibraryArms : CallbackToFutureAdapter.Resolver<Any?>, F8.p_2<Any> {
    val kind: Int
    val first: Any
    val second: Any

    constructor(kind: Int, first: Any, second: Any) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Coroutine variant: runs the block in the given context for each subscriber.
    constructor(context: CoroutineContext, block: Function2<Any?, Any?, Any?>) {
        // Kind 5 marks this form. The subscribe callback reads first as the context and second as
        // the block.
        this.kind = 5
        this.first = context
        this.second = block
    }

    /**
     * Kind 1 sets up the camera chain, and any other kind treats second as a stream. The returned
     * string serves as the future's description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val ab: AtomicBoolean
        when (kind) {
            1 -> {
                val cameraProvider = first as V.f_2
                val cameraX = second as E.y_2

                // The chain is built under the lock on cameraProvider.a. The completer is handed
                // to the listener rather than completed here.
                synchronized(cameraProvider.a) {
                    val shutdownChain = L.d_2.a(cameraProvider.c)
                    val initialize = B0.f0_2(3, cameraX)
                    val initFunction = A8.f_2(4, initialize)
                    val transformExecutor = I3.b_2.e()
                    val initFuture = L.i_2.i(shutdownChain, initFunction, transformExecutor)
                    val callback = V.e_2(completer, cameraX)
                    val callbackExecutor = I3.b_2.e()
                    initFuture.addListener(L.i_2.b_2(initFuture, callback), callbackExecutor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }

            else -> {
                // ab is shared by the update callback and the cancellation listener, which may run
                // on different threads.
                ab = AtomicBoolean(false)
                // The completer's identity hash is stored under the tag key and repeated in the
                // description, so the two can be matched.
                val errors = completer.hashCode()
                val stream = second as H.M0_2.b_2
                // Tags the capture so the matching frame can complete the future.
                stream.b.g.a.put("androidx.camera.video.VideoCapture.streamUpdate", errors)
                val cl = X.C_2(ab, completer, stream)
                // The cancellation listener is in place before cl is attached to the stream.
                completer.addCancellationListener(
                    X.z_2(ab, stream, cl),
                    I3.b_2.e(),
                )
                stream.b.b(cl)
                // For example, a hash of 0x1a2b gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0x1a2b]".
                return String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode(),
                )
            }
        }

    }

    override fun a(bo: S8.b_2.a_2<Any>) {
        val cxt = first as CoroutineContext
        val block = second as Function2<Any, Any, Any>
        val ce: p9.c_2 = app.coroutine.X_2.a
        val ele = g9.z_2.a(
            EmptyCoroutineContext,
            cxt,
            true,
        )
        // A merged context that is ce itself or already has an interceptor is kept; otherwise ce
        // is added.
        var newContext = if ((ele === ce) || (ele[ContinuationInterceptor.Key] != null)) ele else ele.plus(
            ce,
        )
        val coroutine = o9.k<Any>(newContext, bo)
        val handle = o9.d_2(coroutine)
        // Cancelling the subscription cancels the coroutine.
        J8.a_2.g(bo, G8.d_2(1, handle))
        // The coroutine starts only after the cancellation link is installed.
        coroutine.r0(CoroutineStart.DEFAULT, coroutine, block)
    }
}
