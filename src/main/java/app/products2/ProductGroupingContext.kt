package app.products2

import app.consent4.ConsentDependencies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A null request makes the grouping return ConsentNotAvailable(false).
 */
class ProductGroupingContext(val request: ConsentDependencies?) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
