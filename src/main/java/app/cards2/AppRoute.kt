package app.cards2

import app.card2.Card
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier
import nb.common.networking.rest.PatchOperation

/**
 * The block request of [CardBlockPresenter.blockCard]: the status patch is sent for the presenter's
 * card when the chain is subscribed, and the updated card is the result.
 */
class AppRoute(val presenter: CardBlockPresenter, val request: PatchOperation) : Supplier<SingleSource<Card>> {
    override fun get(): SingleSource<Card> = presenter.cardsService.createCall(request, presenter.cardId)
}
