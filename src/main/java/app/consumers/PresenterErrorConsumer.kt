package app.consumers

import app.handlers.ProductPresenter

/**
 * Error side of a presenter's load; kind selects the presenter. Kind 1: the nickname screen's
 * product load failed, so its view shows the error state.
 */
class PresenterErrorConsumer(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            else -> (target as ProductPresenter).view().showError()
        }
    }
}
