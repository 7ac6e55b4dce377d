package app.cards.ui2

import app.card2.Card
import app.cards.settings.CardBadgesPresenter
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the balances of the card loaded for the card balances screen (CardBadgesFragment2): a
 * credit card shows its available and booked credit balance, a debit card the balance of its
 * account. A card without either detail shows that no content is available.
 */
class CardBalancesConsumer(private val presenter: CardBadgesPresenter) : Consumer<Card> {
    override fun accept(card: Card) {
        val view = presenter.view()
        val strings = presenter.stringProvider
        val credit = card.getCreditDetails()
        val debit = card.getDebitDetails()
        when {
            credit != null -> view.showBalances(
                strings?.getString(R.string.G_Available),
                strings?.getString(R.string.G_BookedBalance),
                credit.creditAvailableBalance?.amount,
                credit.creditBookedBalance?.amount
            )
            debit != null -> view.showBalances(
                strings?.getString(R.string.G_AvailableBalance),
                null,
                debit.debitAccountBalance?.amount,
                null
            )
            else -> view.showContentUnavailable()
        }
    }
}
