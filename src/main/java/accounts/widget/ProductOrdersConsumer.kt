package accounts.widget

import I8.e_2
import app.home.content.ProductType
import app.personalization.ProductOrder
import homescreen.HomeScreenLists

/**
 * A consumer that is called if the products were retrieved and updates the order of the products.
 */
class ProductOrdersConsumer(private val viewModel: HomePresenter) :
    e_2<List<ProductOrder>> {
    override fun accept(productOrders: List<ProductOrder>) {
        viewModel.personalizationOff = false

        // Sorted by order first; ids that fromId cannot map are dropped rather than kept as gaps.
        val types = productOrders.sortedBy {
            it.order
        }.mapNotNull { ProductType.fromId(it.productId) }

        // A mutable copy is passed so that addMissingGroups can add to it.
        val productTypes = types.toMutableList()

        HomeScreenLists.addMissingGroups(productTypes, viewModel.remoteConfigs, viewModel.variant)

        // Shortcuts are removed last, so any added by addMissingGroups are dropped as well.
        viewModel.productOrder = filterList(productTypes)
    }

    /**
     * Filters the shortcuts from a list of product types.
     */
    private fun filterList(productTypes: List<ProductType>): List<ProductType> =
        productTypes.filterNot { it == ProductType.SHORTCUTS }
}
