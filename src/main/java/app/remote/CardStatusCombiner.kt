/*
 * Combines a card's debit and credit token statuses into one CardTokenStatus, as the combiner of
 * an RxJava zip.
 */
package app.remote

import app.googlepay.GooglePayTokenRefIds

import app.payment.tokens.CardTokenStatus

import io.reactivex.rxjava3.functions.BiFunction
class CardStatusCombiner constructor(private val cardId: String, private val tokenRefs: GooglePayTokenRefIds) : BiFunction<CardTokenStatus.CategoryTokenStatus, CardTokenStatus.CategoryTokenStatus, CardTokenStatus> {

    /**
     * A new status is built on each call from the card id and the payment network of its token
     * refs, and debit is added before credit.
     */
    override fun apply(debit: CardTokenStatus.CategoryTokenStatus, credit: CardTokenStatus.CategoryTokenStatus) = CardTokenStatus(cardId, tokenRefs.paymentNetwork).run {
        addTokenStatus(debit)
        addTokenStatus(credit)
        this
    }

}
