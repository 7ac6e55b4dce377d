/*
 * Shows one one-to-one offer as a full page: a web view renders the offer message, and up to two
 * buttons launch its calls to action. The presenter is built from the "offer" parcelable in the
 * arguments plus Koin-resolved collaborators. onViewCreated then reads the offer back from that
 * presenter to fill the page and record an impression. Button clicks go back through the
 * presenter, which calls the open* methods here to navigate through the hosting activity. The
 * binding exists only between onCreateView and onDestroyView, so code touching it must run inside
 * that window.
 */
package app.offer.fullpage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.compose.core.ComposeUtils
import app.display.Displayable as AbstractOffer
import app.display.CtaCategoryRef
import app.display.OfferCta
import app.display.One2OneOffer2
import app.fragment.BaseMvpFragment
import app.offer.OfferFullPageBinding
import app.offers.UrlOpener
import app.session2.UrlBuilder
import app.navigation2.OfferCtaPresenter
import app.navigation2.callPhoneNumber
import app.navigation2.launchOnboarding
import app.navigation2.openEditContactInfo
import app.navigation2.openLinkedOfferFragment
import app.navigation2.openOfferWithSavingsSso
import app.navigation2.openOtherBankPayment
import app.navigation2.openProduct
import app.navigation2.openProductCategory
import app.navigation2.openSwishSettings
import app.navigation2.openWebApp
import app.navigation2.showAccountsAndCards
import app.navigation2.showInfoDialog
import app.navigation2.showLoans
import app.navigation2.showLoansFragmentSafely
import app.navigation2.showTinkConsent
import app.navigation2.showVariantDialog
import app.navigation2.showWebAppFragment
import app.navigation2.showWebAppFragmentDirect
import app.navigation2.startFlowCoordinator
import app.altetec.AnalyticsTracker
import app.ui.dialogs.Dependencies
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import app.ui.util.LocaleContextUtils
import nb.common.config.AppVariant
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvp.Presenter
import faq.model.common.uitoolkit.R
import jalnoRex.FullPageExtraOfferPresenter
import jalnoRex.OfferTracker
import org.koin.android.ext.android.get
import products.ProductCategory
import webview.ResourceWebViewClient

/**
 * Acts as both the MVP view and the analytics screen descriptor; the presenter type is fixed to
 * FullPageExtraOfferPresenter, which is why later code casts presenter to it.
 */
class OfferFullPageFragment2 : BaseMvpFragment<OfferScreen, FullPageExtraOfferPresenter>(), OfferScreen, ScreenInfo {

    /**
     * Null before onCreateView and again after onDestroyView.
     */
    var _binding: OfferFullPageBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read outside the view lifecycle,
     * such as from a late click.
     */
    val binding: OfferFullPageBinding
        get() = requireNotNull(_binding)

    /**
     * The same tracker instance goes to both the CTA presenter and the full-page presenter.
     */
    override fun createPresenter(): FullPageExtraOfferPresenter {
        val tracker: OfferTracker =
            get()
        val dependencies: Dependencies =
            get()
        // BundleCompat returns null when the key is absent or holds another type; either case
        // makes the fragment unbuildable and throws "offer missing".
        val offer = arguments?.let { BundleCompat.getParcelable(it, "offer", One2OneOffer2::class.java) }
            ?: throw IllegalStateException("offer missing")
        // Each bare get() infers its type from the constructor parameter at that position, so
        // reordering arguments changes what Koin resolves.
        val offerCtaPresenter = OfferCtaPresenter(
            get(),
            get(),
            tracker,
            UrlBuilder(get()),
            get(),
            get(),
            get(),
            get(),
        )
        return FullPageExtraOfferPresenter(
            dependencies, tracker, offer, offerCtaPresenter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared so a subtitle left by an earlier screen is not shown here.
        appBarViewModel.subtitle = ""

        val appBar: AppBarViewModel = appBarViewModel
        // A missing argument or false gives a back button; only an explicit true gives a close
        // button.
        if (arguments?.getBoolean("home_close_action") == true) {
            appBar.showCloseButton()
        } else {
            appBar.showBackButton()
        }

        val presenter = this.presenter as FullPageExtraOfferPresenter
        val one2OneOffer = presenter.offer
        val fullPage = one2OneOffer.fullPage

        // Without a fullPage the page gets no title, no buttons and no impression; only the
        // delayed accessibility focus below still runs.
        fullPage?.let {
            presenter.view.showTitle(it.message)

            // The first CTA picks the primary button style. With it, showOfferSummary uses the CTA
            // title and routes the click to openFullPageFromOffer. Without it, showOffer shows a
            // fixed contact label that opens onboarding.
            val firstCta = it.firstCallToAction
            if (firstCta != null) {
                presenter.view.showOfferSummary(presenter.cta)
            } else {
                presenter.view.showOffer(presenter.cta)
            }

            // The secondary button keeps its layout state unless the presenter has a secondary
            // CTA.
            val secondCta = presenter.secondaryCta
            if (secondCta != null) {
                presenter.view.showOfferDetails(secondCta)
            }

            // Runs on every view creation, so a recreated view records another impression.
            presenter.analytics.trackFullpageImpression(one2OneOffer)
        }

        // Moves accessibility focus to the offer text once the page has settled.
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine is tied to the view lifecycle, so leaving within 500 ms cancels it
            // before the binding is read.
            delay(500L)
            binding.detailsMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun openInternalUrl(url: String) = requireActivity().showWebAppFragment(url)
    override fun openInAppWebView(url: String) = requireActivity().openWebApp(url)
    override fun dialNumber(phoneNumber: String) = requireActivity().callPhoneNumber(phoneNumber)

    override fun openExternalUrl(url: String) {
        // showError is the failure callback when the URL cannot be opened.
        UrlOpener.openUrl(requireContext(), url, ::showError)
    }

    override fun openNativeProductStore(url: String) {
        requireActivity().showWebAppFragmentDirect(url)
    }

    override fun openInsights() {
        appBarViewModel.switchTo(1)
    }

    override fun openAccountsCards() = requireActivity().showAccountsAndCards()

    override fun openFlow(intentToBeUsed: Class<*>, one2OneOffer: AbstractOffer) =
        requireActivity().openOfferWithSavingsSso(intentToBeUsed, one2OneOffer, true)

    /**
     * If the linked fragment cannot be opened, the error snackbar is shown instead.
     */
    override fun openNativeView(fragmentClass: Class<out Fragment>, internalLink: CtaCategoryRef, offer: AbstractOffer) =
        requireActivity().openLinkedOfferFragment(fragmentClass, internalLink, offer) {
            showError()
        }

    override fun openNova() = requireActivity().launchOnboarding()
    override fun openDashboard() = get<AnalyticsTracker>().openSupportFragment(requireActivity().supportFragmentManager, false)
    override fun openLoansOverview() = requireActivity().showLoans()
    override fun openLoanConversion() = requireActivity().showLoansFragmentSafely {
        // As the sibling offer views do: a loans screen that cannot be shown shows the error.
        showError()
    }

    override fun openSwishSettings() = requireActivity().openSwishSettings()
    override fun openOtherBanks() = requireActivity().showTinkConsent()
    override fun openPis() = requireActivity().openOtherBankPayment(get())
    override fun openCreateBudget() = requireActivity().startFlowCoordinator()
    override fun openActivity(intentToBeUsed: Class<*>) = requireActivity().openEditContactInfo(intentToBeUsed)
    override fun openBookAMeeting() = requireActivity().showInfoDialog()
    override fun openEInvoice() = requireActivity().showVariantDialog()
    override fun openCategory(productCategory: ProductCategory) = requireActivity().openProductCategory(productCategory)
    override fun openProduct(productId: String) = requireActivity().openProduct(productId)
    override fun openProfile() {
        appBarViewModel.switchTo(4)
    }

    /**
     * The label ignores the CTA title. The tag joins the kind, so kind "web" gives
     * "default_primary_web", and a null ctaType gives "default_primary_null".
     */
    override fun showOffer(cta: OfferCta) {
        val binding = binding
        binding.primaryCta.tag = "default_primary_" + cta.ctaType?.kind
        binding.primaryCta.visibility = View.VISIBLE
        binding.primaryCta.text = getString(R.string.G_Contact_Cydalia)
        binding.primaryCta.setOnClickListener {
            (presenter as FullPageExtraOfferPresenter).view.openNova()
        }
    }

    /**
     * Tag becomes "secondary_" plus the kind, and the click hands this same CTA to the presenter.
     */
    override fun showOfferDetails(cta: OfferCta) {
        val binding = binding
        binding.secondaryCta.tag = "secondary_" + cta.ctaType?.kind
        binding.secondaryCta.visibility = View.VISIBLE
        binding.secondaryCta.text = cta.title
        binding.secondaryCta.setOnClickListener {
            (presenter as FullPageExtraOfferPresenter).openFullPageFromOffer(cta)
        }
    }

    /**
     * Same tagging as showOffer but with a "primary_" prefix and the CTA's own title.
     */
    override fun showOfferSummary(cta: OfferCta) {
        val binding = binding
        binding.primaryCta.tag = "primary_" + cta.ctaType?.kind
        binding.primaryCta.visibility = View.VISIBLE
        binding.primaryCta.text = cta.title
        binding.primaryCta.setOnClickListener {
            (presenter as FullPageExtraOfferPresenter).openFullPageFromOffer(cta)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) {
            // Back leaves the offer page, as in OfferFullPageFragment and OfferFullPageFragment3.
            requireActivity().finish()
        }
    }

    /**
     * No URL is reported for this screen.
     */
    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    /**
     * Shared failure display for external URLs, linked fragments and the loans screen, using the
     * default error string.
     */
    fun showError() {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setErrorStyle()
        snackbar.message = ErrorMessages.resolve(R.string.error_default, requireContext(), null)
        snackbar.show()
    }

    /**
     * Any nested offer is treated like an unknown CTA, so the buttons are disabled and the
     * activity finishes.
     */
    override fun openOffer(offer: AbstractOffer) {
        onUnknownCta()
    }

    /**
     * Fixed analytics category for this screen.
     */
    override fun getCategory(): String = "/offer-fullpage"

    /**
     * Wraps the message between a head that links two stylesheets and a footer that loads jQuery
     * and stacktable. The inline script makes a table stackable when a header row has more than
     * two cells. So a three-column table is restacked while a two-column one is left as is.
     * JavaScript must be enabled for that script to run.
     */
    override fun showTitle(message: String) {
        val wv = binding.detailsMessage
        wv.setBackgroundColor(Color.TRANSPARENT)

        wv.settings.javaScriptEnabled = true
        wv.loadDataWithBaseURL(
            "file:///android_res/raw/",
            """
                <html><head>
                <link href="res://com.cydalia.nb/raw/catalog_v2.css" type="text/css" rel="stylesheet"/>
                <link href="res://nb.common.uitoolkit/raw/theme.css" type="text/css" rel="stylesheet"/>
                <meta name="viewport" content="width=device-width, initial-scale=1"/><meta name="format-detection" content="telephone=no"></head><body><div class="modal">
            """.trimIndent() +
                    message +
                    """
                            </div><script src="file:///android_asset/js/jquery-3.6.3.min.js" type="text/javascript"></script>
                            <script src="file:///android_asset/js/stacktable.min.js" type="text/javascript"></script>
                            <script>${'$'}('table thead tr').each(function(i, e) { if( ${'$'}(e).children().length > 2 ) { ${'$'}(e).closest('table').stackable(); } });</script></body></html>
                        """.trimIndent(), "text/html", "utf-8", null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = OfferFullPageBinding.inflate(inflater, container)
        // Installed here so the client is in place before showTitle loads content from
        // onViewCreated.
        binding.detailsMessage.webViewClient = ResourceWebViewClient(requireContext())
        return binding.root
    }

    /** Closes the full-page offer, with its activity, once the chosen reaction has been posted. */
    override fun close() {
        requireActivity().finish()
    }

    /**
     * Both buttons and their container are disabled before finishing, so taps during the finish do
     * nothing.
     */
    override fun onUnknownCta() {
        binding.ctaButtonContainer.isEnabled = false
        binding.primaryCta.isEnabled = false
        binding.secondaryCta.isEnabled = false
        requireActivity().finish()
    }

    override fun onStart() {
        // Applied before super.onStart on every start, using the variant resolved from Koin at
        // that moment.
        LocaleContextUtils.applyVariantLocale(
            requireContext(),
            get<AppVariant>()
        )
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}
