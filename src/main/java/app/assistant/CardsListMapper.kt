/*
 * Copies the products of a ProductList into a new mutable list, for the card fetch in
 * observeProducts.
 */
package app.assistant

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

internal object CardsListMapper : Function<ProductList, List<Product>> {

    override fun apply(products: ProductList): List<Product> = products.products.toMutableList()
}
