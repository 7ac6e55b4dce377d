package app.auth.login

import app.googlepay.GooglePayTokenRefIds
import app.payment.tokens.CardTokenStatus
import app.payment.tokens.TapAndPayClients
import app.remote.GooglePayInteractor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the token references of card [cardId] into the card's token status, read from the
 * tap-and-pay service through [tokenStatus].
 */
class TokenExchangeObserver(
    private val interactor: GooglePayInteractor,
    private val cardId: String,
    private val tokenStatus: TapAndPayClients
) : Function<Any, Single<CardTokenStatus>> {

    override fun apply(tokenRefs: Any): Single<CardTokenStatus> =
        GooglePayInteractor.zipCardStatus(interactor, cardId, tokenStatus, tokenRefs as GooglePayTokenRefIds)
}
