/*
 * Maps a ProductList to a new mutable copy of its products, returned as an Iterable for Rx
 * operators.
 */
package account

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

object ProductListMapper : Function<ProductList, Iterable<Product>> {
    override fun apply(it: ProductList): Iterable<Product> {
        return it.products.toMutableList()
    }
}
