/*
 * Declares the view calls for a PIN request screen. showPinRequest takes the card id, CVV and
 * public key, the same inputs CardViewPinFragment uses for encrypted PINs.
 */
package app.cards3

import app.card2.Card
import app.card2.CardPinPublicKey
import mvp.BaseView

interface CardPinCallbacks : BaseView {
    fun showError(e: Throwable?)

    fun setCardId(cardId: String?)

    fun showPinRequest(cardId: String, cvv: String, publicKey: CardPinPublicKey)

    fun setButtonEnabled(enabled: Boolean)

    fun showProgress(show: Boolean)

    fun hideError()

    fun showContent(show: Boolean)

    fun showCard(card: Card?)
}
