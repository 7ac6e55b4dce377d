/*
 * Shows the loans product list: a collapsing header, the loan products with other-bank data, or an
 * empty state with sub-category offers. It also carries out every offer call to action for
 * OfferCtaPresenter. The two composable overrides receive prepared data and callbacks and lay them
 * out, while productCategories limits the list to LOAN. onCreateView inflates the header binding
 * that setupViews reads, and onDestroyView clears it, so setupViews must run while the view
 * exists. While the view is started, requested categories are collected from the presenter and
 * opened. Each CTA method maps to an activity navigation helper or an app bar switch, and helpers
 * that can fail report through showError.
 */
package nb.features.mmf.view

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.bindings2.ProductHeaderContainerBinding
import app.display.Displayable
import products.state.FetchFailures
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import catalog.CatalogCategory
import faq.model.common.uitoolkit.R
import jalnoRex.OfferTracker
import app.navigation2.OneToOneOfferGate
import app.navigation2.OfferCtaPresenter
import app.navigation2.callPhoneNumber
import app.navigation2.openEditContactInfo
import app.navigation2.openLinkedOfferFragment
import app.navigation2.openOfferPage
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
import app.navigation2.launchOnboarding
import app.altetec.AnalyticsTracker
import app.appbar.AppBarViewModel
import app.display.CtaCategoryRef
import app.overview.SwitchLambda
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import links.openUrl
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.overview.BaseProductListFragment
import app.disturbance.otherBanksSection
import app.disturbance.showLoanOffers
import app.disturbance.showLoansEmptyState
import app.disturbance.showSubCategoryOffer
import app.products2.ProductListTinkData
import app.catalog.ProductsViewModel
import app.catalog.OffersViewModel
import app.payments.accounts.Product
import app.product2.TinkProduct
import app.ui.items.ProviderStateItem
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse
import nb.features.mmf.R as AppResources
import nb.features.products_common.R as ProductsCommonResources
import androidx.fragment.app.Fragment

class LoanProductListOverviewFragment : BaseProductListFragment(), OfferCtaPresenter.OfferCtaView {

    /**
     * Header binding is held only between onCreateView and onDestroyView; setupViews uses
     * requireNotNull, so reading it outside that window throws.
     */
    private var binding12: ProductHeaderContainerBinding? = null
    /**
     * The fragment itself is handed to the Koin view model factory as its parameter.
     */
    override val presenter: ProductsViewModel by viewModel(parameters = { parametersOf(this) })
    /**
     * Resolved from Koin when the fragment is constructed and passed to showLoanOffers as its
     * tracker.
     */
    private val offerTracker: OfferTracker = get()
    /**
     * Exposed as a plain Java field with no accessors; it feeds showHeader in renderProducts, and
     * nothing in this class sets it to true.
     */
    @JvmField
    var isLoading = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts with the loan header flag off, even if a previous view had changed
        // it.
        isLoading = false

        binding.refreshLayout.setOnRefreshListener {
            presenter.refreshProducts()
        }

        // Scoped to the view lifecycle, so collection ends with the view; repeatOnLifecycle
        // cancels it on stop and restarts it on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Open a requested category once, then clear the request
                    presenter.categories.collect { category: CatalogCategory? ->
                        if (category != null) {
                            openCategory(category)
                            presenter.categoriesState2.update { null }
                        }
                    }
                }
            }
        }
    }

    /**
     * Composes top to bottom: loan offers and products, then the other-banks section, then the
     * caller's button content last.
     */
    @Composable
    override fun renderProducts(
        response: List<GetProductsBySubCategoryUseCaseResponse>,
        tinkData: ProductListTinkData?,
        showBottomBanners: Boolean,
        offers: ArrayList<Displayable>,
        shouldShowOffer: Boolean,
        isTinkCardEnabled: Boolean,
        onProductClick: (product: Product) -> Unit,
        onTinkProductClicked: (product: TinkProduct, providerName: String) -> Unit,
        onTinkUpdateItemClicked: (provider: ProviderStateItem) -> Unit,
        onTinkButtonClicked: () -> Unit,
        isTinkEnabled: Boolean,
        fetchFailures: FetchFailures,
        buttonContent: @Composable () -> Unit
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loans are grouped by category with the variant flag, and the explore actions need
            // the list's write permission. The loan prompt shows once loading has finished without
            // loans, when loan offers apply.
            showLoanOffers(
                response = response,
                showHeader = isLoading,
                offer = OffersViewModel.findOfferForCategory(offers, ProductCategory.LOAN),
                onOfferClicked = { onProviderCtaClicked(it) },
                onOfferDismissed = { onOfferCloseClicked(it) },
                isOneToOneV2ViewSupported = { offer -> offer != null && OneToOneOfferGate.isOneToOneOffer(featureManager, offer) },
                jalnoRex = offerTracker,
                onProductClick = onProductClick,
                groupByCategory = isTinkCardEnabled,
                isLoaded = presenter.isLoaded,
                expanded = shouldShowOffer,
                showLoanPrompt = presenter.shouldShowLoanOffers(offers),
                viewModel = presenter,
                showExploreActions = isTinkEnabled,
                onExploreHomeLoansClicked = { onHomeLoansExploreClicked(false) },
                onExploreLoansClicked = { onLoansExploreClicked(false) },
                fetchFailures = fetchFailures
            )

            // Flags are passed straight through: selection is off, icons follow shouldShowOffer,
            // add-banks follows isTinkCardEnabled, hints follow isTinkEnabled and compact layout
            // follows showBottomBanners.
            otherBanksSection(
                groupedData = tinkData,
                onItemClick = onTinkProductClicked,
                onProviderSelected = onTinkUpdateItemClicked,
                onTinkButtonClicked = onTinkButtonClicked,
                selectable = false,
                showIcons = shouldShowOffer,
                showAddBanks = isTinkCardEnabled,
                showHints = isTinkEnabled,
                compact = showBottomBanners,
            )

            buttonContent()
        }
    }

    /**
     * Renders the empty state when there are offers but no loan products to list.
     */
    @Composable
    override fun renderOffers(
        offers: List<Pair<ProductSubCategory, Displayable>>,
        showBottomBanners: Boolean,
        showOffer: Boolean,
        isTinkCardEnabled: Boolean,
        onTinkButtonClicked: () -> Unit
    ) {
        // Only the displayables are kept, in an ArrayList to match the type renderProducts passes;
        // two pairs, for example, give a two-element list.
        val shouldShowLoanOffers = presenter.shouldShowLoanOffers(ArrayList(offers.map { it.second }))
        // The explore handlers get true here, so their analytics events carry the "-Empty" suffix.
        showLoansEmptyState(
            noLoans = showOffer,
            showSubheader = showBottomBanners,
            showAddBanks = isTinkCardEnabled,
            showLoanPromotion = shouldShowLoanOffers,
            onLoanPromotionClicked = { presenter.onLoanPromptClicked() },
            onExploreHomeLoansClicked = { onHomeLoansExploreClicked(true) },
            onExploreLoansClicked = { onLoansExploreClicked(true) },
            onAddOtherBanksClicked = onTinkButtonClicked
        ) {
            // One sub-category offer per pair, in list order, and each callback captures its own
            // offer; an empty list adds nothing inside the empty state.
            offers.forEach { (subCategory, offerDisplayable) ->
                showSubCategoryOffer(
                    offer = offerDisplayable,
                    subCategory = subCategory,
                    onOfferClicked = { onProviderCtaClicked(offerDisplayable) },
                    onOfferDismissed = { onOfferCloseClicked(offerDisplayable) },
                    enabled = OneToOneOfferGate.isOneToOneOffer(featureManager, offerDisplayable)
                )
            }
        }

    }

    /**
     * A single fixed category, so this screen lists loans only.
     */
    override val productCategories: List<ProductCategory>
        get() = listOf(ProductCategory.LOAN)

    /**
     * Builds the collapsing header around the inflated header binding and sets the same title
     * string on both the header and the binding's text.
     */
    override fun setupViews() {
        NccTopHeaderButtonContainer(requireContext()).let {
            it.setImageSource(AppResources.drawable.thc_loans)
            it.setContent(requireNotNull(binding12).root)
            val title = it.resources.getString(R.string.LoansCredits_Widget_Header)
            it.title = title
            requireNotNull(binding12).text.text = it.resources.getString(R.string.LoansCredits_Widget_Header)
            // Preferred and minimum height come from the same dimension.
            it.preferredHeight = it.resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height)
            it.setMinimumHeight(it.resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height))
            // Keeps the header image visible instead of fading it while collapsing.
            it.fadeImageOnCollapse = false
            it.collapsing = true
            showHeader(it, true)
            // The header is shown first and then registered with the overlap helper.
            overlapHelper.header = it
        }
    }

    /**
     * isEmpty only picks the analytics name, for example true gives "Explore-New-HomeLoans-Empty".
     * The event is tagged with the value "link" under the WA event key.
     */
    fun onHomeLoansExploreClicked(isEmpty: Boolean) {
        Analytics.trackInteraction(
            if (isEmpty) "Explore-New-HomeLoans-Empty" else "Explore-New-HomeLoans",
            InteractionEvent.ComponentType.BUTTON,
            customData = CustomData().apply { put(AnalyticsKey.WA_EVENT_EVENT.getName(), "link") }
        )
        // Home loans open a single catalog category, while the general loans button opens two
        // (the loan prompt's Hh200 and Hh220).
        presenter.collectOfferCategory("Hh210")
    }

    /**
     * After tracking, this runs the same presenter action as the empty state's loan promotion
     * click.
     */
    fun onLoansExploreClicked(isEmpty: Boolean) {
        Analytics.trackInteraction(
            if (isEmpty) "Explore-New-Loans-Empty" else "Explore-New-Loans",
            InteractionEvent.ComponentType.BUTTON,
            customData = CustomData().apply { put(AnalyticsKey.WA_EVENT_EVENT.getName(), "link") }
        )

        presenter.onLoanPromptClicked()
    }

    /**
     * The base view is returned unchanged; the header binding is kept separately, and its root is
     * placed into the header in setupViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding12 = ProductHeaderContainerBinding.inflate(inflater, container)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the base teardown releases the header views together with the
        // fragment's view.
        binding12 = null
    }

    /**
     * Activity-scoped, so the tab switches below act on the app bar shared by the activity.
     */
    private val appBarViewModel: AppBarViewModel by activityViewModel()

    /** The CTA of [offer] was clicked: the view model handles it with this fragment as the view. */
    fun onProviderCtaClicked(offer: Displayable) {
        // A new SwitchLambda is built with this fragment and the offer, then invoked at once;
        // nothing is kept.
        SwitchLambda(0, this, offer).invoke()
    }

    /** Shows the default error text in a snackbar, e.g. when a URL cannot be opened. */
    fun showError() {
        // requireView throws if no view exists. This is used as the failure callback for URL
        // opening, loan conversion and linked offer fragments.
        val snackbar = SnackbarBuilder(requireView(), 0)
        snackbar.applyDefaults()
        snackbar.message = ErrorMessages.getText(R.string.error_default, requireContext(), null)
        snackbar.show()
    }

    // The offer CTAs are carried out as on the other offer screens (OfferComposeView).
    override fun openCategory(category: catalog.ProductCategory) {
        requireActivity().openProductCategory(category)
    }

    override fun onUnknownCta() {
        // No action for an unknown call to action.
    }

    override fun openExternalUrl(url: String) {
        // If the URL cannot be opened, the default error snackbar is shown.
        requireContext().openUrl(url, onError = { showError() })
    }

    override fun openInAppWebView(url: String) {
        requireActivity().openWebApp(url)
    }

    override fun openNativeProductStore(url: String) {
        // Native product store links open directly in the web app fragment.
        requireActivity().showWebAppFragmentDirect(url)
    }

    override fun dialNumber(phoneNumber: String) {
        requireActivity().callPhoneNumber(phoneNumber)
    }

    override fun openInternalUrl(url: String) {
        requireActivity().showWebAppFragment(url)
    }

    override fun openOffer(offer: Displayable) {
        // Opens the offer page with homeCloseAction enabled.
        requireActivity().openOfferPage(offer, featureManager, homeCloseAction = true)
    }

    override fun openSwishSettings() {
        requireActivity().openSwishSettings()
    }

    override fun openProduct(productId: String) {
        requireActivity().openProduct(productId)
    }

    override fun openLoanConversion() {
        // A failure to show the loans screen ends in the default error snackbar.
        requireActivity().showLoansFragmentSafely { showError() }
    }

    override fun openNativeView(fragment: Class<out Fragment>, categoryRef: CtaCategoryRef, offer: Displayable) {
        requireActivity().openLinkedOfferFragment(fragment, categoryRef, offer) { showError() }
    }

    override fun openProfile() {
        // Switches the shared app bar view model with argument 1.
        appBarViewModel.switchTo(1)
    }

    override fun openEInvoice() {
        requireActivity().showVariantDialog()
    }

    override fun openActivity(activityClass: Class<*>) {
        requireActivity().openEditContactInfo(activityClass)
    }

    override fun openInsights() {
        // Same switch with argument 4.
        appBarViewModel.switchTo(4)
    }

    override fun openDashboard() {
        // AnalyticsTracker is resolved from Koin on each call and given the activity's fragment
        // manager with the flag false.
        get<AnalyticsTracker>().openSupportFragment(requireActivity().supportFragmentManager, false)
    }

    override fun openNova() {
        requireActivity().launchOnboarding()
    }

    override fun openLoansOverview() {
        requireActivity().showLoans()
    }

    override fun openFlow(flowRoot: Class<*>, offer: Displayable) {
        // The flow root and offer go to the savings SSO helper with its flag set to false.
        requireActivity().openOfferWithSavingsSso(flowRoot, offer, false)
    }

    override fun openAccountsCards() {
        requireActivity().showAccountsAndCards()
    }

    override fun openOtherBanks() {
        requireActivity().showTinkConsent()
    }

    override fun openPis() {
        // The feature manager is forwarded so the helper can apply its own checks.
        requireActivity().openOtherBankPayment(featureManager)
    }

    override fun openCreateBudget() {
        requireActivity().startFlowCoordinator()
    }

    override fun openBookAMeeting() {
        // A meeting booking request only shows the info dialog from this screen.
        requireActivity().showInfoDialog()
    }
}
