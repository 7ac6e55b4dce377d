package app.features

import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.MessageListView

/**
 * Result half of a features look-up, chosen by [kind]; [target] is the presenter. Kind 6
 * (MessagesPresenter): the repository's toggled-off messaging features, as the reason text of the
 * feature that is off ("" when none is): a reason is shown on the list; either way the list counts
 * as opened.
 */
class FeaturesConsumer(@JvmField val kind: Int, @JvmField val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            6 -> {
                val presenter = target as MessagesPresenter
                val reason = value as? String
                presenter.firstOpen = true
                if (!reason.isNullOrBlank()) {
                    presenter.execute { view -> (view as MessageListView).showError(reason) }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
