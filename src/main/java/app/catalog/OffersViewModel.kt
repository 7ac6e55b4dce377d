/*
 * Builds the product list screen state from three loads run in order, and reports user actions on
 * offers. refresh cancels any running load, shows LoadingState, clears the shared fields and
 * launches OffersRefresher, which calls fetchOffersForCategories, fetchConsentStatus and
 * loadOffers one after another. Those methods leave their results in the view model's mutable
 * fields: grouped category responses, consent data, per-category failure flags, isLoaded and
 * hasError. The refresher then reads those fields to choose one ProductListState for uiState.
 * Clicks and dismissals go to the offer service and tracker, while category and product picks are
 * exposed as state flows.
 */
package app.catalog

import kotlinx.coroutines.flow.update
import products.state.FetchFailures
import products.state.ProductListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import credentials.AuthorisationResult
import category.CategoryRepository
import catalog.ProductCategory as CatalogProductCategory
import com.google.android.gms.internal.measurement.a3_2
import app.consent4.ConsentOutcome
import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.products.ProductDisplay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation2.OfferCtaPresenter
import nb.common.config.AppVariant
import jalnoRex.OfferTracker
import offers.OfferFetcher
import offers.OfferSender
import app.products2.ProductGroupingContext
import app.products2.ProductListTinkData
import app.products2.UserPermissionsConfig
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.payments.accounts.ProductSubCategory.Companion.toProductCategory
import usecase.Result2
import usecase.subcategory.GetProductsBySubCategoryUseCase
import usecase.subcategory.GetProductsBySubCategoryUseCaseParameters
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse
import app.concurrent.SerializationUtils
import app.payments.accounts.Product
import app.transactionlist.ProductItem

/**
 * Loads products, details and settings for [OffersViewModel] one after another, then
 * classifies the loaded data into a single [ProductListState] and publishes it.
 */
internal class OffersRefresher(
    private val owner: OffersViewModel,
    private val forceRefresh: Boolean
) {
    /**
     * loadOffers must come last because in the default variant it decides from groupedOffers and
     * activeOffer, which the first two calls fill. The state below reads every field they set, so
     * it is chosen only after all three have finished.
     */
    suspend fun refresh() {
        owner.fetchOffersForCategories(forceRefresh)
        owner.fetchConsentStatus()
        owner.loadOffers()

        // Supported variants judge each fetch failure on its own; other variants only look at what has loaded.
        val state: ProductListState = if (ProductDisplay.isDefaultVariant(owner.variant)) {
            // Empty means no category returned a product, no consent data was kept, no account,
            // card or loan fetch failed, and the consent load reported no error.
            if (owner.hasNoOffers() && !owner.hasError) {
                ProductListState.EmptyState(owner.isOfferScreenEnabled())
            } else if ((owner.accountFlagged && owner.cardFlagged || owner.loanFlagged) &&
                !OffersViewModel.containsProducts(owner.groupedOffers) && owner.hasError
            ) {
                // && binds tighter than ||, so this needs config to fail and no products loaded,
                // plus either both offers and products failing or categories failing.
                ProductListState.AllFailedState(owner.isOfferScreenEnabled())
            } else if (!owner.isOfferHandled() && !owner.hasError) {
                // isLoaded is set only by fetchConsentStatus, so a consent outcome that sets
                // neither it nor hasError keeps the screen on LoadingState.
                if (owner.isLoaded) {
                    ProductListState.SuccessState(
                        owner.groupedOffers.flatten(), owner.activeOffer, owner.isOfferScreenEnabled(), owner.hasMultipleOffers()
                    )
                } else {
                    ProductListState.LoadingState
                }
            } else {
                // Reached whenever a category flag or hasError is set and the cases above did not
                // match; the flags tell the screen which part failed.
                ProductListState.PartialErrorState(
                    owner.groupedOffers.flatten(), owner.activeOffer, owner.isOfferScreenEnabled(), owner.hasMultipleOffers(),
                    FetchFailures(owner.accountFlagged, owner.cardFlagged, owner.loanFlagged, owner.hasError)
                )
            }
        } else {
            // Outside the default variant the empty case ignores hasError.
            if (owner.hasNoOffers()) {
                ProductListState.EmptyState(owner.isOfferScreenEnabled())
            } else if (!OffersViewModel.containsProducts(owner.groupedOffers) &&
                !SerializationUtils.hasItems(owner.activeOffer) && owner.isOfferHandled()
            ) {
                // Nothing loaded, but at least one of the account, card or loan fetches failed.
                ProductListState.AllFailedState(owner.isOfferScreenEnabled())
            } else if (!OffersViewModel.containsProducts(owner.groupedOffers) &&
                !SerializationUtils.hasItems(owner.activeOffer) || !owner.isOfferHandled() && !owner.hasError
            ) {
                // This branch is taken when, with && binding tighter than ||, nothing loaded, or
                // no category flag and no consent error was set; isLoaded then picks success or
                // loading.
                if (owner.isLoaded) {
                    ProductListState.SuccessState(
                        owner.groupedOffers.flatten(), owner.activeOffer, owner.isOfferScreenEnabled(), owner.hasMultipleOffers()
                    )
                } else {
                    ProductListState.LoadingState
                }
            } else {
                // These variants pass every failure flag as false, so the screen gets no detail
                // about which load failed.
                ProductListState.PartialErrorState(
                    owner.groupedOffers.flatten(), owner.activeOffer, owner.isOfferScreenEnabled(), owner.hasMultipleOffers(),
                    FetchFailures(false, false, false, false)
                )
            }
        }

        // The state is published once, after the loads; until then uiState keeps the LoadingState
        // that refresh set.
        owner.uiState.update { state }
    }
}

/**
 * Subclasses supply isOfferScreenEnabled, which the empty, failed, success and partial states all
 * carry.
 */
abstract class OffersViewModel(
    protected val getProductsBySubCategoryUseCase: GetProductsBySubCategoryUseCase,
    protected val jalnoRex: OfferTracker,
    protected val getOffersUseCase: OfferFetcher,
    protected val respondOfferServiceUseCase: OfferSender,
    protected val handleOne2OneCTA: OfferCtaPresenter,
    private val productCategories: List<ProductCategory>,
    private val getCatalogCategoryUseCase: CategoryRepository,
    private val getHasPermissionToOpenProductStoreUseCase: UserPermissionsConfig,
    private val getTinkDataForProductListUseCase: ProductGroupingContext,
    val variant: AppVariant
) : ViewModel() {

    /**
     * Holds one inner list per category whose fetch succeeded, in productCategories order; failed
     * or still-loading categories add no entry.
     */
    internal var groupedOffers: List<List<GetProductsBySubCategoryUseCaseResponse>> = listOf()
    /**
     * Consent data, kept only when consent was not revoked and providers exist.
     */
    internal var activeOffer: ProductListTinkData? = null
    /**
     * Each offer found for a category, paired with that category's sub-category, in
     * productCategories order.
     */
    protected val mutableOffers = MutableStateFlow<List<Pair<ProductSubCategory, Displayable>>>(listOf())
    /**
     * Set by fetchConsentStatus for most consent outcomes; OffersRefresher shows SuccessState only
     * when it is true.
     */
    internal var isLoaded = false
    /**
     * These three flags are only ever set to true by fetchOffersForCategories, one per failed
     * fetch; reset is the only place that clears them.
     */
    internal var accountFlagged = false
    internal var cardFlagged = false
    internal var loanFlagged = false
    /**
     * Set by fetchConsentStatus when the consent load reports a failure.
     */
    internal var hasError = false
    val mutableSelection = MutableStateFlow<ProductListTinkData?>(null)
    private val mutableUiState = MutableStateFlow<ProductListState>(ProductListState.LoadingState)
    /**
     * The running refresh coroutine, which the next refresh cancels.
     */
    protected var loadJob: Job? = null

    /**
     * The mutable flow itself is exposed within the module so that OffersRefresher can publish to
     * it.
     */
    internal val uiState = mutableUiState

    abstract fun isOfferScreenEnabled(): Boolean

    val offers: StateFlow<List<Pair<ProductSubCategory, Displayable>>> = mutableOffers
    val selection: StateFlow<ProductListTinkData?> = mutableSelection

    /** The product category the user picked, for the list screen to open; null once opened. */
    val selectedCategory = MutableStateFlow<CatalogProductCategory?>(null)

    /** [selectedCategory] as the list screen collects it. */
    val categoryEvents: StateFlow<CatalogProductCategory?>
        get() = selectedCategory

    /**
     * The user asked to explore the catalog category with the code [categoryCode] (e.g. "Hh160"):
     * the catalog's category with that id (or tracking code) is put in [selectedCategory], which
     * the list screen opens. A failed load or an unknown code opens nothing.
     */
    fun collectOfferCategory(categoryCode: String) {
        viewModelScope.launch {
            // Every emitted result is checked, so a later matching category replaces an earlier
            // one.
            getCatalogCategoryUseCase(listOf(categoryCode)).collect { result ->
                if (result is Result2.Success &&
                    (result.data.id == categoryCode || result.data.trackingCode == categoryCode)
                ) {
                    selectedCategory.value = result.data
                }
            }
        }
    }

    /** The user's permissions with the variant, for the product list's edit rights. */
    val permissionsConfig: UserPermissionsConfig
        get() = getHasPermissionToOpenProductStoreUseCase

    /**
     * True when at least one response in any category holds a product; empty lists give false.
     */
    private fun hasAnyProducts(products: List<List<GetProductsBySubCategoryUseCaseResponse>>) =
        products.flatten().any { response ->
            response.products.products.isNotEmpty()
        }

    /**
     * For example, all categories empty, no consent data and no failed fetch gives true; a single
     * account fetch error gives false.
     */
    internal fun hasNoOffers() = !hasAnyProducts(groupedOffers) && !SerializationUtils.hasItems(activeOffer) && !isOfferHandled()

    internal suspend fun loadOffers() {
        // Together the two conditions hold whenever no product and no consent data loaded,
        // whatever the flags, so the default variant fetches offers only when something loaded.
        if (ProductDisplay.isDefaultVariant(variant) &&
            (hasNoOffers() || (!hasAnyProducts(groupedOffers) && !SerializationUtils.hasItems(activeOffer) && isOfferHandled()))
        ) {
            // No further requests are needed
            return
        }
        // One request covers all categories, each passed through a3_2.e; each category then takes
        // the first offer that findOfferForCategory matches to it.
        getOffersUseCase.fetchOffers(productCategories.map { a3_2.e(it) }).also { offers ->
            mutableOffers.value = productCategories.mapNotNull { category ->
                findOfferForCategory(offers, category)?.let {
                    when (category) {
                        ProductCategory.ACCOUNT -> ProductSubCategory.ACCOUNT
                        ProductCategory.CARD -> ProductSubCategory.CARD
                        ProductCategory.LOAN -> ProductSubCategory.LOAN
                        // Investment offers are filed under CUSTODY, and credit card offers under
                        // REGISTERED_CREDIT_CARD.
                        ProductCategory.INVESTMENT -> ProductSubCategory.CUSTODY
                        ProductCategory.CREDIT_CARD -> ProductSubCategory.REGISTERED_CREDIT_CARD
                        ProductCategory.INSURANCE -> ProductSubCategory.INSURANCE
                        // The tree's ProductCategory also holds values with no offer sub-category;
                        // such categories are dropped like those without a matching offer.
                        else -> return@mapNotNull null
                    } to it
                }
            }
        }
    }

    internal suspend fun fetchOffersForCategories(forceRefresh: Boolean) {
        val eligibleCategories = productCategories
        // Categories are fetched one at a time, each waiting for the previous one, and the whole
        // list is replaced rather than appended.
        groupedOffers = eligibleCategories.mapNotNull { category ->
            when (val response: Result2<List<GetProductsBySubCategoryUseCaseResponse>> =
                getProductsBySubCategoryUseCase.invoke(GetProductsBySubCategoryUseCaseParameters(category, forceRefresh))) {
                is Result2.Success -> response.data
                is Result2.Loading -> null
                is Result2.Error -> {
                    // Remember which category failed to load
                    when (category) {
                        ProductCategory.ACCOUNT -> accountFlagged = true
                        ProductCategory.CARD -> cardFlagged = true
                        ProductCategory.LOAN -> loanFlagged = true
                        else -> {}
                    }
                    // Errors in other categories are dropped here without a flag, so they count
                    // neither as loaded nor as failed.
                    null
                }
            }
        }
    }

    internal suspend fun fetchConsentStatus() {
        // loadTinkData runs on the dispatcher the grouping context provides, and the result is
        // handled back on the caller's context.
        val consentResult = withContext(getTinkDataForProductListUseCase.dispatcher) {
            getTinkDataForProductListUseCase.loadTinkData(productCategories)
        }
        consentResult.toString() // value is discarded
        when (consentResult) {
            is ConsentOutcome.ConsentNotAvailable, ConsentOutcome.ConsentError() -> {
                // No other banks to show: the own products make the list complete.
                isLoaded = true
            }
            is ConsentOutcome.ConsentError -> {
                // A failed enrolment status marks an error but leaves isLoaded false, while
                // provider or product failures mark both. A ConsentError with none of the three
                // flags set changes nothing.
                if (consentResult.enrolStatusFailed) {
                    hasError = true
                } else if (consentResult.providersFailed || consentResult.productFetchFailed) {
                    isLoaded = true
                    hasError = true
                }
            }
            is ProductListTinkData -> {
                isLoaded = true
                // Any ProductListTinkData counts as loaded, but it is kept as activeOffer only if
                // consent was not revoked and providers were found.
                if (consentResult.enrolStatus != AuthorisationResult.EnrolStatus.CONSENT_REVOKED && !consentResult.noProviders) {
                    activeOffer = consentResult
                }
            }
        }
    }

    /**
     * A response whose sub-category is null never matches, because category is never null; the set
     * drops duplicates.
     */
    protected fun subcategoriesOf(response: List<GetProductsBySubCategoryUseCaseResponse>, category: ProductCategory): Set<ProductSubCategory?> =
        response.filter { it.productSubCategory?.toProductCategory() == category }.map { it.productSubCategory }.toSet()

    /**
     * Keeps the responses' order; a null in subcategories lets responses without a sub-category
     * through.
     */
    protected fun filterBySubcategories(
        response: List<GetProductsBySubCategoryUseCaseResponse>,
        subcategories: Set<ProductSubCategory?>
    ): List<GetProductsBySubCategoryUseCaseResponse> =
        response.filter { it.productSubCategory in subcategories }

    /**
     * True when something loaded and none of the account, card, loan or consent loads failed.
     */
    internal fun shouldShowPrompt(): Boolean {
        return (
            (hasAnyProducts(groupedOffers) || SerializationUtils.hasItems(activeOffer))
            && !isOfferHandled() && !hasError
            )
    }

    /**
     * An offer without a status does nothing. Otherwise the CTA is handled first, then the offer
     * service is told with no action url or screen, then the click is tracked.
     */
    internal fun handleOfferClick(offer: Displayable, view: OfferCtaPresenter.OfferCtaView, analyticsId: String) {
        offer.toString() // value is discarded
        offer.status?.let { offerCta ->
            handleOne2OneCTA.handleCta(
                view = view,
                analyticsId = analyticsId,
                offer = offer,
                cta = offerCta
            )
            respondOfferServiceUseCase.sendOffer(offer = offer, actionUrl = null, actionScreenId = null)
            offer.toString() // value is discarded
            offer.status?.let { status ->
                jalnoRex.trackTeaserClick(offer = offer, cta = status)
            }
        }
    }

    /**
     * An offer card whose view handles the CTA itself was clicked: the offer service is told and
     * the click is tracked, as in handleOfferClick.
     */
    internal fun onDisplayableClicked(offer: Displayable) {
        // An offer whose status is null is neither sent nor tracked.
        offer.status?.let { status ->
            respondOfferServiceUseCase.sendOffer(offer = offer, actionUrl = null, actionScreenId = null)
            jalnoRex.trackTeaserClick(offer = offer, cta = status)
        }
    }

    /** The product the user last tapped in the list; null before any tap. */
    val selectedProduct = MutableStateFlow<Product?>(null)

    /** The user tapped [item]'s row: its product becomes [selectedProduct]. */
    fun onProductSelected(item: ProductItem) {
        selectedProduct.value = item.product
    }

    internal fun onOfferDismissed(offer: Displayable) {
        offer.toString() // value is discarded
        // Unlike a click, a dismissal is sent and tracked whether or not the offer has a status.
        respondOfferServiceUseCase.sendOffer(offer = offer, actionUrl = "negative", actionScreenId = "Dismiss")
        offer.toString() // value is discarded
        jalnoRex.trackTeaserDismiss(offer)
    }

    internal fun refresh(forceRefresh: Boolean) {
        // Cancelling stops the previous load at its next suspension, so it does not publish a
        // state over the new one.
        loadJob?.cancel()
        mutableUiState.value = ProductListState.LoadingState
        // The loads only ever set flags and isLoaded to true, so without this an earlier refresh's
        // failure or loaded mark would carry into the new state. An earlier activeOffer would also
        // survive a revoked consent.
        reset()
        loadJob = viewModelScope.launch {
            // The loads, then the state they add up to (OffersRefresher publishes it).
            OffersRefresher(this@OffersViewModel, forceRefresh).refresh()
        }
    }

    private fun reset() {
        groupedOffers = listOf()
        activeOffer = null
        mutableOffers.value = listOf()
        isLoaded = false
        accountFlagged = false
        cardFlagged = false
        loanFlagged = false
        hasError = false
    }

    internal fun hasMultipleOffers(): Boolean {
        // In the default variant with LOAN, this is true when the first MORTGAGE response has more
        // than one product, or the first response of any other sub-category does. For example, a
        // mortgage with 2 products gives true, while account 1 and card 1 gives false.
        if (ProductDisplay.isDefaultVariant(variant)) {
            if (productCategories.contains(ProductCategory.LOAN)) {
                val mortgageOffersLessThan1 =
                    (groupedOffers.flatten().find { it.productSubCategory == ProductSubCategory.MORTGAGE }?.products?.products?.toMutableList()?.size ?: 0) > 1

                val nonMortgageOffersLessThan1 = groupedOffers.flatten()
                    .filter { it.productSubCategory != ProductSubCategory.MORTGAGE }
                    .distinctBy { it.productSubCategory }
                    .filter { it.products.products.toMutableList().size > 1 }
                    .isNotEmpty()

                return (mortgageOffersLessThan1 || nonMortgageOffersLessThan1)
            }
            // Without LOAN, the first response of each sub-category is checked the same way,
            // mortgage included.
            return groupedOffers.flatten()
                .distinctBy { it.productSubCategory }
                .filter { it.products.products.toMutableList().size > 1 }
                .isNotEmpty()
        }
        // Other variants count products across every response: one account plus one card makes 2,
        // which gives true.
        return groupedOffers.flatten().flatMap { it.products.products.toMutableList() }.size > 1
    }

    /**
     * True only when the subclass enables the offer screen and the consent load set isLoaded.
     */
    internal fun isOfferReady(): Boolean {
        return (isOfferScreenEnabled()
            && this.isLoaded)
    }

    /**
     * True when any of the account, card or loan fetches failed during the current refresh.
     */
    internal fun isOfferHandled(): Boolean {
        return this.accountFlagged || this.cardFlagged || this.loanFlagged
    }

    companion object {
        /** Whether any of the loaded category responses holds a product. */
        fun containsProducts(products: List<List<GetProductsBySubCategoryUseCaseResponse>>): Boolean =
            products.flatten().any { response -> response.products.products.isNotEmpty() }

        fun findOfferForCategory(offers: List<Displayable?>, category: ProductCategory): Displayable? {
            // Returns the first offer whose context equals a3_2.e(category); null entries and
            // other offer types never match, and no match gives null.
            return offers.firstOrNull {
                when (it) {
                    is One2OneOffer -> {
                        it.one2OneMetadata.one2OneContext == a3_2.e(category)
                    }

                    is One2OneOffer2 -> {
                        it.metadata.context == a3_2.e(category)
                    }

                    else -> {
                        false
                    }
                }
            }
        }
    }
}
