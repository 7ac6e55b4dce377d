package app.cards2

import adapter.ItemException
import app.card2.Card
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Consumer

/**
 * The card behind the card property list has loaded (the card asked for as [cardId]): its detail
 * rows replace the list - the masked card number and, when the card names one, the cardholder.
 */
class CardDetailsConsumer(
    private val presenter: CardLoadPresenter,
    val cardId: String,
) : Consumer<Card> {

    override fun accept(card: Card) {
        val items = ArrayList<Any?>()
        items.add(ItemException(card.maskedCardNumber, R.string.G_CardNumber, null))
        card.cardholderName?.let { items.add(ItemException(it, R.string.G_Name, null)) }
        presenter.view().showItems(items)
    }
}
