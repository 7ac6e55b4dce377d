package app.presenteractions

import mvp.BaseView
import mvp.ViewEventBus
import nb.features.messages.view.MessageListView

/**
 * Shows a request in progress on the presenter's view, chosen by [kind]; [target] is the
 * presenter. Kind 3 (MessagesPresenter): a search or a load of the message list started, so the
 * list shows its loading state (ResultConsumer kind 7 or ErrorConsumer kind 2 hide it again).
 */
class ProgressViewAction(@JvmField val kind: Int, @JvmField val target: Any) : ViewEventBus.ViewEventListener {

    override fun onAttached(view: BaseView) {
        when (kind) {
            3 -> (view as MessageListView).showLoading()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
