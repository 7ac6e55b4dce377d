/*
 * Shows one offer as a full page. createPresenter builds the presenter from the offer stored in
 * the fragment arguments, and takes its collaborators from Koin. Once the view exists,
 * onViewCreated reads the offer's full page, loads its message as HTML into a WebView, fills in
 * the CTA buttons and tracks an impression. A button tap goes to presenter.openFullPage, which
 * answers through one of the open* callbacks, and each of those hands off to an activity
 * navigation helper. Paths the page cannot follow end in onUnknownCta, which disables the buttons
 * and finishes the activity.
 */
package app.offer.fullpage

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseMvpFragment
import app.altetec.AnalyticsTracker
import com.cydalia.ncc.SnackbarBuilder
import app.offer.OfferFullPageBinding
import app.ui.dialogs.Dependencies
import app.common.features.FeatureFlags
import app.ui.util.LocaleContextUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import links.openUrl
import localization.getLocalizedError
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.navigation2.OfferCtaPresenter
import app.navigation2.callPhoneNumber
import app.navigation2.openEditContactInfo
import app.navigation2.openLinkedOfferFragment
import app.navigation2.openOfferWithSavingsSso
import app.navigation2.openOtherBankPayment
import app.navigation2.openProduct
import app.navigation2.openProductCategory
import app.navigation2.openSwishSettings
import app.navigation2.openWebApp
import app.navigation2.showInfoDialog
import app.navigation2.showTinkConsent
import app.navigation2.startFlowCoordinator
import app.navigation2.showAccountsAndCards
import app.navigation2.showLoans
import app.navigation2.showLoansFragmentSafely
import app.navigation2.showVariantDialog
import app.navigation2.showWebAppFragment
import app.display.Displayable
import app.display.One2OneFullPage as FullPage
import app.display.CtaCategoryRef
import app.display.OfferCta
import app.display.One2OneOffer
import org.koin.android.ext.android.get
import jalnoRex.FullPageOfferPresenter
import jalnoRex.OfferTracker
import jalnoRex.OfferParams
import products.ProductCategory
import app.analytics2.ScreenInfo
import app.session2.UrlBuilder
import webview.ResourceWebViewClient

/**
 * Acts as the presenter's OfferView callback target and, through ScreenInfo, gives analytics a
 * fixed screen identity with no text or URL.
 */
class OfferFullPageFragment : BaseMvpFragment<OfferView, FullPageOfferPresenter>(), OfferView, ScreenInfo {

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    /**
     * The same path string is used as the event name for the impression tracked in onViewCreated.
     */
    override fun getCategory(): String =
        "/offer-fullpage"

    /**
     * Set only between onCreateView and onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var _binding: OfferFullPageBinding? = null

    /**
     * Throws IllegalArgumentException when read outside that window, for example from a callback
     * that arrives after onDestroyView.
     */
    val binding: OfferFullPageBinding get() = requireNotNull(_binding)

    /**
     * Each get() resolves a dependency by its expected type. If the arguments are missing or hold
     * no offer under ARG_OFFER, error() throws IllegalStateException and the fragment cannot
     * start.
     */
    override fun createPresenter(): FullPageOfferPresenter {
        val _offerTracker = get<OfferTracker>()
        val _dependencies = get<Dependencies>()
        arguments?.let {
            // BundleCompat returns null when the key is absent or holds another type, and both
            // cases fall through to the error below.
            val calculateOffer = BundleCompat.getParcelable(it, ARG_OFFER, One2OneOffer::class.java)
            if (calculateOffer != null) {
                // The bare get() calls are resolved by the constructor's parameter types, so their
                // positions must follow that constructor.
                val offerCtaPresenter = OfferCtaPresenter(
                    get(), get(), _offerTracker,
                    UrlBuilder(get()), get(), get(), get(), get()
                )
                return FullPageOfferPresenter(
                    _dependencies, _offerTracker, calculateOffer, offerCtaPresenter
                )
            }
        }
        error("offer missing")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back closes the whole activity instead of popping a back stack entry. The callback is
        // tied to this fragment's lifecycle, so it goes away with the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OfferFullPageBinding.inflate(inflater, container)
        // The client is set before showTitle loads the page, so the page's resource link requests
        // go through ResourceWebViewClient.
        binding.detailsMessage.webViewClient = ResourceWebViewClient(requireContext())
        return binding.root
    }

    override fun onStart() {
        // The variant locale is applied before the base class's start work, so anything resolved
        // there sees it.
        LocaleContextUtils.applyVariantLocale(requireContext(), get<AppVariant>())
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * JavaScript must be on for the inline script, which makes a table stackable when its header
     * row has more than two cells.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun showTitle(message: String) {
        binding.detailsMessage.apply {
            setBackgroundColor(Color.TRANSPARENT)

            // Kotlin raw strings interpolate $, so ${"$"} writes a literal dollar sign for the
            // script, while ${message} inserts the offer text as it is.
            val html = """<html><head>
<link href="res://com.cydalia.nb/raw/catalog_v2.css" type="text/css" rel="stylesheet"/>
<link href="res://nb.common.uitoolkit/raw/theme.css" type="text/css" rel="stylesheet"/>
<meta name="viewport" content="width=device-width, initial-scale=1"/><meta name="format-detection" content="telephone=no"></head><body><div class="modal">${message}</div><script src="file:///android_asset/js/jquery-3.6.3.min.js" type="text/javascript"></script>
<script src="file:///android_asset/js/stacktable.min.js" type="text/javascript"></script>
<script>${"$"}('table thead tr').each(function(i, e) { if( ${"$"}(e).children().length > 2 ) { ${"$"}(e).closest('table').stackable(); } });</script></body></html>"""

            settings.javaScriptEnabled = true
            // With this base URL, relative references in the page resolve against the app's raw
            // resources.
            loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "utf-8", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button is shown only when the boolean argument is true. When it is missing or
        // false, the back button is shown.
        appBarViewModel.subtitle = ""
        if (arguments?.getBoolean(ARG_SHOW_CLOSE_ACTION) == true) appBarViewModel.showCloseButton()
        else appBarViewModel.showBackButton()
        (presenter as FullPageOfferPresenter).apply {
            // If the offer has no full page, nothing is rendered and no impression is tracked, so
            // the buttons keep their layout defaults.
            offer.fullPage?.let { fullPage: FullPage ->
                this.view.showTitle(fullPage.message)

                val fullPageCta = cta
                // If the page has a firstCallToAction, the primary button shows cta.title.
                // Otherwise it shows the fixed contact label. Either way it opens the same cta.
                if (fullPage.firstCallToAction != null) this.view.showOfferSummary(fullPageCta) else this.view.showOffer(fullPageCta)
                // The secondary button is changed only when the presenter has a secondaryCta.
                secondaryCta?.let { this.view.showOfferDetails(it) }
                // The impression event is the offer's teaser parameters plus action "impression"
                // and type "Fullpage".
                val data = OfferParams.buildTeaserParams(offer, analytics.stripper)
                data.putString("wa_ma_action", "impression")
                data.putString("wa_ma_type", "Fullpage")
                analytics.tracker.trackEvent("/offer-fullpage", data)
            }
        }
        // Move accessibility focus to the offer content once it has had time to load.
        viewLifecycleOwner.lifecycleScope.launch {
            // Running in the view lifecycle scope cancels this wait if the view is destroyed
            // within 500 ms, so binding is never read after it is cleared.
            delay(500)
            binding.detailsMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun openDashboard() {
        get<AnalyticsTracker>().openSupportFragment(requireActivity().supportFragmentManager, false)
    }

    /** Closes the full-page offer, with its activity, once the chosen reaction has been posted. */
    override fun close() {
        requireActivity().finish()
    }

    /**
     * The buttons are disabled first so that no further tap reaches the presenter while the
     * activity is finishing.
     */
    override fun onUnknownCta() {
        binding.ctaButtonContainer.isEnabled = false
        binding.primaryCta.isEnabled = false
        binding.secondaryCta.isEnabled = false
        requireActivity().finish()
    }

    override fun showOffer(cta: OfferCta) {
        binding.primaryCta.apply {
            // The tag embeds the CTA type's kind. A null type gives a tag such as
            // "default_primary_null".
            tag = "default_primary_${cta.type?.kind}"
            isVisible = true
            text = getString(R.string.G_Contact_Cydalia)
            setOnClickListener { presenter.openFullPage(cta) }
        }
    }

    override fun showOfferSummary(cta: OfferCta) {
        binding.primaryCta.apply {
            tag = "primary_${cta.type?.kind}"
            isVisible = true
            text = cta.title
            setOnClickListener { presenter.openFullPage(cta) }
        }
    }

    override fun showOfferDetails(cta: OfferCta) {
        binding.secondaryCta.apply {
            tag = "secondary_${cta.type?.kind}"
            isVisible = true
            text = cta.title
            setOnClickListener { presenter.openFullPage(cta) }
        }
    }

    override fun openCreateBudget() {
        requireActivity().startFlowCoordinator()
    }

    override fun openEInvoice() {
        requireActivity().showVariantDialog()
    }

    override fun openBookAMeeting() {
        requireActivity().showInfoDialog()
    }

    override fun openLoanConversion() {
        // The trailing lambda closes the page through onUnknownCta whenever the helper invokes it.
        requireActivity().showLoansFragmentSafely {
            onUnknownCta()
        }
    }

    override fun openLoansOverview() {
        requireActivity().showLoans()
    }

    override fun openNova() {
        // Uses the same helper and feature flags as openPis.
        requireActivity().openOtherBankPayment(get<FeatureFlags>())
    }

    override fun openNativeProductStore(url: String) {
        requireActivity().openWebApp(url)
    }

    override fun openPis() {
        requireActivity().openOtherBankPayment(get<FeatureFlags>())
    }

    override fun openOtherBanks() {
        requireActivity().showTinkConsent()
    }

    override fun openActivity(intentToBeUsed: Class<*>) {
        requireActivity().openEditContactInfo(intentToBeUsed)
    }

    override fun openCategory(productCategory: ProductCategory) {
        requireActivity().openProductCategory(productCategory)
    }

    override fun openProduct(productId: String) {
        requireActivity().openProduct(productId)
    }

    override fun openFlow(intentToBeUsed: Class<*>, one2OneOffer: Displayable) {
        // fromFullPage = true tells the helper that the flow starts from this full page.
        requireActivity().openOfferWithSavingsSso(intentToBeUsed, one2OneOffer, fromFullPage = true)
    }

    override fun openAccountsCards() {
        requireActivity().showAccountsAndCards()
    }

    override fun openInsights() {
        appBarViewModel.switchTo(4)
    }

    override fun openNativeView(
        fragmentClass: Class<out Fragment>,
        internalLink: CtaCategoryRef,
        offer: Displayable
    ) {
        // As with loan conversion, the helper's fallback lambda closes the page.
        requireActivity().openLinkedOfferFragment(fragmentClass, internalLink, offer) {
            onUnknownCta()
        }
    }

    override fun openOffer(offer: Displayable) {
        // Ends the page in the same way as an unrecognised CTA.
        onUnknownCta()
    }

    override fun openProfile() {
        appBarViewModel.switchTo(1)
    }

    override fun openSwishSettings() {
        requireActivity().openSwishSettings()
    }

    override fun openExternalUrl(url: String) {
        // If the helper reports an error, a generic error snackbar is shown.
        requireContext().openUrl(
            url,
            onError = {
                showError()
            })
    }

    override fun dialNumber(phoneNumber: String) {
        requireActivity().callPhoneNumber(phoneNumber)
    }

    override fun openInternalUrl(url: String) {
        requireActivity().showWebAppFragment(url)
    }

    override fun openInAppWebView(url: String) {
        requireActivity().openWebApp(url)
    }

    fun showError() {
        // Shows the default localized error message on a snackbar anchored to the fragment's root
        // view.
        SnackbarBuilder(view, 0).apply {
            setup()
            message = getLocalizedError(R.string.error_default, requireContext(), null)
            show()
        }
    }
}

/**
 * Internal so that code elsewhere in the module can build the arguments. It must match the key
 * that createPresenter reads.
 */
internal const val ARG_OFFER = "offer"
/**
 * Only read in onViewCreated to choose between the close and back buttons.
 */
private const val ARG_SHOW_CLOSE_ACTION = "home_close_action"
