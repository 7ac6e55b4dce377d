package app.failures

import app.analytics2.Analytics
import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter

/**
 * Error half of a look-up that the screen can do without, chosen by [kind]; [target] is the
 * presenter. Kind 3 (MessagesPresenter): the toggled-off messaging features could not be fetched;
 * the list opens as if none were toggled off (as when analytics is off), and the error is logged.
 */
class FailureConsumer(@JvmField val kind: Int, @JvmField val target: Any) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            3 -> {
                val presenter = target as MessagesPresenter
                presenter.firstOpen = true
                Analytics.logError("conversation_error", "failed to get toggled off features", error)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
