/*
 * Copies a product list into a new mutable list; loadAccount uses it with flattenAsObservable to
 * emit accounts one at a time.
 */
package app.einvoice.subscription

import app.payments.accounts.ProductList
import app.payments.accounts.Product
import io.reactivex.rxjava3.functions.Function

class ProductListMapper : Function<ProductList, MutableList<Product>> {

    override fun apply(it: ProductList): MutableList<Product> {
        return it.products.toMutableList()
    }
}
