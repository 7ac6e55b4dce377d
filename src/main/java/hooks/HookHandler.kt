package hooks

import faq.model.common.uitoolkit.NbUiToolkitApplication
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import java.net.SocketException

/**
 * Handler of the errors RxJava cannot deliver, picked by [kind]:
 * 2 keeps the app alive: a network failure or an interruption that arrives after its subscriber
 * went away is dropped, any other error is reported as non-fatal; every other kind hands the
 * error to the thread's uncaught-exception handler, as RxJava does without a handler.
 */
class HookHandler(private val kind: Int) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val error = if (t is UndeliverableException && t.cause != null) t.cause!! else t
        if (kind != 2) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
            return
        }
        if (error is IOException || error is SocketException || error is InterruptedException) {
            return
        }
        NbUiToolkitApplication.instance?.reportError(error)
    }
}
