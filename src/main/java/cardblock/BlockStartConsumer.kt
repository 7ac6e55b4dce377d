package cardblock

import app.cards2.CardBlockPresenter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs when a card block request is subscribed: the progress indicator goes on, as in
 * CardBlockPresenter.blockCard, until the request's finish action gives way to the content.
 */
class BlockStartConsumer(private val presenter: CardBlockPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.view().setLoading(true)
    }
}
