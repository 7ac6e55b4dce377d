package cardaccounts

import app.card.display.repayCreditAccount
import app.card2.Card

/**
 * The recipient data of a credit card repayment transfer (welleza ActionFunction kind 4 fills the
 * transfer's account and reference from here). No market-specific repayment accounts exist in the
 * app's models, so both come from the card itself: the account is the card's own credit account
 * (as [repayCreditAccount] finds it) and the reference is the invoice reference number the card's
 * credit details carry. [market] is taken for the callers' form.
 */
object AccountListError {

    /** The account the repayment goes to; null when the card has no credit account number. */
    @JvmStatic
    fun codeFor(market: Int, card: Card): String? = repayCreditAccount(market, card)

    /** The payment reference of the repayment: the card invoice's reference number, or "" when none. */
    @JvmStatic
    fun locationFor(market: Int, card: Card): String =
        card.getCreditDetails()?.invoice?.referenceNumber.orEmpty()
}
