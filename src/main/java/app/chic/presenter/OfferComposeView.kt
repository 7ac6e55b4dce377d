/*
 * Shows one offer card through a ComposeView inside this FrameLayout and acts as the offer's
 * OfferCtaPresenter.OfferCtaView. Each call-to-action callback turns into a navigation call on the
 * host activity. A few callbacks instead go to listeners the host sets: the insights and profile
 * callbacks go to the bottom-tab listener, and the dismiss listener is handed to the card. The
 * view model comes from the activity's view-model store. The init block gives it the offer and
 * records an impression before any content is composed.
 */
package app.chic.presenter

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.actions.OneArgActionDispatcher
import app.base.ComposeCompositionStrategy
import app.common.features.FeatureFlags
import app.display.CtaCategoryRef
import app.display.Displayable
import app.navigation2.OfferCtaPresenter
import app.navigation2.callPhoneNumber
import app.navigation2.showAccountsAndCards
import app.navigation2.openEditContactInfo
import app.navigation2.startFlowCoordinator
import app.navigation2.openOfferPage
import app.navigation2.openLinkedOfferFragment
import app.navigation2.showLoansFragmentSafely
import app.navigation2.showInfoDialog
import app.navigation2.showWebAppFragment
import app.navigation2.showWebAppFragmentDirect
import app.navigation2.openWebApp
import app.navigation2.openProduct
import app.navigation2.openProductCategory
import app.navigation2.showLoans
import app.navigation2.openOtherBankPayment
import app.navigation2.showTinkConsent
import app.navigation2.openOfferWithSavingsSso
import app.navigation2.openSwishSettings
import app.navigation2.showVariantDialog
import app.navigation2.launchOnboarding
import app.offers.UrlOpener
import androidx.fragment.app.Fragment
import app.altetec.AnalyticsTracker
import app.tink.investment.SwitchLambda
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import presenter.injectLazy
import presenter.resolveDefault
import catalog.ProductCategory
import faq.model.common.uitoolkit.R
import jalnoRex.OfferTracker
import scope.ScopeLookup
import viewmodel.createViewModel

/**
 * Shows a single offer card in Compose and carries out the actions of its buttons.
 */
class OfferComposeView(
    private val activity: FragmentActivity,
    private val offer: Displayable
) : FrameLayout(activity), OfferCtaPresenter.OfferCtaView {

    /**
     * Set by the host through setBottomTabChangeListener. While it is null, openInsights and
     * openProfile do nothing.
     */
    private var bottomTabChangeListener: ((Int) -> Unit)? = null

    /**
     * The card gets this listener's value at the time the content is composed, not at the time the
     * setter is called.
     */
    private var dismissListener: (() -> Unit)? = null

    private val featureManager: FeatureFlags by injectLazy(FeatureFlags::class.java)

    /**
     * NONE skips locking, so the first access has to come from one thread. That first access
     * happens in init, on the thread that builds the view.
     */
    private val viewModel: OneToOneViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        createViewModel(
            OneToOneViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            ScopeLookup.getScope(activity),
            null
        )
    }

    /**
     * The offer is set on the view model before composition. The CTA click handler calls
     * requireNotNull on viewModel.offer and throws if it was never set.
     */
    init {
        viewModel.offer = offer
        viewModel.analytics.trackTeaserImpression(offer)

        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(strategy = ComposeCompositionStrategy.Strategy.instance)
            setContent {
                offerCard(
                    offer = offer,
                    view = this@OfferComposeView,
                    viewModel = viewModel,
                    onCtaClicked = dismissListener
                )
            }
        }
        addView(composeView)
    }

    fun setBottomTabChangeListener(listener: (Int) -> Unit) {
        bottomTabChangeListener = listener
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * Used as the failure callback of openExternalUrl. It shows the default error text in a
     * snackbar anchored to this view.
     */
    fun showError() {
        val snackbar = SnackbarBuilder(this, 0)
        snackbar.applyDefaults()
        snackbar.message = ErrorMessages.getText(R.string.error_default, context, null)
        snackbar.show()
    }

    override fun openNova() {
        activity.launchOnboarding()
    }

    override fun openInsights() {
        // The insights and profile callbacks switch bottom tabs by index, 4 here and 1 in
        // openProfile, through the host's listener.
        bottomTabChangeListener?.invoke(4)
    }

    override fun openDashboard() {
        // The tracker is resolved on each call, not held in a field. The support fragment opens
        // without a back button.
        val tracker: AnalyticsTracker = resolveDefault(AnalyticsTracker::class.java)
        tracker.openSupportFragment(
            fragmentManager = activity.supportFragmentManager,
            showBackButton = false
        )
    }

    override fun openLoanConversion() {
        activity.showLoansFragmentSafely { OneArgActionDispatcher(7, this).invoke(it) }
    }

    override fun openLoansOverview() {
        activity.showLoans()
    }

    override fun openCreateBudget() {
        activity.startFlowCoordinator()
    }

    override fun openAccountsCards() {
        activity.showAccountsAndCards()
    }

    override fun openBookAMeeting() {
        activity.showInfoDialog()
    }

    override fun openInAppWebView(url: String) {
        activity.openWebApp(url)
    }

    override fun openProduct(productId: String) {
        activity.openProduct(productId)
    }

    override fun openNativeProductStore(url: String) {
        activity.showWebAppFragmentDirect(url)
    }

    override fun openActivity(intentToBeUsed: Class<*>) {
        activity.openEditContactInfo(intentToBeUsed)
    }

    override fun openCategory(productCategory: ProductCategory) {
        activity.openProductCategory(productCategory)
    }

    override fun openInternalUrl(url: String) {
        activity.showWebAppFragment(url)
    }

    override fun openExternalUrl(url: String) {
        // If the URL cannot be opened, showError is run, so the user sees a snackbar instead of
        // nothing.
        UrlOpener.openUrl(activity, url, ::showError)
    }

    override fun openNativeView(
        fragmentClass: Class<out Fragment>,
        internalLink: CtaCategoryRef,
        offer: Displayable
    ) {
        activity.openLinkedOfferFragment(
            fragmentClass,
            internalLink,
            offer,
            { SwitchLambda(4, this).invoke(it) }
        )
    }

    override fun dialNumber(phoneNumber: String) {
        activity.callPhoneNumber(phoneNumber)
    }

    override fun openEInvoice() {
        activity.showVariantDialog()
    }

    override fun onUnknownCta() {
        // No action for an unknown call to action.
    }

    override fun openPis() {
        activity.openOtherBankPayment(featureManager)
    }

    override fun openOtherBanks() {
        activity.showTinkConsent()
    }

    override fun openFlow(intentToBeUsed: Class<*>, one2OneOffer: Displayable) {
        activity.openOfferWithSavingsSso(intentToBeUsed, one2OneOffer, false)
    }

    override fun openOffer(offer: Displayable) {
        // Unlike openFlow, this passes the feature flags to the offer page and sets
        // homeCloseAction to true.
        activity.openOfferPage(offer, featureManager, homeCloseAction = true)
    }

    override fun openSwishSettings() {
        activity.openSwishSettings()
    }

    override fun openProfile() {
        bottomTabChangeListener?.invoke(1)
    }
}
