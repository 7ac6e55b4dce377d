/*
 * Flattens a product list into a new mutable copy, so later changes to the source list do not
 * reach emitted items.
 */
package app.home.widgets

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

object ProductListCopyMapper : Function<ProductList, Iterable<Product>> {
    override fun apply(productList: ProductList) = productList.products.toMutableList()
}
