package app.products2

import app.consent4.ConsentDependencies
import app.consent4.ConsentOutcome
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null request makes the grouping return ConsentNotAvailable(false).
 */
class ProductGroupingContext(val request: ConsentDependencies?) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The other banks' (Tink) products of [productTypes] grouped by provider and credentials
     * ([ProductListTinkData]), or the consent outcome that kept them from loading; runs on
     * [dispatcher].
     */
    suspend fun loadTinkData(productTypes: List<ProductCategory>): ConsentOutcome =
        withContext(dispatcher) { ProductGroupingLambda(productTypes, this@ProductGroupingContext).invoke(this) }
}
