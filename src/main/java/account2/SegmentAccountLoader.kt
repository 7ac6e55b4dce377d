package account2

import app.payments.accounts.ProductCategory
import io.reactivex.rxjava3.core.Completable
import nb.common.config.AppVariant
import app.solo.migration.LimitProvider
import app.product.ProductService

class SegmentAccountLoader(
    val productService: ProductService,
    val variant: AppVariant,
) : LimitProvider {

    /**
     * Only segment 0 loads account products. Their values are discarded, and only completion or
     * error matters. Other segments complete at once.
     */
    override fun loadAccount(): Completable = when (variant.segment) {
        0 -> productService.loadProducts(ProductCategory.ACCOUNT, false).toObservable().ignoreElements()
        else -> Completable.complete()
    }

}
