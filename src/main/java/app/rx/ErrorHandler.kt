package app.rx

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

/**
 * The error callback of a background load whose failure leaves the screen as it is (e.g. the
 * message list's seen ids and unread counts): the error is only logged.
 */
class ErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w("ErrorHandler", "Background load failed", error)
    }
}
