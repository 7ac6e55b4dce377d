package app.actions3

import app.bralano.BralaNoPresenter

/**
 * Error side of a presenter's subscription; kind selects the presenter. Kind 4: the chat status
 * request of [BralaNoPresenter] failed, so the options show without a message, as its other
 * status request does on failure.
 */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            else -> {
                val presenter = target as BralaNoPresenter
                presenter.requireView().showChatOptions(null, true, false, false, true)
                presenter.requireView().showTitle(null)
            }
        }
    }
}
