package app.runnables

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.capture.CheckedCallback

/**
 * Runs on the camera executor and answers [completer] with whether the metering-repeating surface
 * of the [CheckedCallback] target is attached. kind is the branch number its callers pass (2).
 */
class CallbackRunnable(
    val kind: Int,
    val target: Any,
    val completer: CallbackToFutureAdapter.Completer<Any?>
) : Runnable {
    override fun run() {
        completer.set((target as CheckedCallback).meteringRepeatingAttached)
    }
}
