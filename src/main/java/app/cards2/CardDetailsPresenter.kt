package app.cards2

import G8.a_2
import app.analytics2.Analytics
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

  fun onPinReceived(pin: String) {
    // The pin is stored before the view reveals it, so it is set once visible.
    this.pin = pin
    view.showProgress(false)
    view.showContent(true)
    view.announcePin(pin)
  }
}
