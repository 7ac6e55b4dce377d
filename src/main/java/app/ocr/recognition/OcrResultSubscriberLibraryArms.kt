// A member of app.ocr.recognition.OcrResultSubscriber that R8 merged in from kotlinx-coroutines-rx3's internals (the
// subscribe callback that runs a suspend block for an Rx emitter in a merged coroutine context and cancels it on
// disposal; g9/o9/J8/G8/P8 are coroutines and RxJava classes), moved out verbatim, as an extension of the hub, because
// it compiles only inside that library. No app code calls it.
package app.ocr.recognition

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

// Runs the stored coroutine block for the emitter and cancels it when the emitter is disposed.
fun OcrResultSubscriber.subscribeSingle(emitter: P8.c_2.a_2) {
    val context: CoroutineContext =
        g9.z_2.a(EmptyCoroutineContext, subscriber as CoroutineContext, true)
    val defaultDispatcher = Dispatchers.Default
    // A dispatcher is added only when the merged context has no ContinuationInterceptor, so a
    // context that already names one keeps it.
    val coroutineContext: CoroutineContext =
        if (context !== defaultDispatcher && context[ContinuationInterceptor.Key] == null) context.plus(defaultDispatcher) else context
    val coroutine = o9.h_2(coroutineContext, emitter)
    val cancellable = o9.d_2(coroutine)
    // The cancel hook is attached before the coroutine starts, so a disposal that arrives
    // while the block runs can still cancel it.
    J8.a_2.g(emitter, G8.d_2(1, cancellable))
    // Here presenter holds the suspend block to run and subscriber holds its context, unlike
    // their roles in a().
    coroutine.start(CoroutineStart.DEFAULT, coroutine, presenter as suspend CoroutineScope.() -> Any)
}
