/*
 * Shows one offer as a small banner with a message, an optional call-to-action link and a dismiss
 * button, and carries out the navigation its presenter asks for. createPresenter builds that
 * presenter from resolved services; it handles binding and CTA choices, while this view inflates
 * the layout, wires the clicks and binds the offer on each attach. The view fields are nulled on
 * detach or by clearViews, so every access to them uses a safe call. Dismissal and bottom-tab
 * switches are passed out through listeners the factory sets.
 */
package app.offer.fullpage

import presenter.injectLazy
import presenter.resolveDefault
import mvp.Presenter
import app.failure.FailureCallback
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.features.FeatureFlags
import app.display.CtaCategoryRef
import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.navigation2.OfferCtaPresenter
import app.navigation2.openEditContactInfo
import app.navigation2.openLinkedOfferFragment
import app.navigation2.openOfferPage
import app.navigation2.openOfferWithSavingsSso
import app.navigation2.openOtherBankPayment
import app.navigation2.openProduct
import app.navigation2.openProductCategory
import app.navigation2.openWebApp
import app.navigation2.showAccountsAndCards
import app.navigation2.showInfoDialog
import app.navigation2.showLoans
import app.navigation2.showLoansFragmentSafely
import app.navigation2.showTinkConsent
import app.navigation2.showVariantDialog
import app.navigation2.showWebAppFragmentDirect
import app.navigation2.launchOnboarding
import app.navigation2.openSwishSettings
import app.navigation2.callPhoneNumber
import app.navigation2.startFlowCoordinator
import app.navigation2.showWebAppFragment
import app.session2.UrlBuilder
import app.ui.util.ErrorMessages
import jalnoRex.OfferTracker
import jalnoRex.OfferWidgetPresenter
import app.altetec.AnalyticsTracker
import faq.model.common.uitoolkit.R
import nb.features.offer.R as AppResources
import com.cydalia.ncc.R as NccResources
import products.ProductCategory
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import androidx.fragment.app.Fragment

class OfferBannerView(
  private val activity: FragmentActivity,
  private val offer: Displayable,
) : MvpFrameLayout<OfferBannerContract, Presenter<OfferBannerContract>>(activity), OfferBannerContract, FailureCallback {
  /**
   * Read only through the featureManager getter further down, which takes its value on each use.
   */
  private val featureManagerLazy = injectLazy<FeatureFlags>()

  private var messageView: TextView? = null

  private var contentLinkView: TextView? = null

  private var dismissButton: ImageView? = null

  private var dismissListener: (() -> Unit)? = null

  fun setDismissListener(listener: () -> Unit) {
    dismissListener = listener
  }

  /**
   * The same OfferTracker goes to the widget presenter and to its CTA presenter, so both record to
   * one tracker.
   */
  override fun createPresenter(): Presenter<OfferBannerContract> {
    val offerTracker: OfferTracker = resolveDefault()
    return OfferWidgetPresenter(
      offerService = resolveDefault(),
      analytics = offerTracker,
      offer = offer,
      handleOne2OneCTA = OfferCtaPresenter(
        catalogService = resolveDefault(),
        tokenExchangeService = resolveDefault(),
        analytics = offerTracker,
        urlEnhancer = UrlBuilder(variant = resolveDefault()),
        features = featureManager,
        variant = resolveDefault(),
        configManager = resolveDefault(),
        savingsLauncher = resolveDefault(),
      ),
    )
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // With children already present from an earlier attach, the existing tree is reused. Otherwise
    // View.inflate with this as root adds the layout as children and returns this, so both
    // branches search the same tree.
    val view = if (childCount == 0) View.inflate(context, AppResources.layout.offer_banner_frame, this) else this
    messageView = view.findViewById<TextView>(AppResources.id.message)
    contentLinkView = view.findViewById<TextView>(AppResources.id.content_link)
    dismissButton = view.findViewById(AppResources.id.dismiss_button)
    dismissButton?.setOnClickListener { dismissListener?.invoke() }

    // The cast holds because createPresenter only ever returns an OfferWidgetPresenter. A tap
    // anywhere on the banner opens the offer through the presenter's view and records a teaser
    // impression.
    view.setOnClickListener {
      val widgetPresenter = presenter as OfferWidgetPresenter
      widgetPresenter.view.openOffer(widgetPresenter.offer)
      widgetPresenter.analytics.trackTeaserImpression(widgetPresenter.offer)
    }

    // Both One2OneOffer kinds run the presenter's CTA handling. Any other offer type only records
    // the impression.
    contentLinkView?.setOnClickListener {
      val widgetPresenter = presenter as OfferWidgetPresenter
      val currentOffer = widgetPresenter.offer
      if (currentOffer is One2OneOffer) {
        widgetPresenter.handleOneToOneCta()
      } else if (currentOffer is One2OneOffer2) {
        widgetPresenter.handleOneToOneCta()
      }
      widgetPresenter.analytics.trackTeaserImpression(widgetPresenter.offer)
    }

    // If the button is missing or its parent is not a View, viewParent is null and no touch
    // delegate is set.
    val parent = dismissButton?.parent
    val viewParent = parent as? View
    val size = context.resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_medium)

    // Widens the dismiss button's touch area by the medium padding on every side.
    viewParent?.post {
      // Posting defers reading the button's hit rect to a later turn of the main thread's queue.
      val hitRect = Rect()
      dismissButton?.getHitRect(hitRect)
      // Example: a 48 by 48 button at left 100, top 20 with a 16 pixel padding gives a rect from
      // 84,4 to 164,84.
      hitRect.left -= size
      hitRect.top -= size
      hitRect.right += size
      hitRect.bottom += size

      // A parent holds one delegate, so this replaces any delegate set earlier on the same parent.
      viewParent?.touchDelegate = TouchDelegate(hitRect, dismissButton)
    }
    // This runs on every attach, so re-attaching the same view binds again and records another
    // impression.
    val widgetPresenter = presenter as OfferWidgetPresenter
    widgetPresenter.view.bindOffer(widgetPresenter.offer)
    widgetPresenter.analytics.trackTeaserImpression(widgetPresenter.offer)
  }

  /**
   * Releases the views and keeps the listener without invoking it. Only clearViews notifies dismissal.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    contentLinkView = null
    dismissButton = null
    messageView = null
  }

  override fun clearViews() {
    contentLinkView = null
    dismissButton = null
    messageView = null
    // The listener runs after the views are dropped and is then cleared, so a second clearViews
    // does not notify again.
    dismissListener?.invoke()
    dismissListener = null
  }

  /**
   * Only One2OneOffer and One2OneOffer2 are bound. Any other Displayable leaves the views
   * untouched. The two branches match field for field.
   */
  override fun bindOffer(one2OneOffer: Displayable) {
    if (one2OneOffer is One2OneOffer) {
      messageView?.text = one2OneOffer.title
      // The dismiss button is shown only for enabled offers.
      dismissButton?.visibility = if (one2OneOffer.isEnabled) View.VISIBLE else View.GONE
      if (one2OneOffer.subtitle != null) {
        contentLinkView?.text = one2OneOffer.subtitle
        contentLinkView?.visibility = View.VISIBLE
        // The CTA kind goes into the link's tag only when a status exists. When there is no
        // subtitle, the link is hidden and its tag is left as it was.
        if (one2OneOffer.status != null) {
          contentLinkView?.tag = one2OneOffer.status?.ctaType?.kind
        }
      } else {
        contentLinkView?.visibility = View.GONE
      }
    } else if (one2OneOffer is One2OneOffer2) {
      messageView?.text = one2OneOffer.title
      dismissButton?.visibility = if (one2OneOffer.isEnabled) View.VISIBLE else View.GONE
      if (one2OneOffer.subtitle != null) {
        contentLinkView?.text = one2OneOffer.subtitle
        contentLinkView?.visibility = View.VISIBLE
        if (one2OneOffer.status != null) {
          contentLinkView?.tag = one2OneOffer.status?.ctaType?.kind
        }
      } else {
        contentLinkView?.visibility = View.GONE
      }
    }
  }

  /** Hides the banner once the reaction to its offer has been posted. */
  override fun hide() {
    visibility = View.GONE
  }

  override fun openEInvoice() = activity.showVariantDialog()

  override fun openOtherBanks() = activity.showTinkConsent()

  override fun openAccountsCards() = activity.showAccountsAndCards()

  override fun openPis() = activity.openOtherBankPayment(featureManager)

  /**
   * The analytics tracker is resolved at call time and opens the support screen on the activity's
   * fragment manager.
   */
  override fun openDashboard() {
    resolveDefault<AnalyticsTracker>().openSupportFragment(activity.supportFragmentManager, false)
  }

  override fun openInsights() {
    // Asks the host to switch to bottom tab 1. Nothing happens if no tab listener was set.
    bottomTabChangeListener?.invoke(1)
  }

  override fun dialNumber(phoneNumber: String) = activity.callPhoneNumber(phoneNumber)

  override fun openBookAMeeting() = activity.showInfoDialog()

  override fun openProfile() {
    // Same as openInsights, but for bottom tab 4.
    bottomTabChangeListener?.invoke(4)
  }

  override fun openCategory(productCategory: ProductCategory) =
    activity.openProductCategory(productCategory)

  override fun openCreateBudget() = activity.startFlowCoordinator()

  override fun openLoansOverview() = activity.showLoans()

  /**
   * An unrecognised CTA is ignored without feedback.
   */
  override fun onUnknownCta() {}

  override fun openInternalUrl(url: String) =
    activity.showWebAppFragment(url)

  /**
   * If the URL cannot be opened, the error snackbar appears on this banner.
   */
  override fun openExternalUrl(url: String) =
    app.offers.UrlOpener.openUrl(activity, url) {
      showError()
    }

  override fun openInAppWebView(url: String) =
    activity.openWebApp(url)

  override fun openNova() = activity.launchOnboarding()

  override fun openNativeProductStore(url: String) =
    activity.showWebAppFragmentDirect(url)

  override fun openOffer(offer: Displayable) =
    activity.openOfferPage(offer, featureManager, true)

  override fun openFlow(
    intentToBeUsed: Class<*>,
    one2OneOffer: Displayable,
  ) = activity.openOfferWithSavingsSso(intentToBeUsed, one2OneOffer, false)

  override fun openNativeView(
    fragmentClass: Class<out Fragment>,
    internalLink: CtaCategoryRef,
    offer: Displayable,
  ) = activity.openLinkedOfferFragment(fragmentClass, internalLink, offer) { view ->
    showError()
  }

  /** A failed offer request: shown as the error snackbar, as every other failure of this view. */
  override fun onFailure() = showError()

  /**
   * Builds the snackbar on this view each time, with the localized default error text in the error
   * style.
   */
  fun showError() {
    val snackbar = com.cydalia.ncc.SnackbarBuilder(this, 0)
    snackbar.setErrorStyle()
    snackbar.message = ErrorMessages.getLocalizedError(R.string.error_default, context, null)
    snackbar.show()
  }

  override fun openLoanConversion() {
    // Shows the error snackbar if the loans screen cannot be shown.
    activity.showLoansFragmentSafely() { showError() }
  }

  override fun openActivity(intentToBeUsed: Class<*>) =
    activity.openEditContactInfo(intentToBeUsed)

  /**
   * Creating the presenter and the PIS and offer-page navigations all read the flags through this
   * getter.
   */
  private val featureManager
    get() = featureManagerLazy.value

  override fun openProduct(productId: String) = activity.openProduct(productId)

  /**
   * Set by the factory before the view is used. openInsights sends 1 and openProfile sends 4.
   */
  private var bottomTabChangeListener: ((Int) -> Unit)? = null

  fun setBottomTabChangeListener(listener: (Int) -> Unit) {
    bottomTabChangeListener = listener
  }

  override fun openSwishSettings() = activity.openSwishSettings()
}
