package presenteractions

import app.cards2.CardBlockPresenter
import io.reactivex.rxjava3.functions.Action

/**
 * Runs when a card block request has ended, whatever its outcome. Kind 1 hands the screen from the
 * progress back to the content, as CardBlockPresenter.blockCard does; the view may already be gone.
 */
class PresenterAction(private val presenter: CardBlockPresenter, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            1 -> if (presenter.isViewAttached) presenter.view().showContent()
        }
    }
}
