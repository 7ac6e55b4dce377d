/*
 * Maps one entry of card id to token references onto that card's combined token status. It
 * delegates to GooglePayInteractor.zipCardStatus and passes the entry's key as the card id.
 */
package app.remote

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.googlepay.GooglePayTokenRefIds

import app.payment.tokens.CardTokenStatus
import app.payment.tokens.TapAndPayClients

class TokenEntryMapper constructor(private val interactor: GooglePayInteractor, private val tokenStatus: TapAndPayClients) : Function<Map.Entry<String, GooglePayTokenRefIds>, Single<CardTokenStatus>> {

    /**
     * zipCardStatus throws NoWhenBranchMatchedException for payment networks other than Mastercard
     * or Visa.
     */
    override fun apply(it: Map.Entry<String, GooglePayTokenRefIds>): Single<CardTokenStatus> {
        return GooglePayInteractor.zipCardStatus(interactor, it.key, tokenStatus, it.value)
    }

}
