/*
 * Checks the enrollment states of a card status's credit and debit tokens against NEEDS_IAV.
 */
package app.remote

import app.payment.tokens.CardTokenStatus
import app.payment.tokens.EnrollmentStatus

import io.reactivex.rxjava3.functions.Predicate
/**
 * Passes card statuses where either token category needs IAV.
 */
object IavRequiredFilter : Predicate<CardTokenStatus> {

    /**
     * A missing category status gives a null state, which never equals NEEDS_IAV, so a card with
     * neither status is rejected.
     */
    override fun test(statusWithCard: CardTokenStatus): Boolean {
        val state = statusWithCard.creditTokenStatus?.state
        val debit = statusWithCard.debitTokenStatus?.state
        return (state == EnrollmentStatus.NEEDS_IAV || debit == EnrollmentStatus.NEEDS_IAV)
    }

}
