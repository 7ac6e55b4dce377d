package app.cards2

import app.card2.CardExpiration
import app.card2.CardPinPublicKey
import app.dispatch2.MultiModeCallbackHandler
import reactive.ObserveOnTask as ScheduledSingle
import app.security.MessagePool
import app.security.ResponsePool
import func.throwing.ThrowingConsumer
import scheduler.UiSchedulers
import java.security.NoSuchAlgorithmException
import java.time.format.DateTimeFormatter

/**
 * Both constructors fill the same four slots; accept() works only with the presenter form.
 */
class CardPinFetcher : ThrowingConsumer<Any?> {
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

    constructor(upMessagesPool: MessagePool, upMessagesPoolV2: MessagePool, responsesPool: ResponsePool,
                responsesPoolV2: ResponsePool) {
        first = upMessagesPool
        second = upMessagesPoolV2
        third = responsesPool
        fourth = responsesPoolV2
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun accept(data: Any?) {
        val expiration: CardExpiration = data as CardExpiration
        val presenter: CardDetailsPresenter = first as CardDetailsPresenter
        // yyMM gives two-digit year then two-digit month, four characters in all.
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyMM")
        val expiryDate: String = expiration.date.format(formatter)
        val newPin = third as String?
        val publicKey = fourth as CardPinPublicKey?
        val request = presenter.cardPinService.fetchCardDetails(second as String?, expiryDate, newPin, publicKey)
        // Results arrive on the main thread; the presenter tracks the subscription for disposal.
        val disposable = ScheduledSingle(request, UiSchedulers.mainThread())
                .subscribe(MultiModeCallbackHandler(10, presenter), CardPinReloadErrorHandler<Any?>(presenter))
        presenter.disposables.add(disposable)
    }
}
