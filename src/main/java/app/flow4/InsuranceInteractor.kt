/*
 * Presents insurance coverages as products: observeState takes the overview from the FlowStep and
 * maps it with InsuranceOverviewMapper into a flat ProductList. buildItems supplies the user's
 * ordering for insurances from the personalization settings.
 */
package app.flow4

import F8.n_2
import I8.g_2
import app.common.bus.RxBus
import app.payments.accounts.ProductList
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.product.BaseProductPresenter
import app.products.ProductDisplay
import app.serialization4.CoverageProduct
import app.serialization4.Insurances

class InsuranceInteractor(
    val insuranceService: FlowStep,
    rxBus: RxBus
) : BaseProductPresenter(rxBus) {

    /**
     * Flattens products into one CoverageProduct per coverage, each keeping its product's name and
     * id. Products without an id or coverages are skipped whole, and a null product list gives an
     * empty ProductList. For example, a product with id "p1" and two coverages, one of which has a
     * null id, yields a single entry.
     */
    object InsuranceOverviewMapper : g_2<Insurances, ProductList> {
        override fun apply_2(item: Insurances): ProductList {
            val productList = item.products
            val products = ArrayList<CoverageProduct>()

            if (productList != null) {
                for (insuranceProduct in productList) {
                    val productId = insuranceProduct.id ?: continue
                    val coverages = insuranceProduct.coverages ?: continue

                    for (coverage in coverages) {
                        val coverageId = coverage.id
                        // Coverages whose id yields an empty value are left out.
                        val hashedId = coverageId?.let { ProductDisplay.sha256Hex(it) } ?: ""
                        if (hashedId.length > 0) {
                            products.add(CoverageProduct(coverage, insuranceProduct.productName, productId))
                        }
                    }
                }
            }

            return ProductList(products)
        }

    }

    override fun refresh() {
    }

    override fun buildItems(settings: PersonalizationSettings): List<ProductOrder> {
        val productSettings = settings.result.productDisplayGroups
        // A missing insurances group gives an empty ordering rather than null.
        return productSettings.insurances ?: emptyList()
    }

    override fun observeState(): n_2<ProductList> {
        // Passing false lets an earlier overview request held in the cache be reused instead of
        // starting a new one.
        val result = insuranceService.createResult(false)
        return result.j(InsuranceOverviewMapper)
    }
}
