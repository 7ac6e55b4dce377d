package app.offer.fullpage

import mvp.BaseView
import app.display.Displayable
import app.navigation2.OfferCtaPresenter

/**
 * Adds the banner's binding and teardown to the CTA navigation callbacks.
 */
interface OfferBannerContract : BaseView, OfferCtaPresenter.OfferCtaView {

  /**
   * Drops view references and signals dismissal.
   */
  fun clearViews()

  fun bindOffer(one2OneOffer: Displayable)

  /** Hides the banner once the reaction to its offer has been posted. */
  fun hide()
}
