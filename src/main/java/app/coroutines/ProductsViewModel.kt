/*
 * Loads product counts for one widget group type and publishes them as a ProductsUiState. Loading
 * starts once, from init. CARD fetches the product list and the filtered Tink products. LOAN
 * fetches loan applications and Tink products. Any other type leaves the state at Loading. Both
 * fetches run one after the other in viewModelScope. The two fetch helpers with a scope parameter
 * handle failure the same way: they set Error, cancel the launching coroutine's scope and return
 * an empty list.
 */
package app.coroutines

import app.payments.accounts.ProductCategory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.content.ProductType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications5.TinkDataConfig
import usecase.subcategory.ProductServiceHolder
import timeline.LoanServicesFilter

class ProductsViewModel internal constructor(
    private val getProductListUseCase: ProductServiceHolder,
    private val getLoanApplicationsUseCase: LoanServicesFilter,
    private val getFilteredTinkProductsUseCase: TinkDataConfig,
    internal val widgetGroupType: ProductType,
    internal val visibleProductIds: List<String>,
    internal val visibleSecondaryProductIds: List<String>
) : ViewModel() {

    /**
     * All four counts in Success default to 0.
     */
    sealed class ProductsUiState {
        data object Loading : ProductsUiState()
        data class Success(
            val totalProducts: Int = 0,
            val visibleProducts: Int = 0,
            val totalSecondaryProducts: Int = 0,
            val visibleSecondaryProducts: Int = 0
        ) : ProductsUiState()

        data object Error : ProductsUiState()
    }

    internal val stateFlow = MutableStateFlow<ProductsUiState>(ProductsUiState.Loading)
    val uiState = stateFlow.asStateFlow()

    var loadJob: Job? = null

    init {
        loadProducts()
    }

    fun loadProducts() {
        when (widgetGroupType) {
            ProductType.CARD -> {
                loadJob = viewModelScope.launch {
                    // This awaits the product list before fetching the Tink products, so the two
                    // run sequentially.
                    val productList = fetchProductList(this, ProductCategory.CARD)
                    val tinkProducts = fetchFilteredTinkProducts(this, ProductCategory.CARD)
                    val tinkVisibleItems = tinkProducts.filter {
                        visibleSecondaryProductIds.contains(it.id)
                    }
                    // If either fetch failed, the scope was cancelled, so this throws and the
                    // Error state is not overwritten by Success.
                    ensureActive()
                    stateFlow.emit(
                        ProductsUiState.Success(
                            visibleProducts = visibleProductIds.size,
                            totalProducts = productList.size,
                            totalSecondaryProducts = tinkProducts.size,
                            visibleSecondaryProducts = tinkVisibleItems.size
                        )
                    )
                }
            }
            // Loan applications have no separate visible list, so visibleProducts is set to the
            // full loan count.
            ProductType.LOAN -> {
                loadJob = viewModelScope.launch {
                    val loanList = fetchLoanApplications()
                    val tinkProducts = fetchFilteredTinkProducts(this, ProductCategory.LOAN)
                    val tinkVisibleItems = tinkProducts.filter {
                        visibleSecondaryProductIds.contains(it.id)
                    }
                    ensureActive()
                    stateFlow.emit(
                        ProductsUiState.Success(totalProducts = loanList.size,
                            visibleProducts = loanList.size,
                            totalSecondaryProducts = tinkProducts.size,
                            visibleSecondaryProducts = tinkVisibleItems.size)
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * A loan fetch failure neither sets Error nor cancels. With a working Tink fetch, it emits
     * Success with 0 total and 0 visible loans.
     */
    internal suspend fun fetchLoanApplications() = try {
        getLoanApplicationsUseCase.filterApplicableLoans(false)
    }
    catch(e:Throwable) {
        emptyList()}

    /**
     * The call runs on Dispatchers.IO. The catch takes any Throwable, including the
     * CancellationException thrown when the scope is already cancelled.
     */
    internal suspend fun fetchProductList(scope: CoroutineScope,
                                         category: ProductCategory) = try {
        withContext(Dispatchers.IO) {
            getProductListUseCase.getProductsForSubCategory(
                category
            )
        }
    } catch (e: Throwable) {
        // Error is set before the cancel. The coroutine keeps running until its next cancellation
        // check, where ensureActive stops it.
        stateFlow.update { ProductsUiState.Error }
        scope.cancel()
        emptyList()
    }

    internal suspend fun fetchFilteredTinkProducts(scope: CoroutineScope,
                                                  category: ProductCategory) = try {
        withContext(Dispatchers.IO) {
            // The use case is invoked as a function with the category, on Dispatchers.IO.
            getFilteredTinkProductsUseCase(category)
        }
    } catch (e: Throwable) {
        stateFlow.update { ProductsUiState.Error }
        scope.cancel()
        emptyList()
    }
}
