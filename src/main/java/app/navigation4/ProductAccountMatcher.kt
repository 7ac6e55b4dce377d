/*
 * Finds the account to send from: filters the product list for the navigator's variant, keeps
 * products the direct-debit service would show, and returns the one whose id equals accountId, or
 * an IllegalStateException failure when none matches.
 */
package app.navigation4

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import finance.product.FilterValue as ProductService

class ProductAccountMatcher(
    private val accountSource: ProductService,
    private val productMapper: DirectDebitNavigator,
    private val accountId: String
) : I8.g_2<ProductList, F8.n_2<Product>> {
    override fun apply_2(products: ProductList): F8.n_2<Product> {
        val list = productMapper.variant.let { variant ->
            accountSource.filterProducts(products.products.toMutableList(), variant)
                .filterNotNull().filter { productMapper.directDebitService.shouldShow(it, variant) }
        }

        list.find { it.id == accountId }.apply {
            this?.apply {
                return F8.n_2.i(this)
            }
        }

        return F8.n_2.f(IllegalStateException("Couldn't fetch account to send from"))
    }
}
