/*
 * Holds the product screen's state and the filter that ProductSelectedConsumer uses to accept a
 * product. State starts at Loading and is moved to Success or Empty by the selection and error
 * consumers, while observers read uiState. onCleared disposes the subscriptions added to
 * disposables.
 */
package account

import androidx.lifecycle.ViewModel
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.product.ProductService
import nb.common.config.AppVariant
import finance.product.DefaultFilterValue
import finance.product.FilterValue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProductViewModel(
    val productService: ProductService,
    val variant: AppVariant,
) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * This is built once in init from a ProductFilterMap that holds only the ACCOUNT filter. It is
     * null only if the lookup under ACCOUNT returns no entry.
     */
    val accountProductConfig: FilterValue?

    init {
        // Filter used to decide whether an account product can be shown
        accountProductConfig = ProductFilterMap()
            .apply { putFilter(ProductCategory.ACCOUNT, DefaultFilterValue(16)) }.filters[ProductCategory.ACCOUNT] as FilterValue?
    }

    val mutableState: MutableStateFlow<ProductState> = MutableStateFlow(ProductState.Loading)
    val uiState: StateFlow<ProductState> = mutableState.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Empty stands both for a product the filter rejected and for a load failure.
     */
    sealed interface ProductState {
        data object Loading : ProductState
        data object Empty : ProductState
        data class Success(val product: Product) : ProductState
    }
}
