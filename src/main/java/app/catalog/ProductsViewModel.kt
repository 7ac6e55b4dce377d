package app.catalog

import accounts.ProductCategory
import nb.common.config.AppVariant
import catalog.CatalogCategory
import category.CategoryRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import app.navigation2.OfferCtaPresenter
import jalnoRex.OfferTracker
import offers.OfferFetcher
import offers.OfferSender
import permissions.UserAuthorisationPermissions
import app.products.ProductDisplay
import app.products2.ProductGroupingContext
import app.products2.UserPermissionsConfig
import usecase.subcategory.GetProductsBySubCategoryUseCase

class ProductsViewModel(
    getProductsBySubCategoryUseCase: GetProductsBySubCategoryUseCase,
    getTinkDataForProductListUseCase: ProductGroupingContext,
    getOffersUseCase: OfferFetcher,
    productCategories: List<ProductCategory>,
    getCatalogCategoryUseCase: CategoryRepository,
    userAuthorisationPermissions: UserAuthorisationPermissions,
    variant: AppVariant,
    handleOne2OneCTA: OfferCtaPresenter,
    jalnoRex: OfferTracker,
    respondOfferServiceUseCase: OfferSender,
    getHasPermissionToOpenProductStoreUseCase: UserPermissionsConfig,
) : OffersViewModel(
    getProductsBySubCategoryUseCase,
    jalnoRex,
    getOffersUseCase,
    respondOfferServiceUseCase,
    handleOne2OneCTA,
    productCategories,
    getCatalogCategoryUseCase,
    getHasPermissionToOpenProductStoreUseCase,
    getTinkDataForProductListUseCase,
    variant,
) {
    /**
     * Public so LoadProductCategoriesLambda can reach the repository from outside this class.
     */
    val catalogCategoryUseCase2: CategoryRepository = getCatalogCategoryUseCase
    private val userAuthorisationPermissions: UserAuthorisationPermissions = userAuthorisationPermissions

    /**
     * Public and mutable so CategoriesCollector can write to it. It is null until the first
     * successful fetch.
     */
    val categoriesState2: MutableStateFlow<CatalogCategory?> = MutableStateFlow(null)

    /**
     * Read-only view of the same flow, for observers.
     */
    val categories: StateFlow<CatalogCategory?> = categoriesState2

    override fun isOfferScreenEnabled(): Boolean {
        // Flavor 1 only shows the offer screen in debug builds
        return if (variant.flavorCode() == 1) {
            variant.environment == AppVariant.BuildEnvironment.DEBUG
        } else {
            // Every flavor other than 1 shows the offer screen in all environments.
            true
        }
    }

    /**
     * The loan prompt (no loans yet) opens the product catalog: the catalog categories are loaded
     * into [categoriesState2], which the product list screen collects and opens.
     */
    fun onLoanPromptClicked() {
        viewModelScope.launch { LoadProductCategoriesLambda(this@ProductsViewModel)() }
    }

    /**
     * Pull-to-refresh and the retry button of the loan product list: everything is loaded again,
     * bypassing cached offers.
     */
    fun refreshProducts() {
        refresh(true)
    }

    /**
     * Only the list's size is checked, so its element type does not matter.
     */
    fun shouldShowLoanOffers(offers: ArrayList<*>): Boolean {
        // Loan offers need an empty offer list, the loan write permission and a non-default variant
        return offers.isEmpty() &&
            userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PRODUCT_ORIGINATIONS_LOAN_WRITE) &&
            !ProductDisplay.isDefaultVariant(variant)
    }
}
