package app.product

import app.personalization2.PersonalizationFlagSource
import app.product.ProductService
import io.reactivex.rxjava3.core.Single

class ProductServiceAdapter(
    private val productService: ProductService
) : PersonalizationFlagSource {
    override fun isPersonalizationEnabled(): Single<Boolean> {
        return productService.loadCustodyProducts()
    }
}
