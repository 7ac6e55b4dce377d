package app.cards3

import app.card2.Card
import mvp.BaseView

/**
 * Loading contract for a card. Both showCard and showError accept null.
 */
interface CardPinLoader : BaseView {
    fun showLoadingIndicator()

    fun showError(e: Throwable?)

    fun setLoading(isLoading: Boolean)

    fun showCard(card: Card?)

    /** Shows the overview of all the customer's cards. */
    fun showOverview()

    /** Opens the product page of [product]. */
    fun openProductDetails(product: Card)
}
