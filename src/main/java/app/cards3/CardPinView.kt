/*
 * Declares the calls a card PIN screen receives. CardViewPinFragment implements every one, to
 * mask, announce or show the PIN and report its errors.
 */
package app.cards3

import app.card2.Card
import mvp.BaseView

interface CardPinView : BaseView {
    fun showMaskedPin()

    fun showError(e: Throwable?)

    fun showCvvError(error: Throwable)

    fun showCard(card: Card)

    fun announcePin(pin: String)

    fun showProgress(show: Boolean)

    fun hideError()

    fun showContent(show: Boolean)

    /** Leaves the PIN screen. */
    fun close()
}
