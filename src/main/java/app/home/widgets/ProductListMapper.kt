/*
 * Flattens a product list into a new mutable copy, the same result that ProductListCopyMapper and
 * MutableProductListMapper give.
 */
package app.home.widgets

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

object ProductListMapper : Function<ProductList, Iterable<Product>> {
    override fun apply(productList: ProductList): Iterable<Product> {
        return productList.products.toMutableList()
    }
}
