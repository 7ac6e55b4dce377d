/*
 * Treats any product load failure as no product, setting the state to Empty without logging the
 * error.
 */
package account

import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update

class ProductErrorConsumer<T>(private val viewModel: ProductViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        error.message
        viewModel.mutableState.update { ProductViewModel.ProductState.Empty }
    }
}
