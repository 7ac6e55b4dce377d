/*
 * Maps a card's credit and debit token status to an enrollment dialog action. When both sides
 * report NOT_FOUND it wraps a CardDialogAction; otherwise it picks one side and wraps an
 * EnrollDialogAction with the message for that side.
 */
package googlepay

import I8.g_2
import cards.CardType
import app.callbacks.MultiCallback as CardDialogAction
import faq.model.common.uitoolkit.R
import app.payment.tokens.CardTokenStatus
import app.payment.tokens.EnrollmentStatus

class EnrollmentStatusMapper(val deps: EnrollmentDeps) : g_2<CardTokenStatus, Any> {

    override fun apply_2(token: CardTokenStatus): Any {
        val creditToken = token.creditTokenStatus
        val debitToken = token.debitTokenStatus

        val cardSide: CardType

        // Neither side is enrolled
        if (creditToken?.state == EnrollmentStatus.NOT_FOUND && debitToken?.state == EnrollmentStatus.NOT_FOUND) {
            return S8.b_2(CardDialogAction(6, deps)).n(E8.b_2.a())
        } else if (debitToken?.state != EnrollmentStatus.NOT_FOUND) {
            cardSide = CardType.CREDIT
        } else {
            cardSide = CardType.DEBIT
        }

        // Combo card, pick the side to enroll
        val messageRes = when (cardSide) {
            CardType.CREDIT -> R.string.GooglePay_Enrolling_Combo_Credit_Category_Message
            CardType.DEBIT -> R.string.GooglePay_Enrolling_Combo_Debit_Category_Message
            CardType.COMBINED -> throw IllegalArgumentException("Combo card should have either side enrolled by now.")
            else -> throw IllegalArgumentException("card must be initialized.")
        }

        return S8.b_2(EnrollDialogAction(deps, messageRes, cardSide)).n(E8.b_2.a())
    }

}
