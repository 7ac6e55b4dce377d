package app.cards2

import app.analytics2.Analytics
import app.card2.Card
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

    /** The error text a later PIN screen sent back (see ResultListenerAdapter); shown once by onCvvError. */
    var errorMessage: String? = null

    override fun destroy() {
        disposables.dispose()
    }

    /** Loads the card for the screen's header; a failure shows the error view. */
    fun loadCard() {
        val disposable = cardsService.getRepository(cardId).subscribe(
                { card: Card -> view().showCard(card) },
                { e: Throwable ->
                    view().showError(e)
                    Analytics.logException(e, "cards_error", "Failed to load card for view PIN",
                            ServiceError.from(e).details?.toString())
                })
        disposables.add(disposable)
    }

    /** Hides the error and loads the public key and the card again. */
    fun retry() {
        view().hideError()
        loadPublicKey()
        loadCard()
    }

    /** Goes on to the PIN with the entered CVV; ignored until the public key has loaded. */
    fun onContinueClicked(cvv: String) {
        val key = publicKey ?: return
        view().showPinRequest(cardId, cvv, key)
    }

    /** Shows the error a later PIN screen sent back, once; nothing when there is none. */
    fun onCvvError() {
        val message = errorMessage ?: return
        errorMessage = null
        view().setCardId(message)
    }

    fun loadPublicKey() {
        // Clears and hides the PIN and drops the old key, so nothing is shown against a stale key.
        view().showProgress(true)
        view().hideError()
        view().showContent(false)
        publicKey = null
        val disposable = cardPinService.fetchPublicKey(cardId).subscribe(
                { publicKey: CardPinPublicKey ->
                    this.publicKey = publicKey
                    view().showProgress(false)
                    view().showContent(true)
                    // A request queued while the key was loading resumes once, then the queue is
                    // cleared.
                    val pending = pendingCardId
                    if (pending != null) {
                        view().setCardId(pending)
                        pendingCardId = null
                    }
                },
                { e: Throwable ->
                    view().showProgress(false)
                    view().showError(e)
                    Analytics.logException(e, "cards_error",
                            "Failed to fetch public key for view PIN", ServiceError.from(e).details?.toString())
                })
        disposables.add(disposable)
    }
}
