/*
 * Unwraps a ProductList into its products; the setup presenter maps loaded products through it.
 */
package app.einvoice.subscription

import app.payments.accounts.Product
import app.payments.accounts.ProductList

object ProductListAccessor : (ProductList) -> List<Product> {

  override fun invoke(products: ProductList): List<Product> = products.products
}
