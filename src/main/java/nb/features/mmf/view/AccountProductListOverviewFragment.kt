/*
 * Shows a user's accounts and cards as one product list screen on top of BaseProductListFragment,
 * with Compose sections for products, offers and other banks. The category list ACCOUNT and CARD
 * is passed to the Koin-built view model, and pull-to-refresh calls that view model again.
 * onCreateView inflates a header binding, setupViews wraps it in a collapsing header, and
 * onDestroyView releases it. setupViews needs that binding and throws if it is null, so it must
 * run after onCreateView and before onDestroyView. Offer clicks, dismissals and explore buttons go
 * to the presenter, the host activity or Analytics.
 */
package nb.features.mmf.view

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.InteractionEvent
import app.analytics2.CustomData
import jalnoRex.OfferTracker
import app.display.Displayable
import products.state.FetchFailures
import app.bindings2.ProductHeaderContainerBinding
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.products2.ProductListTinkData
import app.overview.BaseProductListFragment
import app.disturbance.showAccountsAndCardsEmptyState
import app.disturbance.showOffers
import app.disturbance.showSubCategoryOffer
import app.disturbance.otherBanksSection
import app.navigation2.OneToOneOfferGate
import app.catalog.ProductsPreviewViewModel
import app.catalog.OffersViewModel
import app.navigation2.openOfferPage
import app.payments.accounts.Product
import app.product2.TinkProduct
import app.ui.items.ProviderStateItem
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse
import nb.features.products_common.R as ProductsCommonResources
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.NccTopHeaderButtonContainer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountProductListOverviewFragment : BaseProductListFragment() {
    /**
     * Passed to showOffers on each render. onViewCreated resets it to false, and nothing else in
     * this class sets it.
     */
    var isRefreshing = false
    /**
     * Set only between onCreateView and onDestroyView. setupViews reads it and throws when it is
     * null.
     */
    var productHeaderBinding: ProductHeaderContainerBinding? = null
    /**
     * Koin's get() resolves this when the fragment instance is constructed, not lazily.
     */
    val tracker: OfferTracker = get()

    /**
     * Created lazily on first access. It receives productCategories, which is ACCOUNT then CARD,
     * as its Koin parameter.
     */
    override val presenter: ProductsPreviewViewModel by viewModel { parametersOf(productCategories) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRefreshing = false
        binding.refreshLayout.setOnRefreshListener {
            // Errors from the previous fetch are cleared (refresh resets the state) before the new
            // fetch starts.
            presenter.refresh(true)
        }
    }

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
        // Child order is the screen order: the products and offers section, then the other-banks
        // section, then the caller's button content last.
        Column {
            // The explore actions report forEmptyContent = false here.
            val onExploreAccounts = { onExploreNewAccounts(false) }
            val onExploreCards = { onExploreNewCards(false) }

            // The offers section takes isRefreshing as its header flag, while the other-banks
            // section takes showBottomBanners. Products are grouped by category with the variant
            // flag, and the explore actions need the list's write permission.
            showOffers(
                response = response,
                product = isRefreshing,
                displayable = OffersViewModel.findOfferForCategory(offers, ProductCategory.ACCOUNT),
                displayable2 = OffersViewModel.findOfferForCategory(offers, ProductCategory.CARD),
                onOfferClicked = { onOfferClick(it) },
                onOfferDismissed = { onOfferAction(it) },
                isOneToOneV2ViewSupported = { offer -> offer != null && OneToOneOfferGate.isOneToOneOffer(featureManager, offer) },
                jalnoRex = tracker,
                viewModel = presenter,
                onProductClick = onProductClick,
                groupByCategory = isTinkCardEnabled,
                showExploreActions = isTinkEnabled,
                onExploreAccountsClicked = onExploreAccounts,
                onExploreCardsClicked = onExploreCards,
                fetchFailures = fetchFailures
            )

            // tinkData may be null and is passed on unchanged. Several Boolean flags map to
            // parameters with different names, such as shouldShowOffer to showIcons.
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

    @Composable
    override fun renderOffers(
        offers: List<Pair<ProductSubCategory, Displayable>>,
        showBottomBanners: Boolean,
        showOffer: Boolean,
        isTinkCardEnabled: Boolean,
        onTinkButtonClicked: () -> Unit
    ) {
        // The explore callbacks here also pass false, so the empty state sends the same event
        // names as the product list.
        showAccountsAndCardsEmptyState(
            noAccountsOrCards = showOffer,
            showSubheader = showBottomBanners,
            showAddBanks = isTinkCardEnabled,
            onExploreAccountsClicked = { onExploreNewAccounts(false) },
            onExploreCardsClicked = { onExploreNewCards(false) },
            onAddOtherBanksClicked = onTinkButtonClicked
        ) {
            // Each pair is split into subcategory and offer. An empty list leaves the slot empty,
            // but the empty state itself is still drawn.
            offers.forEach { (it, offer) ->
                showSubCategoryOffer(
                    offer = offer,
                    subCategory = it,
                    onOfferClicked = { onOfferClick(offer) },
                    onOfferDismissed = { onOfferAction(offer) },
                    enabled = OneToOneOfferGate.isOneToOneOffer(featureManager, offer)
                )
            }
        }
    }

    /** The user opened [offer]: the click is reported and tracked, then the offer's page opens. */
    fun onOfferClick(offer: Displayable) {
        // The presenter is told first, then the page opens. requireActivity throws if the fragment
        // is not attached.
        presenter.onDisplayableClicked(offer)
        requireActivity().openOfferPage(offer, featureManager, homeCloseAction = true)
    }

    /** The user closed [offer]: the offer service is told and the dismiss is tracked. */
    fun onOfferAction(offer: Displayable) {
        // Handled entirely by the base class's close handler.
        onOfferCloseClicked(offer)
    }

    /**
     * The getter builds a new list on every access.
     */
    override val productCategories: List<ProductCategory>
        get() = listOf(ProductCategory.ACCOUNT, ProductCategory.CARD)

    override fun setupViews() {
        val headerView = NccTopHeaderButtonContainer(requireContext()).apply {
            setImageSource(ProductsCommonResources.drawable.thc_accounts)
            // The binding's root becomes the header's content. A null binding throws
            // IllegalArgumentException here.
            setContent(productHeaderBinding?.root ?: throw IllegalArgumentException("Required value was null."))
            // The header title and the binding's text view show the same string resource.
            title = resources.getString(R.string.MoneyTab_AccountsCards_Widget_Header)
            (productHeaderBinding ?: throw IllegalArgumentException("Required value was null."))
                .text.setText(resources.getString(R.string.MoneyTab_AccountsCards_Widget_Header))
            // Preferred and minimum height come from the same dimension, so both are equal.
            preferredHeight = resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height)
            setMinimumHeight(resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height))
            fadeImageOnCollapse = false
            collapsing = true
        }

        showHeader(headerView, true)
        // The overlap helper keeps this header view once it has been shown.
        overlapHelper.header = headerView
    }

    /**
     * The flag selects the event name, for example false gives "Explore-New-Accounts". The fixed
     * category code is then handed to the presenter.
     */
    fun onExploreNewAccounts(forEmptyContent: Boolean) {
        Analytics.trackInteraction(
            if (forEmptyContent) "Explore-New-Accounts-Empty" else "Explore-New-Accounts",
            InteractionEvent.ComponentType.BUTTON,
            customData = CustomData().apply { put("wa_event_event", "link") }
        )
        presenter.collectOfferCategory("Hh160")
    }

    /**
     * Works like onExploreNewAccounts, with card event names and a different category code.
     */
    fun onExploreNewCards(forEmptyContent: Boolean) {
        Analytics.trackInteraction(
            if (forEmptyContent) "Explore-New-Cards-Empty" else "Explore-New-Cards",
            InteractionEvent.ComponentType.BUTTON,
            customData = CustomData().apply { put("wa_event_event", "link") }
        )
        presenter.collectOfferCategory("Hh170")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base view is created first. The header binding is inflated afterwards and is not
        // part of the returned view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        productHeaderBinding = ProductHeaderContainerBinding.inflate(inflater, container)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown so the header views are not held once the fragment's
        // view is gone.
        productHeaderBinding = null
    }
}
