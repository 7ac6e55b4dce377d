/*
 * Answers the limit check by the variant's segment: segment 0 wraps the account-category product
 * load, and any other segment wraps a Unit value instead.
 */
package account2

import app.payments.accounts.ProductCategory
import nb.common.config.AppVariant
import app.solo.migration.LimitProvider
import app.product.ProductService

class SegmentAccountLoader(
    val productService: ProductService,
    val variant: AppVariant,
) : LimitProvider {

    override fun checkLimit(): F8.a_2 = when (variant.segment) {
        0 -> F8.a_2.l(productService.loadProducts(ProductCategory.ACCOUNT, false))
        else -> F8.a_2.l(F8.n_2.i(Unit))
    }

}
