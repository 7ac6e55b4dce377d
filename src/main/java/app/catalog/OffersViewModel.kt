package app.catalog

import kotlinx.coroutines.flow.update
import products.state.FetchFailures
import products.state.ProductListState
import util.ContentChecks
import variants.CatalogVariants

/**
 * Loads products, details and settings for [OffersViewModel] one after another, then
 * classifies the loaded data into a single [ProductListState] and publishes it.
 */
internal class OffersRefresher(
    private val owner: OffersViewModel,
    private val forceRefresh: Boolean
) {
    /**
     * The three loads are awaited in turn, so the state below is classified only after products,
     * details and settings have all finished.
     */
    suspend fun refresh() {
        owner.loadProducts(forceRefresh)
        owner.loadDetails()
        owner.loadSettings()

        // Supported variants judge each fetch failure on its own; other variants only look at what has loaded.
        val state: ProductListState = if (CatalogVariants.isSupported(owner.variant)) {
            // An empty catalog shows the empty screen only when config loaded; with a config
            // failure it falls through to the failure checks.
            if (owner.isCatalogEmpty() && !owner.configFailed) {
                ProductListState.EmptyState(owner.screenConfig())
            } else if ((owner.offersFailed && owner.productsFailed || owner.categoriesFailed) && owner.configFailed) {
                // && binds tighter than ||, so this needs config to fail plus either both offers
                // and products failing or categories failing.
                ProductListState.AllFailedState(owner.screenConfig())
            } else if (!owner.hasAnyFailure() && !owner.configFailed) {
                if (owner.isLoaded()) {
                    ProductListState.SuccessState(
                        owner.productGroups.flatten(), owner.extraProducts, owner.screenConfig(), owner.displayOptions()
                    )
                } else {
                    ProductListState.LoadingState
                }
            } else {
                ProductListState.PartialState(
                    owner.productGroups.flatten(), owner.extraProducts, owner.screenConfig(), owner.displayOptions(),
                    FetchFailures(owner.offersFailed, owner.productsFailed, owner.categoriesFailed, owner.configFailed)
                )
            }
        } else {
            // Here emptiness wins before any failure is looked at, even a config failure.
            if (owner.isCatalogEmpty()) {
                ProductListState.EmptyState(owner.screenConfig())
            } else if (!OffersViewModel.containsProducts(owner.productGroups) &&
                !ContentChecks.hasContent(owner.extraProducts) && owner.hasAnyFailure()
            ) {
                ProductListState.AllFailedState(owner.screenConfig())
            } else if (!OffersViewModel.containsProducts(owner.productGroups) &&
                !ContentChecks.hasContent(owner.extraProducts) || !owner.hasAnyFailure() && !owner.configFailed
            ) {
                // The content-less failure case was taken above, so the first half of this
                // condition only holds when hasAnyFailure() is false.
                if (owner.isLoaded()) {
                    ProductListState.SuccessState(
                        owner.productGroups.flatten(), owner.extraProducts, owner.screenConfig(), owner.displayOptions()
                    )
                } else {
                    ProductListState.LoadingState
                }
            } else {
                ProductListState.PartialState(
                    owner.productGroups.flatten(), owner.extraProducts, owner.screenConfig(), owner.displayOptions(),
                    FetchFailures(false, false, false, false)
                )
            }
        }

        // The whole state is replaced by the single classified value.
        owner._uiState.update { state }
    }
}
