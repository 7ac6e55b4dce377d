package products.state

import app.products2.ProductListTinkData
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse

/**
 * What the product list screen shows: still loading, nothing to show, the products, the products
 * with some fetches failed, or only a failure. [addTinkButton] tells whether the button that
 * adds another bank through Tink is shown, [addEditButton] whether the list can be edited.
 */
sealed class ProductListState {

    object LoadingState : ProductListState()

    data class EmptyState(val addTinkButton: Boolean) : ProductListState()

    data class SuccessState(
        val productsBySubCategoryList: List<GetProductsBySubCategoryUseCaseResponse>,
        val productListTinkData: ProductListTinkData?,
        val addTinkButton: Boolean,
        val addEditButton: Boolean,
    ) : ProductListState()

    /** The products that loaded, with [fetchFailures] telling which fetches failed. */
    data class PartialErrorState(
        val productsBySubCategoryList: List<GetProductsBySubCategoryUseCaseResponse>,
        val productListTinkData: ProductListTinkData?,
        val addTinkButton: Boolean,
        val addEditButton: Boolean,
        val fetchFailures: FetchFailures,
    ) : ProductListState()

    data class AllFailedState(val addTinkButton: Boolean) : ProductListState()
}
