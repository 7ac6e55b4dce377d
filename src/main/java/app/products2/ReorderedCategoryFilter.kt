package app.products2

import app.transactionlist.ProductItem
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps only the items whose category the user reordered (flagged true in the parameters' map).
 */
class ReorderedCategoryFilter(private val parameters: ProductListEditedUseCaseParameters) : Predicate<ProductItem> {
    override fun test(t: ProductItem): Boolean =
        parameters.productReorderingMap[t.product.overTimeData] == true
}
