package app.events

import jalnevik.validation.MessagesPresenter
import mvp.BaseView
import mvp.ViewEventBus

/**
 * A bus event handed on to the presenter's view, chosen by [kind]; [target] is the presenter and
 * [event] what was posted. Kind 1 (MessagesPresenter.onMessageEvent): a conversation changed (a
 * message was sent or failed), so once the list is on screen it is fetched again.
 */
class EventViewAction(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val event: Any?,
) : ViewEventBus.ViewEventListener {

    override fun onAttached(view: BaseView) {
        when (kind) {
            1 -> {
                val presenter = target as MessagesPresenter
                presenter.reload = true
                presenter.loadMessages()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
