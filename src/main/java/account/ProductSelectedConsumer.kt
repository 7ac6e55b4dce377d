/*
 * Decides whether a selected product may be shown by running it alone through the view model's
 * account filter for the app variant.
 */
package account

import app.payments.accounts.Product
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update
import kotlin.collections.listOf

class ProductSelectedConsumer<T>(private val viewModel: ProductViewModel) : ThrowingConsumer<Product> {
    override fun accept(product: Product) {
        val filteredProductList = viewModel.accountProductConfig?.filterProducts(listOf(product), viewModel.variant)
        // Empty also covers a null filter, because the safe call then yields null.
        if (filteredProductList.isNullOrEmpty()) {
            viewModel.mutableState.update { ProductViewModel.ProductState.Empty }
        } else
            viewModel.mutableState.update { ProductViewModel.ProductState.Success(product) }
    }
}
