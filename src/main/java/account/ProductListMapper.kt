package account

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import func.throwing.ThrowingFunction

object ProductListMapper : ThrowingFunction<ProductList, Iterable<Product>> {
    override fun apply(it: ProductList): Iterable<Product> {
        // toMutableList builds a new list, so later changes miss products.
        return it.products.toMutableList()
    }
}
