/*
 * Provides the preview version of the offers screen. Its constructor passes each argument to
 * OffersViewModel by position, in the order declared here, so adding or moving a parameter means
 * changing both lists together. It differs from ProductsViewModel in two ways: the offer screen is
 * always enabled, and a row click is treated as a dismiss.
 */
package app.catalog

import accounts.ProductCategory
import nb.common.config.AppVariant
import category.CategoryRepository
import app.display.Displayable
import app.navigation2.OfferCtaPresenter
import jalnoRex.OfferTracker
import offers.OfferFetcher
import offers.OfferSender
import app.products2.ProductGroupingContext
import app.products2.UserPermissionsConfig
import usecase.subcategory.GetProductsBySubCategoryUseCase

/**
 * Preview screen that passes every dependency straight to OffersViewModel.
 */
class ProductsPreviewViewModel(
    getProductsBySubCategoryUseCase: GetProductsBySubCategoryUseCase,
    jalnoRex: OfferTracker,
    getOffersUseCase: OfferFetcher,
    respondOfferServiceUseCase: OfferSender,
    handleOne2OneCTA: OfferCtaPresenter,
    productCategories: List<ProductCategory>,
    getCatalogCategoryUseCase: CategoryRepository,
    getHasPermissionToOpenProductStoreUseCase: UserPermissionsConfig,
    getTinkDataForProductListUseCase: ProductGroupingContext,
    variant: AppVariant,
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
     * Returns true for every flavor and build, whereas ProductsViewModel limits flavor code 1 to
     * debug builds.
     */
    override fun isOfferScreenEnabled(): Boolean {
        return true
    }

    /** The offer row's close action: the offer service is told and the dismiss is tracked. */
    fun onItemClick(offer: Displayable) {
        // Passes the clicked offer unchanged to the inherited dismiss handler and does no other
        // work.
        onOfferDismissed(offer)
    }
}
