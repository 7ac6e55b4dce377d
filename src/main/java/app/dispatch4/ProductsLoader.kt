/*
 * Suspends until the owner's data provider delivers ACCOUNT products, resuming with a mutable copy
 * of the product list or with the stream's error; cancellation disposes the subscription.
 */
package app.dispatch4

import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ProductsLoader(
	private val owner: CacheEntry
) {
	suspend fun loadProducts(): MutableList<Product> {
		return suspendCancellableCoroutine { cont ->
			val subscription = owner.dataProvider.products(ProductCategory.ACCOUNT, false)
				.subscribe({
					cont.resume(it.products.toMutableList())
				}, {
					cont.resumeWithException(it)
				})
			cont.invokeOnCancellation {
				subscription.dispose()
			}
		}
	}

}
