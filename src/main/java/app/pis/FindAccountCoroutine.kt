/*
 * Fetches account products with a forced refresh and returns the one whose id equals
 * params.toAccountId, or null when none matches or the fetch fails; cancellation is rethrown.
 */
package app.pis

import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.common.coroutines.CoroutineAwaiter
import java.util.concurrent.CancellationException

internal suspend fun TransferViewModel.findAccount(): Product? = try {
    CoroutineAwaiter.await(
        source = productService.getProducts(category = ProductCategory.ACCOUNT, forceRefresh = true)
    ).products.toMutableList().firstOrNull {
        it.id == params.toAccountId
    }
} catch (exception: CancellationException) {
    throw exception
} catch (exception: Throwable) {
    null
}
