/*
 * Picks the account with a given id from a fetched product list after filtering it for the app
 * variant, and emits it, or an IllegalStateException when no filtered product matches.
 */
package app.navigation4

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import finance.product.DefaultFilterValue as ProductQuery
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class SendingAccountResolver internal constructor(private val pageRequest: ProductQuery, private val resolver: PaymentNavigator, private val accountId: String) : Function<ProductList, Single<Product>> {
    override fun apply(productsList: ProductList): Single<Product> {
        // If ids repeat, the first match wins, and the safe call skips null entries.
        val active = pageRequest.filterProducts(productsList.products.toMutableList(), resolver.variant)
            .firstOrNull { it?.id == accountId }
        return if (active != null) {
            Single.just(active)
        } else {
            Single.error(IllegalStateException("Couldn't fetch account to send from"))
        }
    }
}
