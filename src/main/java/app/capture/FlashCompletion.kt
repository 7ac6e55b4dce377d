package app.capture

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Completes the "on-screen flash UI applied" future once the flash UI is shown. */
class FlashCompletion(val completer: CallbackToFutureAdapter.Completer<Any?>) {

    /** Called when the screen flash UI has been applied. */
    fun onApplied() {
        completer.set(null)
    }
}
