/*
 * Continues the PIN flow once the card's expiration arrives. accept turns the expiration into a
 * yyMM string and fetches card details with the stored card id, new PIN and public key. The result
 * is observed on the main thread, success goes to MultiModeCallbackHandler and failure to
 * CardPinReloadErrorHandler.
 */
package app.cards2

import app.card2.CardExpiration
import app.card2.CardPinPublicKey
import app.dispatch2.MultiModeCallbackHandler
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn as ScheduledSingle
import func.throwing.ThrowingConsumer
import scheduler.UiSchedulers
import java.security.NoSuchAlgorithmException
import java.time.format.DateTimeFormatter

/**
 * The presenter form of the four slots; accept() works only with it. (The device-data SDK's form over
 * its message pools is in CardPinFetcherLibraryArms.kt.)
 */
class CardPinFetcher : ThrowingConsumer<Any?> {
    /**
     * The slots are untyped. accept casts first to CardDetailsPresenter, second and third to
     * String? and fourth to CardPinPublicKey?, so the constructor's order must hold.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(presenter: CardDetailsPresenter, cardId: String?, newPin: String?,
                publicKey: CardPinPublicKey?) {
        first = presenter
        second = cardId
        third = newPin
        fourth = publicKey
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun accept(data: Any?) {
        val expiration: CardExpiration = data as CardExpiration
        val presenter: CardDetailsPresenter = first as CardDetailsPresenter
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyMM")
        val expiryDate: String = expiration.date.format(formatter)
        val newPin = third as String?
        val publicKey = fourth as CardPinPublicKey?
        val request = presenter.cardPinService.fetchCardDetails(second as String?, expiryDate, newPin, publicKey)
        val disposable = ScheduledSingle(request, UiSchedulers.mainThread())
                .subscribe(MultiModeCallbackHandler(10, presenter), CardPinReloadErrorHandler<Any?>(presenter))
        // Adding the subscription to the presenter's bag ties the request's lifetime to that bag.
        presenter.disposables.add(disposable)
    }
}
