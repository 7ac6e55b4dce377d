package app.actions3

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

/** Unpacks a loaded product list into its products, for flattening a product request into single products. */
object ProductsToIterable : Function<ProductList, Iterable<Product>> {
    override fun apply(productList: ProductList): Iterable<Product> = productList.products
}
