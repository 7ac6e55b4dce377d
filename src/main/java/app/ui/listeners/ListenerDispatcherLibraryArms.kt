// A member of app.ui.listeners.ListenerDispatcher that R8 merged in from Compose UI graphics (l1: a colour space's
// transfer function, l1.i_2, applied to an l1.p_2), moved out verbatim because it compiles only inside that library.
// No app code uses ListenerDispatcher as that function.
// It also holds the CallbackToFutureAdapter.Resolver arm, which R8 merged in from CameraX video (EncoderImpl's
// ByteBufferInput.fetchData: the completer is handed to the encoder's executor, and "fetchData" labels the future),
// moved out verbatim because it compiles only inside that library; nothing builds ListenerDispatcher as a Resolver.
package app.ui.listeners

import androidx.concurrent.futures.CallbackToFutureAdapter
import fetch.DataFetcher
import func.throwing.ThrowingRunnable

/** The l1.i_2 and Resolver parts of ListenerDispatcher, with the same type/target pair. */
class ListenerDispatcherLibraryArms(@JvmField val type: Int, @JvmField val target: Any) : l1.i_2,
    CallbackToFutureAdapter.Resolver<Any> {

    override fun g(value: Double): Double {
        return l1.e_2.c(target as l1.p_2, value)
    }

    /**
     * The fetch runs on the fetcher's executor; the returned string only labels the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val request = target as DataFetcher.Request
        request.fetcher.executor.execute(ThrowingRunnable(2, request, completer))
        return "fetchData"
    }
}
