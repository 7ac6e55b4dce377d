package app.cards2

import app.analytics2.Analytics
import app.card2.CardPinPublicKey
import app.cards3.CardPinCallbacks
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import app.presenter.BasePresenter
import app.rx.DisposableBag
import nb.common.networking.rest.ServiceError

class CardPinPresenter(val cardPinService: CryptoProvider,
                       val cardsService: ServiceLocator) : BasePresenter<CardPinCallbacks>() {
    lateinit var cardId: String
    var publicKey: CardPinPublicKey? = null
    var pendingCardId: String? = null
    val disposables = DisposableBag()

    override fun destroy() {
        disposables.dispose()
    }

    fun loadPublicKey() {
        // Clears and hides the PIN and drops the old key, so nothing is shown against a stale key.
        view().setLoading(true)
        view().clearPin()
        view().setPinVisible(false)
        publicKey = null
        val disposable = cardPinService.fetchPublicKey(cardId).subscribe(
                { publicKey: CardPinPublicKey ->
                    this.publicKey = publicKey
                    view().setLoading(false)
                    view().setPinVisible(true)
                    // A request queued while the key was loading resumes once, then the queue is
                    // cleared.
                    val pending = pendingCardId
                    if (pending != null) {
                        view().resumeRequest(pending)
                        pendingCardId = null
                    }
                },
                { e: Throwable ->
                    view().setLoading(false)
                    view().showError(e)
                    Analytics.logException(e, "cards_error",
                            "Failed to fetch public key for view PIN", ServiceError.from(e).details())
                })
        disposables.add(disposable)
    }
}
