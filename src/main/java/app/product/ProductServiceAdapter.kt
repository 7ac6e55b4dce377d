/*
 * Exposes the product service as a personalization flag source, answering with the custody
 * products' load result.
 */
package app.product

import app.personalization2.PersonalizationFlagSource
import app.product.ProductService
import F8.n_2

class ProductServiceAdapter(
    private val productService: ProductService
) : PersonalizationFlagSource {
    override fun isPersonalizationEnabled(): n_2<Boolean> {
        return productService.loadCustodyProducts()
    }
}
