package app.cards2

import G8.a_2
import app.analytics2.Analytics
import app.card2.Card
import app.card2.CardPinPublicKey
import app.crypto.CardPinService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.time.format.DateTimeFormatter
import org.koin.java.KoinJavaComponent
import app.analytics2.InteractionEvent.ComponentType
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import app.cards3.CardPinView
import app.common.features.FeatureFlags
import mvp.BasePresenter
import nb.common.config.AppVariant

class CardDetailsPresenter(cardsService: ServiceLocator, cardPinService: CryptoProvider, variant: AppVariant, features: FeatureFlags) : BasePresenter<CardPinView>() {
  val cardsService: ServiceLocator = cardsService
  val cardPinService: CryptoProvider = cardPinService
  val variant: AppVariant = variant
  val features: FeatureFlags = features
  val disposables: a_2 = a_2()
  var pin: String? = null

  /** The card-PIN endpoints, resolved from Koin when a PIN is first fetched. */
  val pinService: CardPinService by lazy { KoinJavaComponent.get(CardPinService::class.java) }

  override fun destroy() {
    disposables.e()
  }

  fun showError(t: Throwable) {
    // Kind 2 only shows a retry error; pin visibility and loading are left unchanged.
    // The retry error goes back to the screen that opened this one (CardPinView.showCvvError).
    if (variant.kind() == 2) {
      view.showCvvError(t)
    } else {
      view.showError(t)
      view.showMaskedPin()
      view.showProgress(false)
    }
  }

  /**
   * With touch exploration the PIN is read out on a tap instead of shown while held; before it
   * has loaded there is nothing to read, but the tap is still tracked, as the press is.
   */
  fun onTapToShowClicked() {
    pin?.let { view.announcePin(it) }
    Analytics.trackInteraction("view-card-pin", ComponentType.BUTTON, null)
  }

  /** Fetches the PIN of [cardId] by the card's PIN reference (its PAN id). */
  fun fetchPin(cardId: String, reference: String) {
    disposables.add(
      pinService.getPin(reference)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ pin -> onPinLoaded(cardId, pin) }) { showError(it) },
    )
  }

  /**
   * The version 2 flow: the PIN comes sealed for the CVV the user entered, the card's expiry
   * (yyMM) and the card's PIN public key.
   */
  fun fetchEncryptedPin(cardId: String, cvv: String, publicKey: CardPinPublicKey, card: Card) {
    val expiration = card.expiration
    if (expiration == null) {
      showError(IllegalStateException("The card has no expiry date"))
      return
    }
    val expiryDate = expiration.date.format(DateTimeFormatter.ofPattern("yyMM"))
    disposables.add(
      cardPinService.fetchCardDetails(cardId, expiryDate, cvv, publicKey)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ pin -> onPinReceived(pin) }) { showError(it) },
    )
  }

  /** A PIN fetched for [cardId] is shown like any other received PIN. */
  fun onPinLoaded(cardId: String, pin: String) {
    onPinReceived(pin)
  }

  /** Back forgets the PIN and masks it before the screen closes. */
  fun onBackPressed() {
    pin = null
    view.showMaskedPin()
    view.close()
  }

  fun onPinReceived(pin: String) {
    // The pin is stored before the view reveals it, so it is set once visible.
    this.pin = pin
    view.showProgress(false)
    view.showContent(true)
    view.announcePin(pin)
  }
}
