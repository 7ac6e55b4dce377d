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
    var isRefreshing = false
    var productHeaderBinding: ProductHeaderContainerBinding? = null
    val tracker: OfferTracker = get()

    /**
     * The view model is built from productCategories, which returns ACCOUNT then CARD.
     */
    override val presenter: ProductsPreviewViewModel by viewModel { parametersOf(productCategories) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts every new view with isRefreshing false.
        isRefreshing = false
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Errors from the previous fetch are cleared before the new fetch starts.
            presenter.resetPreviousErrors()
            presenter.updateProducts()
        }
    }

    @Composable
    override fun renderProducts(
        response: List<EntityDomain>,
        tinkProducts: ProductListTinkData?,
        showHeader: Boolean,
        offers: ArrayList<OfferDomain>,
        showFilter: Boolean,
        showBanner: Boolean,
        onProductClick: (EntityDomain) -> Unit,
        onTinkProductClicked: (EntityDomain, Boolean) -> Unit,
        onTinkUpdateItemClicked: (EntityDomain) -> Unit,
        onTinkButtonClicked: () -> Unit,
        isLoading: Boolean,
        fetchFailures: FetchFailures,
        buttonContent: @Composable () -> Unit
    ) {
        Column {
            // Each Boolean is passed on as forEmptyContent. Card apply goes to the same handler as
            // card open.
            val prevCallback: (Boolean) -> Unit = { onExploreNewAccounts(it) }
            val nextCallback: (Boolean) -> Unit = { onExploreNewCards(it) }
            val currencyPickedCallback: (Boolean) -> Unit = { onExploreNewCards(it) }
            // The dismiss callbacks always report forEmptyContent = false.
            val dismmissCb = { onExploreNewAccounts(false) }
            val paymentActionCallback = { onExploreNewCards(false) }

            // The offers section takes isRefreshing as its showHeader, while the other-banks
            // section takes the showHeader parameter.
            showOffers(
                products = response,
                showHeader = isRefreshing,
                accountOffer = presenter.findOfferForCategory(offers, ProductCategory.ACCOUNT),
                cardOffer = presenter.findOfferForCategory(offers, ProductCategory.CARD),
                onAccountOpenAccount = prevCallback,
                onCardOpenAccount = nextCallback,
                onCardApply = currencyPickedCallback,
                tracker = tracker,
                onCardSettings = null,
                viewModel = presenter,
                onProductClick = onProductClick,
                showBanner = showBanner,
                isLoading = isLoading,
                onAccountsPreviewDismissCb = dismmissCb,
                onCardsPreviewDismissCb = paymentActionCallback,
                fetchFailures = fetchFailures
            )

            otherBanksSection(
                tinkProducts = tinkProducts,
                onTinkProductClicked = onTinkProductClicked,
                onTinkUpdateItemClicked = onTinkUpdateItemClicked,
                onTinkButtonClicked = onTinkButtonClicked,
                hideTinkViewAllButton = false,
                showFilter = showFilter,
                showBanner = showBanner,
                isLoading = isLoading,
                showOtherBanksHeader = showHeader,
                onOtherBanksLearnMoreCb = null,
                onOtherBanksSnackbarCb = null,
            )

            buttonContent()
        }
    }

    @Composable
    override fun renderOffers(
        offers: List<Pair<ProductSubCategory, Displayable>>,
        showHeader: Boolean,
        showFilter: Boolean,
        showBanner: Boolean,
        onTinkButtonClicked: () -> Unit
    ) {
        showAccountsAndCardsEmptyState(
            showFilter = showFilter,
            showHeader = showHeader,
            showBanner = showBanner,
            onTinkButtonClicked = onTinkButtonClicked,
            onExploreNewAccounts = { onExploreNewAccounts(false) },
            onExploreNewCards = { onExploreNewCards(false) }
        ) {
            // Each pair is (subcategory, offer) and produces one row. An empty list produces no
            // rows.
            offers.forEach { (it, offer) ->
                showSubCategoryOffer(
                    offer = offer,
                    category = it,
                    dispatchOnClick = { onOfferClick(offer) },
                    dispatchAction = { onOfferAction(offer) },
                    isOneToOneOffer = OneToOneOfferGate.isOneToOneOffer(featureManager, offer)
                )
            }
        }
    }

    override val productCategories: List<ProductCategory>
        get() = listOf(ProductCategory.ACCOUNT, ProductCategory.CARD)

    /**
     * Must run while productHeaderBinding is set, between onCreateView and onDestroyView;
     * otherwise it throws IllegalArgumentException.
     */
    override fun setupViews() {
        val headerView = NccTopHeaderButtonContainer(requireContext()).apply {
            setImageSource(ProductsCommonResources.drawable.thc_accounts)
            setContent(productHeaderBinding?.root ?: throw IllegalArgumentException("Required value was null."))
            title = resources.getString(R.string.MoneyTab_AccountsCards_Widget_Header)
            (productHeaderBinding ?: throw IllegalArgumentException("Required value was null."))
                .text.setText(resources.getString(R.string.MoneyTab_AccountsCards_Widget_Header))
            // Preferred and minimum height use the same dimension.
            preferredHeight = resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height)
            setMinimumHeight(resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_header_height))
            fadeImageOnCollapse = false
            collapsing = true
        }

        showHeader(headerView, true)
        // The holder keeps this header view once it has been shown.
        headerViewHolder.view = headerView
    }

    /**
     * Records the "Explore-New-Accounts" event, with the suffix "-Empty" when forEmptyContent is
     * true, then asks the presenter for the fixed offer category "Hh160".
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
     * Same as onExploreNewAccounts, for cards, with the category "Hh170".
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
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The header binding is inflated after the base view exists and must stay set until
        // onDestroyView, because setupViews throws when it is null.
        productHeaderBinding = ProductHeaderContainerBinding.inflate(inflater, container)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no header views after its view is destroyed; the next
        // onCreateView inflates a new one.
        productHeaderBinding = null
    }
}
