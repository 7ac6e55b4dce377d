/*
 * Receives the loaded card for the own-transfer screen, stores it on the presenter, then either
 * starts a transfer or fills the screen. Own transfer is taken only when it is allowed and
 * repay-credit does not apply. Otherwise the view gets the booked credit, the repay-button and
 * special-account flags, and the available limit, and is then dismissed.
 */
package app.cards2

import app.card.display.CardProducts
import app.card.display.creditAccountNumber
import app.card.display.repayCreditAccount
import app.card2.Card
import app.card2.CardInfo
import func.throwing.ThrowingConsumer
import nb.common.config.FeatureFlag
import java.math.BigDecimal

class OwnTransferCardHandler<T>(val presenter: OwnTransferPresenter,
                                val shouldApply: Boolean) : ThrowingConsumer<Any?> {
    override fun accept(data: Any?) {
        val card = data as Card
        presenter.card = card
        // For example, a transferable card with CARD_REPAY_CREDIT on and a repay account found
        // falls through to the amount screen.
        if (presenter.canOwnTransfer(card) && !(presenter.features.isEnabled(FeatureFlag.CARD_REPAY_CREDIT)
                        && repayCreditAccount(presenter.variant.id(), card) != null)) {
            // Only when shouldApply is false does this request a transfer, and that transfer has
            // auto-apply on.
            if (!shouldApply) {
                presenter.requestOwnTransfer(true)
            }
            return
        }
        val balances = card.balances
        val credit: BigDecimal? = balances?.creditBookedBalance?.amount
        val showRepayButton: Boolean = (presenter.features.isEnabled(FeatureFlag.CARD_REPAY_CREDIT)
                && repayCreditAccount(presenter.variant.id(), card) != null)
        // Variant 1 compares the card's credit account against one fixed number, variants 2 and 3
        // always count, and other variants never do.
        val hasSpecialAccount: Boolean = when (presenter.variant.id()) {
            1 -> {
                val productsByCode: Map<String, CardInfo> = CardProducts.productsByCode
                creditAccountNumber(1, card) == "FI0821851800032576"
            }
            2, 3 -> true
            else -> false
        }
        presenter.view().setAmount(credit, showRepayButton, hasSpecialAccount)
        presenter.view().setLimit(
                card.balances?.creditAvailableBalance?.amount,
                presenter.canOwnTransfer(card))
        presenter.view().dismiss()
    }
}
